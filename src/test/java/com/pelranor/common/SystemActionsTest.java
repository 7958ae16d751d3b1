package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * System actions (clipboard, vibrate, orientation, exit), alerts and toasts.
 */
public class SystemActionsTest extends GameTestCase {
    @Test
    public void commandsActOnTheDevice() {
        // CopyCode returns "success" at once, but the clipboard is written only after idle().
        assertEquals("success", AndroidApiSdk.sdkCommand("CopyCode", "INVITE42", "", "", ""));
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", clipboard.getText().toString());

        // The duration arrives as a decimal string in milliseconds: "300" vibrates for 300 ms.
        AndroidApiSdk.startVibrator("300", "", "", "", "");
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // "0" maps to landscape and "1" maps to portrait.
        AndroidApi.SetScreenOrientation("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        AndroidApi.SetScreenOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The exit is posted, so the activity is finishing only after idle().
        AndroidApiSdk.sdkCommand("GameExit", "", "", "", "");
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertAndToastShow() {
        AndroidApi.ShowOSMsg("Notice", "Server maintenance", "Got it", "");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Notice", shadowOf(alert).getTitle().toString());
        assertEquals("Server maintenance", shadowOf(alert).getMessage().toString());
        assertEquals("Got it", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // A duration argument of "0" gives Toast.LENGTH_LONG.
        AndroidApi.ShowToast("Saved", "0");
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
