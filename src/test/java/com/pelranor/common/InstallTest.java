package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.welmero.texaspoker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

/**
 * APK install, asking for the unknown-sources permission first when the app lacks it.
 */
public class InstallTest extends GameTestCase {
    /**
     * Creates an empty update.apk under the external files dir. The install checks look only at
     * the URI path ending in "/update.apk", so the file's content never matters.
     */
    private String apk() throws IOException {
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        assertTrue(apk.exists() || apk.createNewFile());
        return apk.getPath();
    }

    /**
     * Sets what the shadow package manager answers for canRequestPackageInstalls. That answer
     * decides whether the permission dialog appears or the install starts at once.
     */
    private void allowInstalls(boolean allowed) {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(allowed);
    }

    /**
     * Forces the no-permission path before sending installApp. idle() lets the posted dialog
     * appear before the latest dialog is fetched.
     */
    private Dialog askDialog(String updateType, String tip) throws IOException {
        allowInstalls(false);
        AndroidApiSdk.sdkCommand("installApp", apk(), updateType, tip, "");
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The install must use a content URI with a read grant, not a file path. The authority has to
     * match the app's file provider.
     */
    private void assertInstallStarted() {
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.welmero.texaspoker.in.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * The settings screen is started for result, and the shadow also lists it among plain starts.
     * Draining that plain entry keeps later nextStarted() checks from seeing it.
     */
    private IntentForResult pressOk(Dialog dialog) {
        dialog.findViewById(R.id.submit).performClick();
        nextStarted(); // the same start, listed once more among plain starts
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void askPermissionThenInstall() throws IOException {
        Dialog dialog = askDialog("1", "New version!");
        assertTrue(dialog.isShowing());
        assertEquals("New version!", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
        // Showing the dialog alone must start nothing until OK is pressed.
        assertNull(nextStarted());

        IntentForResult settings = pressOk(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:com.welmero.texaspoker.in", settings.intent.getDataString());
        assertEquals(AndroidApi.INSTALL_PERMISSIONS_RES, settings.requestCode);

        // Permission is granted before the result is delivered, so returning from settings leads
        // straight to the install.
        allowInstalls(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertInstallStarted();
    }

    @Test
    public void cancelReportsFailure() throws IOException {
        Dialog dialog = askDialog("1", "New version!");
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel reports result 0 with empty data to native and never opens settings.
        assertEquals("0 AppInstallResult#", NativeCalls.last());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void forcedUpdateHasNoCancelAndAsksUntilAllowed() throws IOException {
        // Update type "0" gives a forced dialog with no cancel button. An empty tip falls back to
        // the built-in message.
        Dialog dialog = askDialog("0", "");
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString()
                .startsWith("Congratulations for downloading the Game."));
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.submit).getVisibility());

        // Coming back from settings still without permission shows a fresh dialog instead of
        // installing.
        shadowOf(activity).receiveResult(pressOk(dialog).intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void withPermissionInstallsAtOnce() throws IOException {
        // With permission already granted, InstallApp shows no dialog and starts the install
        // directly.
        allowInstalls(true);
        AndroidApi.InstallApp(apk());
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertInstallStarted();
    }
}
