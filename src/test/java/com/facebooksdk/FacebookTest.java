package com.facebooksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.NativeCalls;
import com.sdk.MySdkLogic;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Facebook login and sharing: results of the Facebook screens reach native code, and the
 * WhatsApp and group links open.
 */
public class FacebookTest extends GameTestCase {
    /**
     * Facebook screens are started for result. Login uses request code 64206 and share uses 64207,
     * as the calls below show.
     */
    private Intent started(int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    @Test
    public void loginResultReachesNativeAndLogOutForgetsIt() {
        AndroidApiSdk.sdkLogin("1", "", "", "", "");
        Intent login = started(64206);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "EAAB").putExtra("user_id", "10001"));
        // Native code sees "<1|0> <type>#<payload>", with 1 for success. A login payload is
        // "userId|token".
        assertEquals("1 FacebookLoginResult#10001|EAAB", NativeCalls.last());

        AndroidApiSdk.sdkCommand("LogOut", "", "", "", "");
        // LogOut clears the current access token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cancelledAndFailedLoginsAreReported() {
        MySdkLogic.doMsgFromJS("OpenFacebookLogin");
        shadowOf(activity).receiveResult(started(64206), Activity.RESULT_CANCELED, null);
        assertEquals("0 FacebookLoginResult#Login cancelled, please try again.", NativeCalls.last());

        AndroidApi.facebookLogin();
        // An error reports the fixed failure text, not the error message from the result.
        shadowOf(activity).receiveResult(started(64206), Activity.RESULT_FIRST_USER, new Intent().putExtra("error_message", "net"));
        assertEquals("0 FacebookLoginResult#Login failed, please try again.", NativeCalls.last());
    }

    @Test
    public void shareResultReachesNative() {
        AndroidApiSdk.sdkCommand("facebookShareLink", "https://example.com/table/7", "Join me", "", "");
        Intent share = started(64207);
        assertEquals("https://example.com/table/7", share.getStringExtra("link"));
        assertEquals("Join me", share.getStringExtra("quote"));
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("post_id", "p55"));
        assertEquals("1 FacebookShareResult#p55", NativeCalls.last());
        AndroidApiSdk.sdkCommand("facebookShareLink", "https://example.com/table/7", "Join me", "", "");
        shadowOf(activity).receiveResult(started(64207), Activity.RESULT_OK, new Intent().putExtra("completionGesture", "post"));
        // A share result without post_id still counts as success, with an empty payload.
        assertEquals("1 FacebookShareResult#", NativeCalls.last());

        AndroidApi.facebookSharePhoto("https://example.com/win.png");
        Intent photo = started(64207);
        assertEquals("https://example.com/win.png", photo.getStringArrayListExtra("photos").get(0));
        shadowOf(activity).receiveResult(photo, Activity.RESULT_CANCELED, null);
        assertEquals("0 FacebookShareResult#Share cancelled.", NativeCalls.last());

        MySdkLogic.doMsgFromJS("OpenFacebookShare");
        // OpenFacebookShare without a link starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        MySdkLogic.doMsgFromJS("OpenFacebookShare#https://example.com/a");
        assertEquals("https://example.com/a", started(64207).getStringExtra("link"));
    }

    @Test
    public void whatsAppAndGroupLinksOpen() {
        AndroidApiSdk.sdkCommand("whatsappChat", "KxY12", "", "", "");
        Intent group = nextStarted();
        assertEquals("https://chat.whatsapp.com/KxY12", group.getDataString());
        assertEquals("com.whatsapp", group.getPackage());

        AndroidApiSdk.sdkCommand("WhatsAppShareLink", "https://example.com/i", "Play with me", "", "");
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text comes first, then the link, separated by one space.
        assertEquals("Play with me https://example.com/i", share.getStringExtra(Intent.EXTRA_TEXT));

        AndroidApiSdk.sdkCommand("fbChat", "pokerpage", "", "", "");
        assertEquals("https://m.me/pokerpage", nextStarted().getDataString());
        AndroidApiSdk.sdkCommand("addFbGroup", "123", "", "", "");
        assertEquals("https://www.facebook.com/groups/123", nextStarted().getDataString());
    }
}
