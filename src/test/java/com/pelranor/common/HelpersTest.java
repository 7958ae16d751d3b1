package com.pelranor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.welmero.texaspoker.R;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The helpers the game calls through GlobalMethod, Tools, AndroidApi and RTools / GetResId.
 */
public class HelpersTest extends GameTestCase {
    @Test
    public void digestsAndRandomStrings() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", GlobalMethod.md5("hello"));
        String random = GlobalMethod.CreateRandString(32);
        assertTrue(random, random.matches("[0-9A-Z]{32}"));
        // Two 32-character draws that match would mean the generator repeats.
        assertNotEquals(random, GlobalMethod.CreateRandString(32));
    }

    @Test
    public void sharedPreferencesAreTheDefaultOnes() {
        assertEquals(0, GlobalMethod.GetSharedPreferencesInt(activity, "coins"));
        assertEquals("", GlobalMethod.GetSharedPreferencesStr(activity, "nick"));
        GlobalMethod.SetSharedPreferencesInt(activity, "coins", 500);
        GlobalMethod.SetSharedPreferencesStr(activity, "nick", "ace");
        assertEquals(500, PreferenceManager.getDefaultSharedPreferences(activity).getInt("coins", 0));
        // Dropping the cached preferences shows the values were written to the default file, not
        // only held in memory.
        GlobalMethod.sharedPreferences = null;
        assertEquals(500, GlobalMethod.GetSharedPreferencesInt(activity, "coins"));
        assertEquals("ace", GlobalMethod.GetSharedPreferencesStr(activity, "nick"));
    }

    @Test
    public void packageVersionsAndMetaData() {
        String self = activity.getPackageName();
        assertEquals("1.036", AndroidApi.GetSelfVersion());
        // The version name "1.036" gives 103 as an int, while the version code string is "1036".
        // An unknown package gives "", 0 and "1".
        assertEquals(103, GlobalMethod.GetAppVersionInt(activity, self));
        assertEquals("1036", GlobalMethod.GetAppVesionCode(activity, self));
        assertEquals("", GlobalMethod.GetAppVersion(activity, "no.such.app"));
        assertEquals(0, GlobalMethod.GetAppVersionInt(activity, "no.such.app"));
        assertEquals("1", GlobalMethod.GetAppVesionCode(activity, "no.such.app"));

        // Missing meta-data gives "" for strings and 0 for ints.
        assertEquals("", GlobalMethod.getMetaStringValue(activity, "AF_DEV_KEY"));
        assertEquals(0, GlobalMethod.getMetaIntValue(activity, "level"));
        Bundle meta = new Bundle();
        meta.putString("AF_DEV_KEY", "dev1");
        meta.putInt("level", 7);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(self).applicationInfo.metaData = meta;
        assertEquals("dev1", GlobalMethod.getMetaStringValue(activity, "AF_DEV_KEY"));
        assertEquals(7, GlobalMethod.getMetaIntValue(activity, "level"));
        assertEquals("", GlobalMethod.getMetaStringValue(activity, "missing"));
    }

    @Test
    public void httpPostReturnsTheBodyOnlyOn200() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = exchange.getRequestURI().getPath().equals("/echo") ? 200 : 500;
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            LinkedList<BasicNameValuePair> form = new LinkedList<>();
            form.add(new BasicNameValuePair("uid", "7"));
            form.add(new BasicNameValuePair("name", "A b&c"));
            // The form is URL-encoded, so the space becomes "+" and "&" becomes "%26". Any status
            // other than 200 gives null.
            assertEquals("uid=7&name=A+b%26c", GlobalMethod.GetHttpInfo(base + "/echo", form));
            assertNull(GlobalMethod.GetHttpInfo(base + "/fail", form));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void execThumbnailAndSdPath() {
        // The output starts with a newline, so "hi" comes back as "\nhi\n".
        assertEquals("\nhi\n", GlobalMethod.exec(new String[]{"echo", "hi"}));
        // More output than a pipe holds, written before standard error closes.
        String big = GlobalMethod.exec(new String[]{"sh", "-c", "head -c 200000 /dev/zero | tr '\\0' a; echo e >&2"});
        // Standard output and standard error both come back, 200000 + 3 characters in all, without
        // the call hanging.
        assertEquals("e\n\n".length() + 200000, big.length());

        Bitmap small = Bitmap.createBitmap(96, 50, Bitmap.Config.ARGB_8888);
        // A bitmap 96 wide is returned as the same object. A 200x100 one becomes a 96x96
        // thumbnail.
        assertSame(small, GlobalMethod.createBitmapThumbnail(small));
        Bitmap thumb = GlobalMethod.createBitmapThumbnail(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        assertEquals(96, thumb.getWidth());
        assertEquals(96, thumb.getHeight());

        String appDir = activity.getExternalFilesDir(null) + "/";
        // Without storage permission, the resource path is the app's external files dir with a
        // trailing slash.
        assertEquals(appDir, AndroidApi.GetSDResPath());
        GlobalMethod.m_strSdPath = "";
        GlobalMethod.isHavePermission_WriteExternalStorage = true;
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            String sd = GlobalMethod.GetSDResPath(activity);
            // With the permission and mounted storage, it is a texaspoker_id folder on external
            // storage, created if missing.
            assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/texaspoker_id/", sd);
            assertTrue(new File(sd).isDirectory());
        } finally {
            GlobalMethod.isHavePermission_WriteExternalStorage = false;
        }
    }

    @Test
    public void splitAndParseStrings() {
        // Empty pieces are dropped, and the separator is literal, so "." splits on dots rather
        // than acting as a regex.
        assertArrayEquals(new String[]{"a", "b"}, Tools.splitStr("|a|b", "|"));
        assertArrayEquals(new String[]{"1", "0", "3"}, Tools.splitStr("1.0.3", "."));
        assertArrayEquals(new String[]{"7", "data"}, Tools.splitStr("7#data", "#"));
        assertEquals(31, Tools.str2int("0x1F"));
        // Hex is read as 32 bits, so 0xFFFFFFFF wraps to -1. Decimals are truncated, and junk or
        // null gives 0.
        assertEquals(-1, Tools.str2int("0xFFFFFFFF"));
        assertEquals(3, Tools.str2int("3.7"));
        assertEquals(-12, Tools.str2int("-12"));
        assertEquals(0, Tools.str2int("junk"));
        assertEquals(0, Tools.str2int(null));
        // The string "NULL" also counts as empty.
        assertTrue(Tools.strIsNullOrEmpty("NULL") && Tools.strIsNullOrEmpty("") && Tools.strIsNullOrEmpty(null));
        assertFalse(Tools.strIsNullOrEmpty("x"));
        assertEquals("v", Tools.getSubString("k=[v];", "[", "]"));
        // A null start reads from the beginning and a null end reads to the end. A marker that is
        // not found gives null.
        assertEquals("k=", Tools.getSubString("k=[v];", null, "["));
        assertEquals("v];", Tools.getSubString("k=[v];", "[", null));
        assertNull(Tools.getSubString("k=[v];", "(", "]"));
        assertNull(Tools.getSubString("k=[v];", "[", ")"));
        assertEquals("9", Tools.getSubString("<td>9</td>", "<td>", "<"));
    }

    @Test
    public void bytesAndDates() {
        byte[] bytes = {0, 0x1A, (byte) 0xFF, (byte) 0x80};
        assertEquals("001AFF80", Tools.bytes2Hex(bytes));
        assertArrayEquals(bytes, Tools.hex2Bytes("001AFF80"));
        // An odd number of hex digits gives null.
        assertNull(Tools.hex2Bytes("ABC"));
        // The result is padded with zero bytes or cut, to exactly the given length.
        assertArrayEquals(new byte[]{'a', 'b', 0, 0}, Tools.getFixLenStr("ab", 4));
        assertArrayEquals(new byte[]{'a', 'b'}, Tools.getFixLenStr("abcdef", 2));

        assertEquals("2024-02-29 13:45:10", Tools.date2str(Tools.str2date("2024-02-29 13:45:10")));
        // Only "yyyy-MM-dd HH:mm:ss" parses; other formats give null.
        assertNull(Tools.str2date("29/02/2024"));
        String ninetyMinutesAgo = Tools.date2str(new Date(System.currentTimeMillis() - 90 * 60000L));
        // timeDiff is the time since the stamp as a fraction of the unit, so 90 minutes is 1.5
        // hours. An empty stamp gives 0.
        assertEquals(1.5f, Tools.timeDiff(ninetyMinutesAgo, Calendar.HOUR_OF_DAY), 0.01f);
        assertEquals(90f, Tools.timeDiff(ninetyMinutesAgo, Calendar.MINUTE), 0.1f);
        assertEquals(0f, Tools.timeDiff("", Calendar.MINUTE), 0f);
    }

    @Test
    public void channelIsReadFromTheApkMetaInf() throws Exception {
        File apk = new File(activity.getFilesDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : Arrays.asList("META-INF/MANIFEST.MF", "META-INF/channel_abc", "META-INF/channel_xyz",
                    "META-INF/empty_")) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        activity.getApplicationInfo().sourceDir = apk.getPath();
        // Returns the suffix of the first META-INF entry with the prefix, so channel_abc wins over
        // channel_xyz. An empty suffix, no match, or an unreadable APK gives "nll".
        assertEquals("abc", AndroidApi.getMetaInfo("channel_"));
        assertEquals("nll", AndroidApi.getMetaInfo("empty_"));
        assertEquals("nll", AndroidApi.getMetaInfo("agent_"));
        activity.getApplicationInfo().sourceDir = apk.getPath() + ".missing";
        assertEquals("nll", AndroidApi.getMetaInfo("channel_"));
    }

    @Test
    public void deleteTempApkFilesKeepsOtherFiles() throws Exception {
        File dir = new File(activity.getFilesDir(), "update");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdirs());
        File[] files = {new File(dir, "a.apk"), new File(dir, "b.patch"), new File(dir, "c.txt"), new File(sub, "d.apk")};
        for (File f : files) {
            assertTrue(f.createNewFile());
        }
        // Only .apk and .patch files directly in the folder are removed. Other files and
        // subfolders are left as they are.
        AndroidApi.DeleteTempApkFile(dir.getPath());
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        assertTrue(files[2].exists());
        assertTrue(files[3].exists());
    }

    @Test
    public void resourceIdsByName() {
        assertEquals(R.layout.webview, RTools.getLayout("webview"));
        assertEquals(R.id.btnForward, RTools.getID("btnForward"));
        assertEquals(R.drawable.icon, RTools.getDrawable("icon"));
        assertEquals(R.style.dialog, RTools.getStyle("dialog"));
        assertEquals(R.string.app_name, RTools.getSring("app_name"));
        // An unknown name gives 0.
        assertEquals(0, RTools.getDrawable("no_such_image"));
        assertEquals(R.layout.webview, GetResId.getResId_Layout(activity, "webview"));
        assertEquals(R.id.btnForward, GetResId.getResId_Id(activity, "btnForward"));
        assertEquals(R.drawable.icon, GetResId.getResId_Drawable(activity, "icon"));
        assertEquals(R.style.dialog, GetResId.getResId_Style(activity, "dialog"));
        assertEquals(R.string.app_name, GetResId.getResId_String(activity, "app_name"));
        assertEquals(0, GetResId.getResId_Layout(activity, "no_such_layout"));
    }
}
