package com.pelranor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.NativeCalls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The game asks for the phone contacts; READ_CONTACTS is requested under the date rules and,
 * once granted, the contacts go to native as JSON.
 */
public class ContactsTest extends GameTestCase {
    /**
     * The same array is checked as the requested permissions and passed back as the answered ones.
     */
    private static final String[] READ = {Manifest.permission.READ_CONTACTS};
    /**
     * Uses the yyyyMMdd form the activity stores in READ_CONTACTS_DATE, so the date checks below
     * compare equal strings.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private SharedPreferences prefs;

    /** The phone's contacts provider, answering phone-number queries. */
    public static class Contacts extends ContentProvider {
        /**
         * Only Phone.CONTENT_URI gets rows; any other URI gets a null cursor. The rows come back
         * as Ann, then Bob, which is the order the expected JSON lists.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!Phone.CONTENT_URI.equals(uri)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Ann", "+62 811"});
            cursor.addRow(new Object[]{"Bob", "0812"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void contacts() {
        // Registering under the contacts authority makes queries on Phone.CONTENT_URI reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // The file name and the keys used below must match the ones the activity reads and writes.
        prefs = activity.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);
    }

    /** Whether a GetContactInfo call asks for READ_CONTACTS. */
    private boolean asks() {
        // Compares request objects by identity. A new object means GetContactInfo asked; the same
        // object, or null both times, means it did not.
        PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        AndroidApiSdk.sdkCommand("GetContactInfo", "", "", "", "");
        PermissionsRequest after = shadowOf(activity).getLastRequestedPermission();
        return after != before;
    }

    private void lastAsked(String date, boolean granted) {
        // commit() writes synchronously, so the next asks() sees this state.
        prefs.edit().putString("READ_CONTACTS_DATE", date).putBoolean("IF_READ_CONTACTS", granted).commit();
    }

    @Test
    public void grantedSendsContacts() {
        assertTrue(asks());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(READ, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, READ, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("1 GetContactInfo#[{\"name\":\"Ann\",\"phone\":\"+62 811\"},{\"name\":\"Bob\",\"phone\":\"0812\"}]",
                NativeCalls.last());
        assertTrue(prefs.getBoolean("IF_READ_CONTACTS", false));
    }

    @Test
    public void deniedSendsFailure() {
        assertTrue(asks());
        // Answers with the activity's own request code instead of reading it from the shadow.
        activity.onRequestPermissionsResult(MyCocos2dxActivity.PERMISSION_REQUEST_CODE, READ,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("0 GetContactInfo#", NativeCalls.last());
        assertFalse(prefs.getBoolean("IF_READ_CONTACTS", false));
    }

    @Test
    public void askedAtMostOnceADayUntilGranted() {
        assertTrue(asks());
        assertEquals(today, prefs.getString("READ_CONTACTS_DATE", null));
        assertFalse(asks());

        // When the permission was not granted, a stored date other than today allows one more
        // request.
        lastAsked("19990101", false);
        assertTrue(asks());
        assertEquals(today, prefs.getString("READ_CONTACTS_DATE", null));
    }

    @Test
    public void onceGrantedAskedOnlyWhenDatePrefixChanges() {
        // Keeps the first five digits of today and zeroes the last three. The prefix matches while
        // the full date differs, so a granted permission is not asked again.
        lastAsked(today.substring(0, 5) + "000", true);
        assertFalse(asks());

        lastAsked("19990101", true);
        assertTrue(asks());
        assertEquals(today, prefs.getString("READ_CONTACTS_DATE", null));
    }

    @Test
    public void xhyChannelAsksOnlyWithPermission() {
        // channelName is static and shared across tests, so the finally block restores it.
        String channel = MyCocos2dxActivity.channelName;
        try {
            MyCocos2dxActivity.channelName = "xhyIndia";
            // On this channel, without the permission already held, nothing is requested, but the
            // date is still recorded.
            assertFalse(asks());
            assertEquals(today, prefs.getString("READ_CONTACTS_DATE", null));

            lastAsked("19990101", false);
            shadowOf(activity.getApplication()).grantPermissions(READ);
            assertTrue(asks());
        } finally {
            MyCocos2dxActivity.channelName = channel;
        }
    }
}
