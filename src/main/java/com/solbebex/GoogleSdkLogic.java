/*
 * Handles Google sign-in and sign-out, and reports the sign-in result to native code through
 * AndroidApi.nativeCallbackResult. initGoogleSignIn builds the sign-in options and the
 * GoogleApiClient that the other methods share, and onStart and onStop connect and disconnect that
 * client with the activity's lifecycle. loginGoogle starts the sign-in activity. Its answer comes
 * back through onActivityResult, which the host activity must forward, and that method sends on
 * the account data or a failure message.
 */
package com.solbebex;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.welmero.texaspoker.R;
import com.pelranor.common.AndroidApi;

public class GoogleSdkLogic {

    private static final String logTag = "GoogleSdkLogic";

    private static Activity activity;
    private static GoogleApiClient apiClient;

    /**
     * Tags the sign-in request; onActivityResult ignores every result whose request code differs
     * from this value.
     */
    private static final int googlePlayLoginRequestCode = 2018112001;

    public static void initGoogleSignIn( Activity iActivity ) {

        try
        {
            // Stores the activity that loginGoogle starts sign-in from. The options below request
            // an id token for the client id in the server_client_id string resource, and
            // onActivityResult later passes that token to native code.
            activity = iActivity;

            // 建立帳號登入的驗證參數
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestIdToken( iActivity.getString(R.string.server_client_id) )
                    .build();

            // 建立登入需要的資料
            apiClient = new GoogleApiClient.Builder(activity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        }
        catch ( Exception ex )
        {
            // Failures are only logged, and apiClient then keeps its previous value, which is null
            // on a first call.
            Log.d(logTag, "initGoogleSignIn() Exception=" + ex.getMessage() );
        }

    }


    public static void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if ( requestCode == googlePlayLoginRequestCode ) {
            try
            {
                // Reads the sign-in result from the returned intent. An exception here, or in the
                // account reads below, reports a login exception to native code.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if ( result.isSuccess() )
                {
                    // 取得登入帳號的資料
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String id = acct.getId();
                    String token = acct.getIdToken();
                    String displayName = acct.getDisplayName();
                    String email = acct.getEmail();
                    // accounts without a profile photo have no photo URL
                    String photoUrl = String.valueOf(acct.getPhotoUrl());

                    // photoUrl is only logged and never sent. The native payload below is the id,
                    // id token, display name and email joined by '|'; a null field shows as the
                    // text null, e.g. 1234|tok|Name|null.
                    Log.d( logTag, "onActivityResult() id=" + id + " ,displayName=" + displayName + " ,email=" + email + " ,url=" + photoUrl );

                    // 登入後的動作
                    AndroidApi.nativeCallbackResult( AndroidApi.NativeActType_GooglePlayLoginResult, AndroidApi.ResultType_Suc, id + "|" + token + "|" + displayName + "|" + email );

                }
                else
                {
                    Log.d( logTag, "onActivityResult() code=" + result.getStatus().getStatusCode() + " ,msg=" + result.getStatus().getStatusMessage() );

                    // 12501 is the cancel code; 12500 (sign-in failure) and any other failure code,
                    // such as a network error, are reported as a failed login.
                    if ( result.getStatus().getStatusCode() == 12501 )
                    {
                        Log.d( logTag, "onActivityResult() GP login cancelled!" );
                        AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GooglePlayLoginResult, AndroidApi.ResultType_Fail, "Login cancelled, please try again.");
                    }
                    else
                    {
                        Log.d( logTag, "onActivityResult() GP login failed!" );
                        AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GooglePlayLoginResult, AndroidApi.ResultType_Fail, "Login failed, please try again.");
                    }
                }
            }
            catch ( Exception ex )
            {
                Log.d( logTag, "onActivityResult() GP login error! exception=" + ex.toString() );
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GooglePlayLoginResult, AndroidApi.ResultType_Fail, "Login exception, please try again.");
            }
        }
    }


    public static void loginGoogle() {

        Log.d( logTag, "loginGoogle() login GP" );

        try
        {
            // Any exception here is reported to native code as a failed login; on success the
            // result arrives later in onActivityResult.
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
            activity.startActivityForResult(intent, googlePlayLoginRequestCode);
        }
        catch ( Exception ex )
        {
            Log.d( logTag, "loginGoogle() login GP error! exception=" + ex.toString() );
            AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GooglePlayLoginResult, AndroidApi.ResultType_Fail, "Login exception, please try again.");
        }

    }


    public static void logOutGoogle() {

        Log.d( logTag, "logOutGoogle() logOut GP" );

        try
        {
            // The callback casts the result to Status to log its code and message. Sign-out sends
            // nothing to native code, whether it succeeds or fails.
            Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new ResultCallback()
            {
                @Override
                public void onResult(Result result) {
                    logResult((Status)result);
                }
                public void logResult( Status status )
                {
                    Log.d( logTag, "logOutGoogle() code=" + status.getStatusCode() + " ,msg=" + status.getStatusMessage() );
                }
            } );
        }
        catch ( Exception ex )
        {
            Log.d( logTag, "logOutGoogle() exception=" + ex.toString() );

        }

    }


    public static void onStart() {

        Log.d( logTag, "onStart()" );

        try
        {
            // Connects the client for the activity's visible lifetime and is paired with onStop.
            // Exceptions, such as one from a null client, are only logged.
            apiClient.connect();
        }
        catch ( Exception ex )
        {
            Log.d( logTag, "onStart() exception=" + ex.toString() );
        }

    }


    public static void onStop() {

        Log.d( logTag, "onStop()" );

        try
        {
            // Disconnects the client connected in onStart; exceptions are only logged.
            apiClient.disconnect();
        }
        catch ( Exception ex )
        {
            Log.d( logTag, "onStop() exception=" + ex.toString() );
        }

    }



}
