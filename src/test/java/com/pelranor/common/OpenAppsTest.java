package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * The commands that open other apps start the right Intent.
 */
public class OpenAppsTest extends GameTestCase {
    @Test
    public void commandsStartTheirIntents() {
        // Each command's start is fetched right after it, so starts from different commands never
        // mix.
        AndroidApiSdk.sdkCommand("open_telephone", "0812345", "", "", "");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0812345", dial.getDataString());

        AndroidApiSdk.sdkCommand("openShare", "Join my table", "", "", "");
        // The share start shows up only after pending main-looper work runs.
        idle();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join my table", share.getStringExtra(Intent.EXTRA_TEXT));

        AndroidApiSdk.sdkCommand("openGooglePlayDownload", "", "", "", "");
        assertEquals("market://details?id=com.welmero.texaspoker.in", nextStarted().getDataString());

        AndroidApiSdk.sdkCommand("sendSMSWithPhoneNum", "hello", "555", "", "");
        Intent sms = nextStarted();
        assertEquals("smsto:555", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        // The browser intent is pinned to the stock browser package.
        AndroidApi.OpenBrowser("https://example.com/");
        Intent browser = nextStarted();
        assertEquals("https://example.com/", browser.getDataString());
        assertEquals("com.android.browser", browser.getComponent().getPackageName());
    }

    @Test
    public void rateOpensTheStoreOnlyWhenItIsInstalled() {
        // When the store package is absent, a toast is shown and nothing is started.
        AndroidApiSdk.sdkCommand("OpenGoogleRate", "", "", "", "");
        idle();
        assertEquals("Google store is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Once the store package is registered, the rate intent is restricted to it through
        // setPackage.
        shadowOf(activity.getPackageManager()).installPackage(store);
        AndroidApiSdk.sdkCommand("OpenGoogleRate", "", "", "", "");
        Intent rate = nextStarted();
        assertEquals("market://details?id=com.welmero.texaspoker.in", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
    }

    @Test
    public void openAppPassesTheLoginAndKillsTheTargetWhenTheLoginChanges() {
        String pkg = "com.pelranor.slots";
        // Only the lobby component resolves, for a SEND text/plain intent. The Main activity
        // passed to OpenApp has no entry.
        ResolveInfo lobby = new ResolveInfo();
        lobby.activityInfo = new ActivityInfo();
        lobby.activityInfo.packageName = pkg;
        lobby.activityInfo.name = "com.pelranor.lobby.lobby";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.SEND")
                .setComponent(new ComponentName(pkg, "com.pelranor.lobby.lobby")).setType("text/plain"), lobby);
        // A fake running process for the target package, pid 4242, makes the kill observable.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 4242, null);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));

        // Game id 0x12345678 and user id 0x11223344, each stored little-endian in hex.
        String login = "78563412000000004433221100";
        // The named activity does not resolve, so the lobby activity is tried.
        assertEquals("1", AndroidApi.OpenApp(pkg, "com.pelranor.slots.Main", "ann", "pw", login));
        // On the first open, with no earlier login, the target's process is killed.
        assertTrue(ShadowProcess.wasKilled(4242));
        Intent intent = nextStarted();
        assertEquals("com.pelranor.lobby.lobby", intent.getComponent().getClassName());
        assertEquals("ann", intent.getStringExtra("userName"));
        // The login string is passed through unchanged as the "dateUser" extra.
        assertEquals(login, intent.getStringExtra("dateUser"));

        // Resets the record so only kills from the following calls count.
        ShadowProcess.clearKilledProcesses();
        // Opening again with the same login leaves the process running.
        AndroidApi.OpenApp(pkg, "com.pelranor.lobby.lobby", "ann", "pw", login);
        assertFalse(ShadowProcess.wasKilled(4242));
        // Only the user id's low byte changes, from 0x44 to 0x45 (user 0x11223345). That alone
        // makes OpenApp kill the process.
        AndroidApi.OpenApp(pkg, "com.pelranor.lobby.lobby", "ann", "pw", "78563412000000004533221100");
        assertTrue(ShadowProcess.wasKilled(4242));
    }

    @Test
    public void shortcutIsAddedOncePerVersionAndRemoved() {
        // The second AddShortCut in the same version sends nothing. That leaves exactly two
        // broadcasts: install, then uninstall.
        AndroidApi.AddShortCut();
        AndroidApi.AddShortCut();
        AndroidApi.DelShortCut();
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(2, broadcasts.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());
        assertEquals("Texas Poker", broadcasts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = broadcasts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.pelranor.main.MyCocos2dxActivity", launch.getComponent().getClassName());
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", broadcasts.get(1).getAction());
    }

    @Test
    public void bluetoothShareSendsACopyOfTheApk() throws Exception {
        // A few bytes are enough, since only the shared copy's URI is checked.
        File apk = new File(activity.getFilesDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // Points publicSourceDir at the fake file so the share copies it.
        activity.getApplicationInfo().publicSourceDir = apk.getPath();
        AndroidApi.bluetoothShareApk("");
        Intent send = nextStarted();
        assertEquals("com.android.bluetooth.opp.BluetoothOppLauncherActivity", send.getComponent().getClassName());
        // The file is sent as a content URI, never as the source path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
