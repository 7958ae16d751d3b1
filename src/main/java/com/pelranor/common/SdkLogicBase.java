/*
 * Default SDK bridge whose lifecycle hooks and payment methods do nothing, while its queries
 * return fixed placeholders such as "0", "null" or "Invalid Method" for subclasses to override.
 * The only shared state is the login state and the stored order thread. LoginBeforeGetOrder sets
 * both before it calls sdkLogin.
 */
package com.pelranor.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SdkLogicBase {
	public static final String TAG = SdkLogicBase.class.getSimpleName() + " ";
	public int m_iLoginState = 0;
	protected Thread mGetOrderThread;

	public void Ini(Activity activity)
	{

	}

	public void onStart() {
		
	}
	public void onResume() {
		
	}
	public void onPause() {
		
	}
	public void onStop() {
		
	}
	public void onRestart() {
		
	}
	public void onDestroy() {
		
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	public void onNewIntent(Intent intent) {

	}
	
	/**
	 * The base ignores all its arguments and reports a login result to native code at once, with
	 * fixed values apart from the MAC address.
	 */
	public void sdkLogin(String strPhoneIMEI, String strPhoneIMSI,
			String strPhoneMac, String strPhoneNum, String strPhoneOpt) {
		Log.d(TAG, "sdkLogin()");
		AndroidApiSdk.nativeCallBackSdkLogin(1, AndroidApi.GetMacAddr(), "1111",
				"1111", 0);
	}
	
	public int getLoginState() {
		return m_iLoginState;
	}

	public int checkMustLoginStatus(boolean isNeedFlowLab) {
		return 0;
	}

	public void sdkPay(int amount, String orderrno, String productIDS,
			float price, int des, String extra) {

	}
	public void closeGooglePay(String googleProductIDS, String googleProductprice, 
			String googleQueryOrderno, String relCloseRet, String relIsOldLicenseVersion) 
	{

	}
	public String getUnFinishedOrderStatus(String googleProductIDS, String googleProductprice, 
			String googleQueryOrderno, String relCloseRet, String relIsOldLicenseVersion) 
	{
		return "0";
	}
	public String getOrderReqThirdId() {
		return "null";
	}
	public String getOrderReqChargeSource(int paytype, float extravalue) {
		return "null";
	}
	
	/**
	 * The state and the thread are stored before sdkLogin runs, so both are already set when the
	 * base's immediate native callback happens. The thread is only kept here and is never started.
	 */
	public void LoginBeforeGetOrder(Thread getOrder) {
		mGetOrderThread = getOrder;
		m_iLoginState = 1;
		sdkLogin("","","","","");
	}
	public void sdkExtraCommond(String strType, Bundle data) {
		
	}
	public String sdkCommand(String strType, String strParam,
			String strParam2, String strParam3, String strParam4) {
		
		return "Invalid Method";
	}
}
