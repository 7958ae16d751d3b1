package com.solbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.NativeCalls;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Google sign-in, from the game's googleLogin to the result the sign-in screen returns.
 */
public class GoogleSignInTest extends GameTestCase {
    private Intent signIn() {
        AndroidApiSdk.sdkCommand("googleLogin", "", "", "", "");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult below answers this same request code.
        assertEquals(2018112001, started.requestCode);
        return started.intent;
    }

    @Test
    public void signedInAccountReachesNative() {
        Intent intent = signIn();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", intent.getAction());
        // The server client id must be a googleusercontent.com client id for an id token to be
        // requested.
        assertTrue(intent.getStringExtra("server_client_id").endsWith(".apps.googleusercontent.com"));
        Intent account = new Intent().putExtra("id", "1087").putExtra("idToken", "eyJ.tok")
                .putExtra("displayName", "Ann").putExtra("email", "ann@example.com");
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, account);
        // Native receives id, idToken, displayName and email joined by "|", in that order.
        assertEquals("1 GoogleLoginResult#1087|eyJ.tok|Ann|ann@example.com", NativeCalls.last());
    }

    @Test
    public void cancelledFailedAndOtherStatuses() {
        shadowOf(activity).receiveResult(signIn(), Activity.RESULT_CANCELED, null);
        assertEquals("0 GoogleLoginResult#Login cancelled, please try again.", NativeCalls.last());

        // Status 12500 and status 7 both map to the same generic failure text.
        shadowOf(activity).receiveResult(signIn(), Activity.RESULT_OK, new Intent().putExtra("status", 12500));
        assertEquals("0 GoogleLoginResult#Login failed, please try again.", NativeCalls.last());

        // Clearing here proves the next assertion sees a new call, since it would otherwise match
        // the previous identical message.
        NativeCalls.calls.clear();
        shadowOf(activity).receiveResult(signIn(), Activity.RESULT_OK, new Intent().putExtra("status", 7));
        assertEquals("0 GoogleLoginResult#Login failed, please try again.", NativeCalls.last());
    }
}
