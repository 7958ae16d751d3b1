/*
 * Connects the SdkLogicBase hooks to Facebook and Google Play. Ini stores the activity in a static
 * field and starts the Facebook SDK, the billing client and Google sign-in with it, so
 * m_mainActivity stays null until Ini has run. Login and payment requests are forwarded to
 * AndroidApi. Activity results go to the base class first and then to FacebookSdkLogic.
 */
package com.pelranor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebooksdk.FacebookSdkLogic;
import com.solbebex.GooglePlayBillingClent;
import com.solbebex.GoogleSdkLogic;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.SdkLogicBase;

public class SdkLogic extends SdkLogicBase {
    /**
     * Log tag with a trailing space, so the message text is separated from the class name.
     */
    public static final String TAG = SdkLogic.class.getSimpleName() + " ";
    public static Activity m_mainActivity = null;

    @Override
    public void Ini(Activity act) {
        m_mainActivity = act;
        // The Facebook SDK is initialised before its callback is registered on the next line.
        FacebookSdk.sdkInitialize(m_mainActivity);
        FacebookSdkLogic.setFacebookRegCallback();
        GooglePlayBillingClent.init(m_mainActivity);
        GoogleSdkLogic.initGoogleSignIn(m_mainActivity);
    }

    @Override
    public void sdkLogin(String loginType, String sdkChannelID, String selfChannelID,String productData,String inviterOpenID) {
        // Only loginType "1" starts Facebook login; any other value does nothing, and a null
        // loginType throws here.
        if (loginType.equals("1")) {
            AndroidApi.facebookLogin();
        }
    }

    @Override
    public void sdkPay(int wayPay, String strPayNum, String strItemID, float fAmount,int quantity,String gpSubOrderId) {
        // The amount and quantity are passed on as strings, for example 4.99f becomes "4.99" and 2
        // becomes "2".
        AndroidApi.startSdkPay(strPayNum, strItemID, String.valueOf(fAmount), gpSubOrderId, String.valueOf(quantity));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result before Facebook sees it.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() requestCode=" + requestCode + ",resultCode=" + resultCode);
        FacebookSdkLogic.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sdkExtraCommond(String strExCommond, Bundle bundle) {
        // Extra commands are only logged here.
        Log.d(TAG, "sdkExtraCommond() strExCommond=" + strExCommond);
    }

}
