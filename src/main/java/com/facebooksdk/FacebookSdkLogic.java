package com.facebooksdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.Tools;
import com.pelranor.sdk.SdkLogic;

import java.util.Arrays;

/**
 * Facebook login and share, and the WhatsApp / Facebook group links. setFacebookRegCallback must
 * run after SdkLogic.Ini has stored the activity; results reach native code as
 * FacebookLoginResult and FacebookShareResult.
 */
public class FacebookSdkLogic {
    public static final String TAG = FacebookSdkLogic.class.getSimpleName() + " ";

    private static CallbackManager callbackManager = null;
    private static ShareDialog shareDialog = null;

    /**
     * Login and share results go through this one CallbackManager, so onActivityResult must feed
     * it for both. A second call replaces the manager and the dialog, and results then reach only
     * the new ones.
     */
    public static void setFacebookRegCallback() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Log.d(TAG, "login onSuccess() userId=" + accessToken.getUserId());
                // Native code receives "userId|token".
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FacebookLoginResult, AndroidApi.ResultType_Suc, accessToken.getUserId() + "|" + accessToken.getToken());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "login onCancel()");
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FacebookLoginResult, AndroidApi.ResultType_Fail, "Login cancelled, please try again.");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "login onError() " + error.getMessage());
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FacebookLoginResult, AndroidApi.ResultType_Fail, "Login failed, please try again.");
            }
        });

        shareDialog = new ShareDialog(SdkLogic.m_mainActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "share onSuccess() postId=" + result.getPostId());
                // A share can succeed without a post id. Native code then gets an empty payload,
                // never "null".
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FacebookShareResult, AndroidApi.ResultType_Suc, result.getPostId() == null ? "" : result.getPostId());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "share onCancel()");
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FacebookShareResult, AndroidApi.ResultType_Fail, "Share cancelled.");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "share onError() " + error.getMessage());
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FacebookShareResult, AndroidApi.ResultType_Fail, "Share failed.");
            }
        });
    }

    /**
     * Results of other request codes are ignored by the callback manager.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until setFacebookRegCallback has run, so results that arrive earlier are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void loginFacebook() {
        Log.d(TAG, "loginFacebook()");
        // Only public_profile is requested. The result comes back through onActivityResult to the
        // login callback above.
        LoginManager.getInstance().logInWithReadPermissions(SdkLogic.m_mainActivity, Arrays.asList("public_profile"));
    }

    public static void logOutFacebook() {
        Log.d(TAG, "logOutFacebook()");
        LoginManager.getInstance().logOut();
    }

    public static void shareLinkContent(String url, String quote) {
        Log.d(TAG, "shareLinkContent() url=" + url + " ,quote=" + quote);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .build();
        // Needs setFacebookRegCallback first, because shareDialog is null until then. The same
        // holds for sharePhoto.
        shareDialog.show(content);
    }

    public static void sharePhoto(String url) {
        Log.d(TAG, "sharePhoto() url=" + url);
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.parse(url)).build();
        shareDialog.show(new SharePhotoContent.Builder().addPhoto(photo).build());
    }

    /**
     * "AddWhatsAppGroup" opens the group invite of id; any other type shares the link id in
     * WhatsApp, after the text json when there is one.
     */
    public static void whatsAppShare(String type, String id, String json) {
        Log.d(TAG, "whatsAppShare() type=" + type + " ,id=" + id + " ,json=" + json);
        Intent intent;
        if (type.equalsIgnoreCase("AddWhatsAppGroup")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/" + id));
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, Tools.strIsNullOrEmpty(json) ? id : json + " " + id);
        }
        // Both kinds are pinned to WhatsApp. If no app takes the intent, startIntent only logs the
        // exception.
        intent.setPackage("com.whatsapp");
        startIntent(intent);
    }

    /**
     * "AddFbGroup" opens the Facebook group id; any other type opens a Messenger chat with id.
     */
    public static void fbAddChatGroup(String type, String id, String json) {
        Log.d(TAG, "fbAddChatGroup() type=" + type + " ,id=" + id);
        // The type is matched ignoring case, so "addFbGroup" also opens a group.
        String url = type.equalsIgnoreCase("AddFbGroup") ? "https://www.facebook.com/groups/" + id : "https://m.me/" + id;
        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void startIntent(Intent intent) {
        // Any failure to start, such as no app for the intent, is only logged. The game gets no
        // result for it.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkLogic.m_mainActivity.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "startIntent() Exception=" + e.getMessage());
        }
    }
}
