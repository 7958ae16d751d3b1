/*
 * Static bridge between the native Cocos2d-x game code and the Android activity, giving the engine
 * device facts, screen metrics, dialogs, a web view, app launching, installs, sharing and
 * payments. IniAndroidApi must run first: it stores the activity in mainActivity and builds
 * handlerMsg, and almost every method here dereferences one of them. Calls that touch UI post a
 * Message whose what code MsgHandler switches on. Outcomes go back to native code through
 * nativeCallbackResult, which joins an action name and data as "name#data" and runs nativeCallback
 * on the GL thread. Most queries return strings, using "1"/"0" for yes/no and the literal "null"
 * when a value is unavailable.
 */
package com.pelranor.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebooksdk.AppsFlyerApi;
import com.facebooksdk.FacebookSdkLogic;
import com.solbebex.AdvertisingIdClient;
import com.solbebex.GooglePlayBillingClent;
import com.welmero.texaspoker.R;
import com.tellaDor.NotifyMgr;
import com.pelranor.main.MyApplication;
import com.pelranor.main.MyCocos2dxActivity;
import com.sdk.MySdkLogic;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds only static members; the shared state is mainActivity, handlerMsg, webView, the cached
 * device id, the last launched game, user ids and user name, and the last battery level.
 */
public class AndroidApi {
	
	/**
	 * Values for Message.what that MsgHandler.handleMessage switches on; a value that has no case
	 * in that switch reaches default and nothing happens.
	 */
	public  static final int SHOW_COUTION_DLG_MSG 	= 0x00A1;
	public  static final int SHOW_DOWNLOAD_DLG_MSG 	= 0x00A2;
	public  static final int SHOW_WEB_VIEW_MSG 		= 0x00A3;
	public  static final int GAME_EXIT_MSG 			= 0x00A4;
	public  static final int WEB_VIEW_QUIT_MSG 		= 0x00A5;
	public  static final int SHOW_TIPS_MSG 			= 0x00A6;
	public  static final int SHOW_UPDATE_DLG_MSG 	= 0x00A7;
	public  static final int WEB_VIEW_SHARE_MSG 	= 0x00A9;
	/**
	 * Posted to MsgHandler to show the dialog that asks for permission to install from unknown
	 * sources.
	 */
	public  static final int INSTALL_PERMISSIONS_REQ_MSG 	= 0x00AA;
	/**
	 * Request code passed to startActivityForResult for the unknown-sources settings screen;
	 * onActivityResult compares against it to resume installation.
	 */
	public  static final int INSTALL_PERMISSIONS_RES 	= 0x00AB;
	public  static final int TAKE_IMAGE_MSG  		    = 0xB0;
	public  static final int CHOSE_IMAGE_MSG  		    = 0xB1;
	public  static final int WEB_VIEW_PARAM  		    = 0xB2;
	public  static final int GET_APP_VERSION  		    = 0xC3;
	public  static final int ON_ACT_WEB_IMG_FROM_ALBUM  = 20190718;
	public  static final int LYF_VAC_FAIL				= 0;
	public  static final int LYF_VAC_SUCCESS			= 1;
	/**
	 * Posted by StartLaiYiFenVac and StartLaiyifenLogin respectively as the message code.
	 */
	public  static final int SHOW_LYF_VAC				= 8;
	public  static final int SHOW_LYF_LOGIN				= 9;

	
	
	/**
	 * Ends with a space so log lines read "AndroidApi message".
	 */
	public static final String TAG = AndroidApi.class.getSimpleName() + " ";						  
	
	static String sentSmsAction = "SENT_SMS_ACTION";
    static String deliveredSmsAction = "DELIVERED_SMS_ACTION";
	
	/**
	 * Handler built with the no-argument constructor, so it is bound to the Looper of the thread
	 * that constructs it in IniAndroidApi, and every case below runs on that thread.
	 */
	static class MsgHandler extends Handler {
		WeakReference<Cocos2dxActivity> mActivity;
		MsgHandler(Cocos2dxActivity activity) {
			mActivity = new WeakReference<Cocos2dxActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_COUTION_DLG_MSG:
				// The dialog shows first as title, second as message and third as the label of its
				// only button; a null listener on that button just closes the dialog.
				CoutionDlgMsg oDlgMsg = (CoutionDlgMsg)msg.obj;
				AlertDialog alertDialog = new AlertDialog.Builder(mainActivity)   
					 	.setTitle(oDlgMsg.first)  
					 	.setMessage(oDlgMsg.second)
					 	.setPositiveButton(oDlgMsg.third, null)  
						.create();
				// Touching outside the dialog does not close it, so the user must press the button
				// or go back.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();  
				 
				break;
			case SHOW_WEB_VIEW_MSG:
				Log.d(TAG, "handleMessage() SHOW_WEB_VIEW_MSG strNeedRotate=" + WebViewDialog.needLandscape
						+ " ,strWidth=("+ WebViewDialog.webWidth.length() +")" + WebViewDialog.webWidth
						+ " ,strHeight=("+ WebViewDialog.webHeight.length() +")" + WebViewDialog.webHeight);
				// The orientation-only form of InitInfo is chosen when landscape is requested or
				// when either size is empty; the sized form needs both sizes and needLandscape
				// other than "1". Example: needLandscape "0", width "800", height "" takes the
				// first branch.
				if(WebViewDialog.needLandscape.equalsIgnoreCase("1")
						|| WebViewDialog.webWidth.length() == 0
						|| WebViewDialog.webHeight.length() == 0)
				{
					MyWebView.InitInfo(WebViewDialog.webUrl,WebViewDialog.webTitle, WebViewDialog.needLandscape);
				}
				else
				{
					MyWebView.InitInfo(WebViewDialog.webUrl, WebViewDialog.webTitle, WebViewDialog.webWidth, WebViewDialog.webHeight);		
				}
				// An existing dialog is reused, and a new one is created only after
				// WEB_VIEW_QUIT_MSG has cleared the reference.
				if (webView == null) {
					webView = new MyWebView(mainActivity);
				}
				webView.show();
				break;
			case WEB_VIEW_QUIT_MSG:
				// Closing with no open web view returns at once, so native code gets no
				// CloseWebView callback in that case.
				if(webView == null)
					return;
				// oldScreen uses the GetScreenOrientation convention ("1" is portrait, "0"
				// landscape); the requested orientation changes only when the saved and current
				// values differ, and two equal values leave it as is.
				if(WebViewDialog.oldScreen.equalsIgnoreCase("1")
						&& GetScreenOrientation().equalsIgnoreCase("0")){
						mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else if(WebViewDialog.oldScreen.equalsIgnoreCase("0")
						&& GetScreenOrientation().equalsIgnoreCase("1")) {
					mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				Log.d(TAG, "dismiss webView");
				webView.dismiss();
				// Clearing the reference makes the next SHOW_WEB_VIEW_MSG build a fresh dialog and
				// makes onActivityResult stop forwarding results.
				webView = null;
				nativeWebViewClose();
				// msg.obj is the strJson given to CloseWebView; a null object is sent to native
				// code as an empty string.
				if(msg.obj != null){
					String strJson = (String)msg.obj;
					nativeCallbackResult(NativeActType_CloseWebView, ResultType_Suc, strJson);
				} else {
					nativeCallbackResult(NativeActType_CloseWebView, ResultType_Suc, "");
				}
				break;
			case GAME_EXIT_MSG:
				{
					Log.d(TAG, "here exit");
					mainActivity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					ActivityManager am = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
					// Build.VERSION.SDK is the API level as a string; level 8 and above use
					// killBackgroundProcesses, older levels restartPackage.
					if(Integer.valueOf(android.os.Build.VERSION.SDK).intValue()>=8)
					{
						am.killBackgroundProcesses(GetSelfPackageName()); 
					}
					else
					{
						am.restartPackage(GetSelfPackageName()); 
					}
					break;
				}
			case SHOW_TIPS_MSG:
				// Text given to ShowToast, shown for Toast.LENGTH_LONG.
				String tipsStr = (String) msg.obj;
				Toast toast = Toast.makeText(mainActivity,
		                 tipsStr,
		                 Toast.LENGTH_LONG);
				toast.show();
				break;
			case INSTALL_PERMISSIONS_REQ_MSG:
			{
				String tipMessage = AndroidApiSdk.m_apkUpdateTipMsg;
				// An empty message from AndroidApiSdk is replaced by the built-in English text; a
				// null value would throw here.
				if(tipMessage.compareToIgnoreCase("") == 0)
				{
					tipMessage = "Congratulations for downloading the Game. For faster installation and get the better experience of our latest version, please allow the \"Install from unknown source application\".";
				}
				CommomDialog dlg = new CommomDialog(mainActivity, R.style.ActionSheetDialogStyle, tipMessage, new CommomDialog.OnCloseListener() {
					
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						// Confirm opens the unknown-sources settings for this package, and the
						// result returns through onActivityResult to InstallUtil.install();
						// refusing reports AppInstallResult with result 0.
						if(confirm){
							dialog.dismiss();
							Uri packageURI = Uri.parse("package:"+mainActivity.getPackageName());
							Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
							mainActivity.startActivityForResult(intent,INSTALL_PERMISSIONS_RES);
						} else {
							nativeCallbackResult(NativeActType_AppInstallResult, 0, "");
						}
					}
				});
				// Not cancellable, so only a button closes it. Cancel starts hidden and is shown
				// only when m_apkUpdateType is "1", so in every other case OK is the only way out.
				dlg.setCancelable(false);
				dlg.setNegativeButton("Cancel",View.GONE);
				dlg.setTitle("",View.GONE);
				dlg.setPositiveButton("OK",View.VISIBLE);
				if(AndroidApiSdk.m_apkUpdateType.compareToIgnoreCase("1") == 0)
				{
					dlg.setNegativeButton("Cancel",View.VISIBLE);
				}
				dlg.show();
			}
				break;
			// msg.obj is the string built by one of the startSdkPay overloads; with the five-field
			// overload its fields are joined by "&".
			case HandlerMsgType_SdkPay:
			{
				Log.d(TAG, "GCMsgHandler() SdkPay=" + msg.obj.toString());
				MySdkLogic.Pay(mainActivity, msg.obj.toString());
				break;
			}
			case WEB_VIEW_SHARE_MSG:
			{
				Log.d(TAG, "GCMsgHandler() WEB_VIEW_SHARE_MSG=" + msg.obj.toString());
				String data = (String) msg.obj;
				// The share payload is passed on unchanged as a successful OpenShare result.
				nativeCallbackResult(NativeActType_OpenShare, ResultType_Suc, data);
				break;
			}
			case TAKE_IMAGE_MSG :
			    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			    // 指定开启系统相机的Action
			    File file = new File(GetSDResPath() +"tmp.jpg");
			    if(file.exists()){
			    	file.delete();
			    }
			    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
			    // Request code 2 marks the camera and 1 the gallery pick; both results reach
			    // onActivityResult, which forwards them to the open web view, if there is one.
			    mainActivity.startActivityForResult(intent, 2);
				break;
			case CHOSE_IMAGE_MSG :
			    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			    // 任意的图片类型
			    intentFromGallery.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			    mainActivity.startActivityForResult(intentFromGallery, 1);
				break;
			case WEB_VIEW_PARAM : 
				// The parameter string is passed to native code without any change.
				nativeCallBackWebViewReturnParam((String)msg.obj);
				break;
			default:
		 		break;
			}
		}
		
	}
	
	/**
	 * strMsg is ignored; posting the message makes the exit run on the handler thread rather than
	 * the caller's.
	 */
	public static void GameExit(String strMsg)
	{
		Message msg = new Message();
		msg.what = GAME_EXIT_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	public static void CallBackJSFunc(String strFunc, int city, int area, int group, int index, String strData)
	{
		
		// Only logs the function name; the other arguments are not used.
		Log.d(TAG, "CallBackJSFunc() strFunc= "+strFunc);
	}
	
	
	/**
	 * Scans the installed APK's zip entries for the first name starting with "META-INF/" plus
	 * strKey and returns the rest of that name. Example: strKey "channel_" and entry
	 * "META-INF/channel_gp" give "gp". No match, a name that equals the prefix exactly, or an
	 * IOException all give "nll".
	 */
	public static String getMetaInfo(String strKey){
		String strResult ="nll";

		ZipFile zipFile = null;
		
		try {
			String appInfo = mainActivity.getApplicationInfo().sourceDir;
			zipFile = new ZipFile(appInfo);

			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				String strStartWith = "META-INF/" + strKey;
				if (entryName.startsWith(strStartWith)) {
					strResult = entry.getName()
							.substring(strStartWith.length());
					Log.d(TAG, "getChannelInfo:result=" + strResult +",strKey="+strKey);
					if (strResult.length() == 0) {
						strResult ="nll";
					}
					// The first matching entry in zip order wins; later matches are not read.
					break;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// finally closes the archive whether the scan succeeded or threw.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strResult;
		
		
	}
	
	public static String GetSelfPackageName(){
		return mainActivity.getPackageName();
	}
	
	public static String GetSelfVersion(){
		return GlobalMethod.GetSelfAppVersion(mainActivity);
	}
	
	public static String GetSDResPath(){ 
		return GlobalMethod.GetSDResPath(mainActivity);
	}
	
	public static  String isSimulator() {
		// Returns "1" when CheckSimulator reports an emulator, otherwise "0".
		boolean isSimulator = CheckSimulator.isSimulator2(mainActivity);
		if (isSimulator) {
			Log.d(TAG, "isSimulator:result=1");
			return "1";
		}
		Log.d(TAG, "isSimulator:result=0");
		return "0";
	}
	
	/**
	 * Deletes the ".apk" and ".patch" files directly inside sdHotUpateDir; subdirectories are not
	 * searched, a missing or unreadable directory deletes nothing, and failed deletes are ignored.
	 */
	public static void DeleteTempApkFile(String sdHotUpateDir) {
		File fileFind = new File(sdHotUpateDir);
		List<File> list = new ArrayList<File>();
		if (fileFind.exists()) {
			File[] files = fileFind.listFiles();
			if(files != null)
			{
				int count = files.length; // 该文件目录下文件全部放入数组
				for (int j = 0; j < count; j++) {
					File file = files[j];
					if (file.getName().endsWith(".apk")||file.getName().endsWith(".patch")) {
						list.add(file);
					}
				}
			}
		}
		if (!list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				File file = list.get(i);
				file.delete();
			}
		}
		
	}
	
	
	/**
	 * 获取mac地址，取不到时退回到 ANDROID_ID
	 */
	@SuppressLint("DefaultLocale")
	private static String getWifiMac() {
		// Only the interface named "p2p0" is used. Each address byte is formatted as two
		// upper-case hex digits followed by a colon, and the last colon is removed: bytes 0x02,
		// 0xFF, 0x10 give "02:FF:10", because %02X treats a negative byte such as 0xFF as
		// unsigned.
		Context context = MyApplication.self;
		System.out.println("GetWifiMac");
		String strMac = "";

		try {
			List<NetworkInterface> all = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("p2p0"))
					continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					// Interfaces without a hardware address are skipped, and the loop moves on to
					// the next one.
					continue;
				}

				StringBuilder macBuilder = new StringBuilder();
				for (int i = 0; i < macBytes.length; i++) {
					macBuilder.append(String.format("%02X:", macBytes[i]));
				}

				if (macBuilder.length() > 0) {
					macBuilder.deleteCharAt(macBuilder.length() - 1);
				}
				return macBuilder.toString();
			}

		} catch (Exception ex) {
			System.out.println("GetWifiMac  Exception: " + ex.getMessage());
		}

		// strMac is never reassigned, so reaching this point (no p2p0 address, or an exception)
		// always falls back to ANDROID_ID.
		String result = strMac;
		System.out.println("GetWifiMac 2 = " + result);
		if (strMac.length() == 0) {
			String Android_ID = Settings.Secure.getString(context.getApplicationContext()
					                                                        .getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// ANDROID_ID is cut to at most 30 characters.
			if (Android_ID.length() > 30) {
				Android_ID = Android_ID.substring(0, 30);
			}
			result = Android_ID;
			System.out.println("GetWifiMac 3 = " + result);
		}
		return result;
	}
	
	/**
	 * In-memory copy of the identifier GetMacAddr last read or stored, so later calls skip
	 * preferences and telephony lookups.
	 */
	private static String cachedMacAddr = null;
	/**
	 * Lookup order: memory cache, then the "str_key_mac" preference, then the telephony device id,
	 * then getWifiMac. A result equal to the fixed value held in defaultMac is replaced by the MD5
	 * of the advertising id, and any non-empty result is saved to both the preference and the
	 * cache.
	 */
	public static String GetMacAddr() {
		Context context = MyApplication.self;
		if (!Tools.strIsNullOrEmpty(cachedMacAddr)) {
			Log.d(TAG, "GetMacAddr() Cached strWifiMac= " + cachedMacAddr);
			return cachedMacAddr;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null) {
			// The stored value becomes the cache even when it equals the fixed value; if the
			// lookup below then yields an empty string, the cache is not overwritten and the next
			// call returns it from the in-memory check.
			cachedMacAddr = prefs.getString("str_key_mac", "");
		}
		if (!Tools.strIsNullOrEmpty(cachedMacAddr) && !"00:90:4C:33:22:11".equals(cachedMacAddr)) {
			Log.d(TAG, "GetMacAddr() Stored strWifiMac= " + cachedMacAddr);
			return cachedMacAddr;
		}
		String strWifiMac = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without phone-state permission; the catch below then falls
			// back to getWifiMac.
			if (tm.getDeviceId() != null) { 
				strWifiMac = tm.getDeviceId();
				System.out.println("GetMacAddr = " + strWifiMac);
			} else { 
				strWifiMac = getWifiMac();
				System.out.println("GetMacAddr2 = " + strWifiMac);
			}
		} catch (Exception e) {
			System.out.println("GetMacAddr  Exception: " + e.getMessage());
			strWifiMac = getWifiMac();
			System.out.println("GetMacAddr 3 = " + strWifiMac);
		}
		String defaultMac = "00:90:4C:33:22:11";
		if (defaultMac.equals(strWifiMac)) {
			strWifiMac = AdvertisingIdClient.getGoogleAdvertising_id(context);
			Log.d(TAG, "GetMacAddr() defaultMac (dvertisingId) = " + strWifiMac + " ,len= " + strWifiMac.length());
			if (!Tools.strIsNullOrEmpty(strWifiMac)) {
				// Only a non-empty advertising id is hashed; an empty one leaves strWifiMac empty,
				// so nothing is stored.
				strWifiMac = GlobalMethod.md5(strWifiMac);
				Log.d(TAG, "GetMacAddr() defaultMac (md5) = " + strWifiMac + " ,len= " + strWifiMac.length());
			}
		}
		if (!Tools.strIsNullOrEmpty(strWifiMac)) {
			// The value is written with apply(), which saves asynchronously, and the cache is
			// updated only when an editor was obtained.
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				if (edit != null) {					
					edit.putString("str_key_mac", strWifiMac);
					edit.apply();
					cachedMacAddr = strWifiMac;
					Log.d(TAG, "GetMacAddr() Just stored strWifiMac= " + cachedMacAddr);
				}
			}
		}
		return strWifiMac;
	}
	
	/**
	 * Returns the device id cut to 15 characters when READ_PHONE_STATE is granted and the id is
	 * non-empty; otherwise it uses getWifiMac, and an empty result becomes the literal "null".
	 */
	public static String GetIMEI()
	{
		String strIMEI = "";
		TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (null != tm) {
			int checkPermissionValue = ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_PHONE_STATE);				
			Log.d(TAG, "GetIMEI() checkPermissionValue=" + checkPermissionValue);	
			if (checkPermissionValue == PackageManager.PERMISSION_GRANTED) {
				strIMEI = tm.getDeviceId();
				if (strIMEI != null) { 
			        if (strIMEI.length() > 15) {
			        	strIMEI = strIMEI.substring(0,15);
					}
			        if (strIMEI.length() > 0) {
						return strIMEI;
					}
				}
			}
		}
		
		strIMEI = getWifiMac();
		if (strIMEI == null || strIMEI.equals("")) {
			strIMEI = "null";
		}
		return strIMEI;
	}
	
	/**
	 * Gives the literal "null" for a missing TelephonyManager, a denied READ_PHONE_STATE
	 * permission, or a null or empty SIM serial; longer serials are cut to 20 characters.
	 */
	public static String GetICCID()
	{
		String strICCID = "";
		TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
			
		if (null == tm) {
			return "null";
		}

		int checkPermissionValue = ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_PHONE_STATE);
		Log.d(TAG, "GetICCID() checkPermissionValue=" + checkPermissionValue);	
		if (checkPermissionValue != PackageManager.PERMISSION_GRANTED) {
			return "null";
		}

		strICCID = tm.getSimSerialNumber();// 获取SIM的序列号
		if (strICCID == null) {
			return  "null";
		}
		
        if (strICCID.length() > 20) {
        	strICCID = strICCID.substring(0,20);
		}
        if (strICCID.length() > 0) {
			return strICCID;
		}
		return "null";
	}

	public static String GetNetStatusName(){
		return GlobalMethod.GetNetStatusName(mainActivity);
	}
	
	public static void ShowOSMsg(String first,String second,String third,String fourth)
	{
		// fourth is not passed on; the dialog uses only title, message and button text.
		CoutionDlgMsg.sendDialogMessage(first,second,third);
	}

	public static void ShowToast(String strTips,String strType)
	{
		// strType is ignored; the text is shown as a long toast by MsgHandler.
		Message msg = new Message();
		msg.what = SHOW_TIPS_MSG;
		msg.obj = strTips;
		handlerMsg.sendMessage(msg);
	}
	public static String GetOsVersion(){
		String strOsVersion = android.os.Build.VERSION.RELEASE;
		// The OS release string is cut to at most 31 characters.
		if (strOsVersion.length() > 31) {
			strOsVersion = strOsVersion.substring(0, 31);
		}
		return strOsVersion;
	}
	public static String GetDeviceUserName(){
		String strDeviceName = android.os.Build.MODEL;
		// The model name is cut to at most 15 characters.
		if (strDeviceName.length() > 15) {
			strDeviceName = strDeviceName.substring(0, 15);
		}
		return strDeviceName;
	}

	public static String GetPhoneBrand(){
		String phoneBrand = android.os.Build.BRAND;
		return phoneBrand;
	}
	
	public static void OpenWebView(String strURL, String strTitle, String strNeedLandscape)
	{
		Log.d(TAG, "OpenWebView() strURL=" + strURL + " ,strTitle=" + strTitle+ " ,strNeedLandscape=" + strNeedLandscape);
		// Width and height are passed as empty strings, so MsgHandler chooses the orientation-only
		// web view form.
		WebViewDialog.showWebViewDlg(mainActivity, strTitle, strURL, strNeedLandscape,"","");
	}
	
	public static void CloseWebView(String strJson)
	{
		Log.d(TAG, "CloseWebView()");
		Message msg = new Message();
		// Posting the message moves the close onto the handler thread; strJson becomes the data of
		// the CloseWebView callback.
		msg.what = WEB_VIEW_QUIT_MSG;
		msg.obj = strJson;
		handlerMsg.sendMessage(msg);
	}
	
	public static void OpenWebViewWithSize(String url,String webParam,String strWidth, String strHeight)
	{
		Log.d(TAG, "OpenWebViewWithSize   "+url+"  "+webParam + " " + strWidth + " " + strHeight);
		// webParam is passed as the title and needLandscape as "0", so the sized form is used when
		// both sizes are non-empty.
		WebViewDialog.showWebViewDlg(mainActivity, webParam, url, "0", strWidth, strHeight);
	}
	
	public static void OpenGoogleRate(){
	    Log.d(TAG, "OpenGoogleRate()");
	    GooglePlayStoreHelper.openGooglePlayStore();
	}
	
	public static String CanSendSMS(){
		TelephonyManager tm = (TelephonyManager) mainActivity
	              .getSystemService(Context.TELEPHONY_SERVICE);
		String strResult = "0";
		int simState = tm.getSimState();
		// Returns "1" only when the SIM state is READY; absent, locked or unknown SIMs give "0".
		if(simState == TelephonyManager.SIM_STATE_READY){
	           strResult ="1";
	        }
	    return strResult;
	}
	
	/**
	 * Opens the messaging app's compose screen with the number and body filled in; the user sends
	 * the message there.
	 */
	public static void sendSMSWithPhoneNum(String nobody,String phoneNum){
		Uri smsToUri = Uri.parse("smsto:" + phoneNum);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", nobody);
		mainActivity.startActivity(mIntent);
	}
	
	public static void sendSMSNodbody(String nobody){
		// An empty smsto: address leaves the recipient for the user to choose.
		Uri smsToUri = Uri.parse("smsto:");

		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", nobody
			);
		mainActivity.startActivity(mIntent);
	}
	
	/**
	 * Decodes srcBytes with srcFormat and re-encodes them with destFormat; an unsupported charset
	 * name is caught, and the method returns null.
	 */
	public static byte[] convertToPointedCode(String srcFormat,String destFormat,byte[] srcBytes) { 
	    byte[] bt = null; 
	    try {
			String s = new String(srcBytes, srcFormat);
			srcBytes = s.getBytes(destFormat);
			bt = srcBytes;
		} catch (Exception e) { 
			e.printStackTrace();
		} 
	    return bt; 
	} 
	
	public static String GetPhoneNum()
	{
        String strPhoneNumber = "";
	
        TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        
        // parsePhoneNumber returns null for a null argument, so this always ends in the literal
        // "null".
        strPhoneNumber = parsePhoneNumber(null);
        
        if (null == strPhoneNumber) {
			strPhoneNumber = "null";
		}
        return strPhoneNumber;
	}
	
	
	/*
	 * 手机号码解析：去掉空格和横线、国家码前缀，须为以1开头的11位数字
	 */
	private static String parsePhoneNumber(String spn)
	{
		// Example: "+00 123-4567-8901" loses spaces and dashes to become "+0012345678901" (14
		// characters); dropping 3 leaves "12345678901", which is 11 digits starting with 1 and is
		// returned. Cleaned lengths other than 11, 14 or 16, a first character other than 1, or
		// any non-digit give null.
		if(spn == null)
		{
			return null;
		}
		if(spn.length()<11)
		{
			return null;
		}
		String strData = spn;
        strData = strData.replaceAll(" ", "");
        strData = strData.replaceAll("-", "");
        if (strData.length() == 14)
        {
			strData = strData.substring(3);
        }
        else if(strData.length() == 16)
        {
			strData = strData.substring(5);
        }
        if (strData.length() == 11 && strData.substring(0,1).equals("1"))
        {
	        char[] acData = strData.toCharArray();
	        for (char chData : acData) 
	        {
	        	if (!Character.isDigit(chData)) 
	        	{
	        		return null;
				}
			}
	        return strData;
        }
         
        return null;
	}
	
	public static String GetNetWorkOperator()
	{
		// String concatenation turns a null operator result into the text "null" instead of
		// returning null.
		String result = "" + GlobalMethod.GetNetWorkOperator(mainActivity);
        return result;
	}
	
	public static String CheckNickNameCorrect(String nickName)
	{
		String result = "0";
		// Returns "1" when GlobalMethod accepts the nickname, otherwise "0".
		if(GlobalMethod.CheckNickNameCorrect(nickName))
		{
			result = "1";
		}
		return result;
	}
	
	public static void SetScreenOrientation(String Orientation)
	{
		// "0" requests landscape and "1" portrait; other numbers do nothing, and non-numeric text
		// throws NumberFormatException.
		int orientation = Integer.valueOf(Orientation);
		if(orientation == 0)
		{
			 // The orientation is set only when it differs from the current request, which avoids
			 // a needless configuration change.
			 if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				 mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else if(orientation == 1)
		{
			if(mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	public static String GetScreenHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();   
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		// Uses default display metrics, so the value is in physical pixels and may exclude system
		// bars.
		int screenHeight = dm.heightPixels;  
		return String.valueOf(screenHeight);
	}
	public static String GetScreenWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();   
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		int screenWidth = dm.widthPixels;  

		return String.valueOf(screenWidth);
	}
	
	
	public static  String GetDensity(){
		DisplayMetrics dm = new DisplayMetrics();   
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
		float f = dm.density;
		return Float.toString(f);
	}
	
	
	public static String GetKeybordHeight(){
		DisplayMetrics dp = new DisplayMetrics();   
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dp); 
		Rect rect = new Rect();
		Window win = mainActivity.getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(rect);
		int screenHeight = dp.heightPixels;  
		// Keyboard height is the display height minus the visible frame height: 1920 pixels with a
		// frame from top 0 to bottom 1000 gives 920. With no keyboard showing, the result is
		// whatever else the visible frame leaves out.
		int keyHeight = screenHeight - (rect.bottom - rect.top);
		return String.valueOf(keyHeight);
	}

	public static String GetScreenOrientation()
	{
		DisplayMetrics dm = new DisplayMetrics();		
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// "1" means portrait (taller than wide); a square display counts as landscape and returns
		// "0".
		if(dm.heightPixels > dm.widthPixels) {

			return "1";

		}else {

			return "0";
		}
		
	}
	
	public static String GetScreenOrientation2()
	{		
		// Returns the raw ActivityInfo.SCREEN_ORIENTATION_* number as text, not the "0"/"1"
		// convention of GetScreenOrientation.
		return String.valueOf(mainActivity.getRequestedOrientation());
		
	}

	/**
	 * Set only by IniAndroidApi; methods called before it throw a NullPointerException.
	 */
	public static Cocos2dxActivity mainActivity = null;
	/**
	 * Current web view dialog; it is created and cleared in MsgHandler and read in
	 * onActivityResult on the UI thread.
	 */
	private static MyWebView webView = null;
	public static Handler handlerMsg = null;

	public static void AddShortCut()
	{
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			// The key includes the app version, so the shortcut is sent at most once per version;
			// the flag is saved before sending, so a later failure is not retried.
			String strShortCutKey = "int_key_shortcut"+GetSelfVersion();
			int flag = prefs.getInt(strShortCutKey, 0);
			if(flag  != 0 )
				return;
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(strShortCutKey, 1);
			edit.commit();
		} catch (Exception e) {
			Log.d(TAG, "AddShortCut  error");
			e.printStackTrace();
		}
		String strActivity = GlobalMethod.GetLaunchActivityName(mainActivity);
		if(strActivity == null)
			return;
		
		if(hasShortcut(mainActivity))
			return;
		
	       Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	       Resources resAll = mainActivity.getResources();
	       // The label and icon are looked up by the resource names "app_name" and "icon" in this
	       // package; a missing name makes getString or fromContext throw.
	       String title = resAll.getString(resAll.getIdentifier("app_name","string",GetSelfPackageName()));
	       shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title); 
	       Parcelable icon = Intent.ShortcutIconResource.fromContext(mainActivity, resAll.getIdentifier("icon","drawable",GetSelfPackageName()));
	       shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon); 
	       // Asks the launcher not to add a second shortcut with the same name.
	       shortcut.putExtra("duplicate", false);

	       Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);  
	       shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	       shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
	       shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	       shortcutIntent.setClassName(GetSelfPackageName(), strActivity);
	       shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	       mainActivity.sendBroadcast(shortcut);
	}

	public static void DelShortCut()
	{
		String strActivity = GlobalMethod.GetLaunchActivityName(mainActivity);
		if(strActivity == null)
			return;

    	// Removal must carry the same name and launch intent as AddShortCut for the launcher to
    	// match the shortcut.
    	Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
    	Resources resAll = mainActivity.getResources();
    	String title = resAll.getString(resAll.getIdentifier("app_name","string",GetSelfPackageName()));
    	shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title); 
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);  
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setClassName(GetSelfPackageName(), strActivity);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        mainActivity.sendBroadcast(shortcut);
	}
	
	public static String CanOpenApp(String packageName) {
		PackageInfo packageInfo = null;
		try {
			// Returns "1" if the package is installed, and "0" when PackageManager throws
			// NameNotFoundException.
			packageInfo = mainActivity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return "1";
		}
		return "0";
	}
	
	public static String OpenApp(String strUrl,String strActivityName)
	{
		
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        // An explicit component with the SEND action; the activity starts only when
        // queryIntentActivities finds a match, so an uninstalled target returns "0" instead of
        // throwing.
        intent.setComponent(new ComponentName(strUrl, strActivityName));
        intent.setAction("android.intent.action.SEND");
        PackageManager pm = mainActivity.getPackageManager();  
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);  
        boolean isIntentSafe = activities.size() > 0;  
        if(isIntentSafe){
        	mainActivity.startActivity(intent);
        	return "1";
        }
		return "0";
	}
	
	/**
	 * Game id, user id and user name of the last successful launch, compared on the next call to
	 * decide whether the target's running process is killed.
	 */
	private static int lastGameId = 0;
	private static int lastUserId = 0;
	private static String lastUserName = "";
	    
	public static String OpenApp(String strUrl,String strActivityName,String strUserName,String strPassword,String strUserLoginData)
	{
		// A kill is needed when the target is the lobby package, when the user name differs from
		// the last launch, or when the parsed game or user id differs.
		boolean bNeedKill = strUrl.equals("com.pelranor.lobby");
		boolean bExistApk = true;
		if(!strUserName.equals(lastUserName))
		{
			bNeedKill = true;
		}
		int iGameID = 0;
		int iUserID = 0;
		// Game and user IDs are parsed only when the data is long enough. With 8 to 23 characters
		// only the game ID is read and the user ID stays 0.
		if(strUserLoginData.length()>7)
		{			
			// 登录数据中的游戏ID和用户ID按小端序十六进制存放
			StringBuffer sbGameID = new StringBuffer();
			for(int i=6; i >= 0; i -= 2)
				sbGameID.append(strUserLoginData.substring(i,i+2));
			// Example: data starting "0A000000" is read as pairs 6-7, 4-5, 2-3, 0-1, giving
			// "0000000A" and game id 10. parseInt throws NumberFormatException for non-hex text or
			// values above 7FFFFFFF.
			iGameID = Integer.parseInt(sbGameID.toString(),0x10);
			
			if(strUserLoginData.length()>=24)
			{
				StringBuffer sbUserID = new StringBuffer();
				
				// The user id is read the same way from characters 16 to 23.
				for(int i=22; i >= 16; i -= 2)
					sbUserID.append(strUserLoginData.substring(i,i+2));
				iUserID = Integer.parseInt(sbUserID.toString(),0x10);
			}
			
			if(lastGameId!=iGameID || lastUserId!=iUserID)
			{
				bNeedKill = true;
			}
		}
		Log.d(TAG, "g_iLastOpenGameID:"+lastGameId+",iGameID="+iGameID+",g_iLastUserID="+lastUserId+",iUserID="+iUserID+",m_strLastUserName="+lastUserName+",strUserName="+strUserName+",bNeedKill="+bNeedKill);
		if(bNeedKill)
		{
			ActivityManager am = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
	        List<RunningAppProcessInfo> apps = am.getRunningAppProcesses();
	        // Every running process whose name equals the target package is killed before the new
	        // launch, so the app starts again with the new login.
	        for (RunningAppProcessInfo app : apps) {
	            if (app.processName.equals(strUrl)) {
	                // kill
					Log.d(TAG, "11processName: " + app.processName);
	                android.os.Process.killProcess(app.pid);
	                if(Integer.valueOf(android.os.Build.VERSION.SDK).intValue()>=8)
	        		{
	        			am.killBackgroundProcesses(app.processName); 
	        		}
	        		else
	        		{
	        			am.restartPackage(app.processName); 
	        		}
	            }
	        }
		}
		Log.d(TAG, "strUrl:"+strUrl);
		
		Log.d(TAG, "strActivityName:"+strActivityName);
		Log.d(TAG, "strUserName:"+strUserName);
		Log.d(TAG, "strPassword:******");
		Log.d(TAG, "szUserLoginData:"+strUserLoginData);
		
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setComponent(new ComponentName(strUrl, strActivityName));
        intent.setAction("android.intent.action.SEND");
        // Credentials are attached only when a user name is given.
        if(strUserName.length() > 0)
        {
        	intent.putExtra("userName", strUserName);
        	intent.putExtra("password", strPassword);
        }
        
        if(strUserLoginData.length() > 0)
        {       	
        	// One specific package receives the login data as the intent's data Uri; every other
        	// target gets it as the "dateUser" extra with type text/plain.
        	if(strUrl.equalsIgnoreCase("air.com.pelranor.crazyhammer"))
        	{
        		Log.d(TAG, "-------------intent.setData---------------");
        		intent.setData(Uri.parse(strUserLoginData));
        	}
        	else
        	{        		
        		intent.putExtra("dateUser", strUserLoginData);
        		intent.setType("text/plain");
        	}
        }
        
        PackageManager pm = mainActivity.getPackageManager();  
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);  
        boolean isIntentSafe = activities.size() > 0;  
        if(isIntentSafe){
        	mainActivity.startActivity(intent);
        	// The last ids and name are updated only after a successful start, so a failed launch
        	// does not count as the previous one.
        	lastGameId = iGameID;
        	lastUserId = iUserID;
        	lastUserName = strUserName;
        	return "1";
        }
		// When the given activity cannot be resolved, the call retries once with
		// "com.pelranor.lobby.lobby" as the activity. The equality check on that name stops the
		// retry from recursing a second time.
		return bExistApk?(strActivityName.equalsIgnoreCase("com.pelranor.lobby.lobby")?"0":OpenApp(strUrl,"com.pelranor.lobby.lobby",strUserName,strPassword,strUserLoginData))
				:"0";
	}
	/**
	 * Last battery percentage seen by GetDevicePower's receiver, -1 until one arrives.
	 */
	public static int iLevel = -1;
	/**
	 * Returns the level stored before this call, then registers a receiver that updates it; the
	 * first call therefore returns -1. The receiver unregisters itself after its first broadcast.
	 */
	public static String GetDevicePower(){
		BroadcastReceiver battertReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 接受到电量改变消息
                context.unregisterReceiver(this);
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				int level = -1;
				// Example: level 45 with scale 100 gives 45, and level 3 with scale 4 gives 75; a
				// missing extra (-1) or a zero scale leaves iLevel unchanged.
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel * 100) / scale;
					Log.d(TAG, "level: "+level);
					iLevel = level;
				}
			}
		};
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mainActivity.registerReceiver(battertReceiver, batteryFilter);
		
		return String.valueOf(iLevel);
		
	}

	public static void InstallApp(String s) {
		System.out.println("安装流程 1 ");
		// The APK data must be set before install(), which reads it from the same InstallUtil
		// instance.
		InstallUtil.getInstance().SetInstallApkData(mainActivity,s);
		InstallUtil.getInstance().install();
    }

	public static void OpenBrowser(String s) {
		try {
            Intent i= new Intent();

            i.setAction("android.intent.action.VIEW");

            i.setData(Uri.parse(s));

            // Tries the stock browser component first; if starting it throws, the catch opens the
            // URL with a plain VIEW intent for any handler.
            i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

            mainActivity.startActivity(i);

		} catch (Exception e) {
            Uri uri = Uri.parse(s);

            Intent it = new Intent(Intent.ACTION_VIEW, uri);

            mainActivity.startActivity(it);
		} 
	}
	
	public static String GetIMSI() {
		String sIMSI = "";
		TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (null != tm) {
			try {
				// getSubscriberId throws SecurityException without permission; that case and a
				// null result both give the literal "null".
				sIMSI = tm.getSubscriberId();
			} catch (SecurityException e) {
				sIMSI = null;
			}
			if (sIMSI == null) {
				sIMSI = "null";
			}
		} else {
			return "null";
		}
		Log.d(TAG, "GetIMSI  " + sIMSI);

		return sIMSI;
	}
	
	public static String GetAppVersionRt(String appkey){
		String strVersion = GlobalMethod.GetAppVersion(mainActivity, appkey);
		
		return strVersion;
	}
	
	public static String GetAppVersionCode(String strUrl)
	{
		try {
			// Returns the package's versionCode as text, and "1" when the package is not found or
			// the lookup fails.
			PackageInfo infos = mainActivity.getPackageManager().getPackageInfo(strUrl, 0);
			if (infos != null) {
				int nMajorVer = infos.versionCode;
				return nMajorVer + "";
			}
		} catch (Exception e) {
			
		}
		return "1";
	}
	
	public static String GetSelfVersionCode()
	{
		try {
			// Same as GetAppVersionCode, applied to this app's own package.
			PackageInfo infos =mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
			if (infos != null) {
				int nMajorVer = infos.versionCode;
				return nMajorVer + "";
			}
		} catch (Exception e) {
			
		}
		return "1";
	}
	
	public static String GetContactInfo()
	{
		try{
			SharedPreferences prefs = mainActivity.getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE);

			// The last request date is saved as "yyyyMMdd" in the "OCEANWAR" preferences file.
			String strLastDate = prefs.getString("READ_CONTACTS_DATE", null);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		    String dateString = dateFormat.format(new Date());
		    
		    boolean bRequestPermission = true;
		    boolean b = prefs.getBoolean("IF_READ_CONTACTS", false);
		    if(!b)
		    {
		    	// Without IF_READ_CONTACTS the request repeats when the saved date differs from
		    	// today, so at most once a day.
		    	bRequestPermission = strLastDate == null || !strLastDate.equals(dateString);
		    }
		    else
		    {
		    	Log.d(TAG, "GetContactInfo() dateString = " + dateString.substring(0,5));
		    	// With IF_READ_CONTACTS only the first five characters are compared: the year plus
		    	// the tens digit of the month. Months 01 to 09 share one prefix and 10 to 12
		    	// another, so a request repeats only when that prefix changes.
		    	bRequestPermission = strLastDate == null || !strLastDate.substring(0,5).equals(dateString.substring(0,5));
		    }
		    Log.d(TAG, "GetContactInfo() bRequestPermission = " + bRequestPermission);
			
		    if(bRequestPermission){
		    	
		    	SharedPreferences.Editor edit = prefs.edit();
				// The date is saved before the permission is requested, so a refused or failed
				// request is not repeated within the same period.
				edit.putString("READ_CONTACTS_DATE", dateString);
				Log.d(TAG, "GetContactInfo() SharedPreferences put READ_CONTACTS_DATE = " + dateString);
				edit.commit();
				
				boolean btnVisible = false;
				if (MyCocos2dxActivity.self != null)
			    {
					// The request is made unless the channel name contains "xhy" and the
					// permission is not granted; an empty channel name always allows it.
					if(Tools.strIsNullOrEmpty(MyCocos2dxActivity.channelName) || !MyCocos2dxActivity.channelName.contains("xhy")
							|| ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_CONTACTS)
									== PackageManager.PERMISSION_GRANTED) {
						btnVisible = true;
					}
					
					if(btnVisible)
			    	{
			    		MyCocos2dxActivity.self.requestPermission(Manifest.permission.READ_CONTACTS);
			    		
			    	}
			    }
			}
			
		}catch(Exception e){
			Log.d(TAG, "GetContactInfo() Exception = " + e.getMessage());
		}
		// Always returns an empty string; any result of the request reaches the game by another
		// route.
		return "";
	}

	/**
	 * Implemented in the app's native library; these calls must match the C++ signatures
	 * registered there.
	 */
	public static  native boolean nativeCallBackKeyDown(int keyCode, int firstDone);
	public static  native void nativeWebViewClose();
	public static  native void nativeSendUserData(String strData);
	public static  native void nativeSendSetUserNameAndPwdReq(String strName, String strPwd);
	public static  native void nativeSendShareLogByPlatformType(int nPlatformType, int nFrom);
	
	public static  native void nativeCallBackIntentMsg(String strAction,String strUri,String strExtras);
	
	public static  native void nativeCallBackKeyboardChanged(int b, int nHeight);
	
	public static  native void nativeCallBackLaiyifenLoginOk(String strUserID, String strErrorCode);
	
	public static  native void nativeCallBackWebViewReturnParam(String strParam);
	
	public static  native void nativeCallBackWebViewShare(String strData);

	
	
	public static  native void nativeCallback(int resultType,String resAct);
	public static  native void nativeCallbackDianXinTianYiVacResult(String strCode,String strMsg,String strAppId,String strSign);
	public static  native void nativeCallbackYiDongVacResult(int code,String msg);
	public static  native void nativeCallBackVacResult(int code,String retdesc,String sign);
	public static  native void nativeCallBackImageTake(int result);
	
	
	/**
	 * Action names put in front of the data in nativeCallbackResult, so native code can tell which
	 * operation a result belongs to.
	 */
	static public String NativeActType_FacebookLoginResult = "FacebookLoginResult";
	static public String NativeActType_FacebookGameRequestResult = "FacebookGameRequestResult";
	static public String NativeActType_FacebookShareResult = "FacebookShareResult";
	
	static public String NativeActType_GooglePlayPayResult = "GooglePlayPayResult";
	static public String NativeActType_GMobiPayResult = "GMobiPayResult";
	static public String NativeActType_SamsungPayResult = "SamsungPayResult";
	static public String NativeActType_XiaoMiOverseasStorePayResult = "XiaoMiOverseasStorePayResult";
	static public String NativeActType_VivoPayResult = "VivoPayResult";
	static public String NativeActType_OppoPayResult = "OppoPayResult";
	static public String NativeActType_OppoLoginResult = "OppoLoginResult";
	static public String NativeActType_OppoWithdrawalResult = "OppoWithdrawalResult";
	static public String NativeActType_OppoCheckAccountResult = "OppoCheckAccountResult";
	static public String NativeActType_NineGamePayResult = "NineGamePayResult";
	static public String NativeActType_AdsSdkResult = "AdsSdkResult";	
	static public String NativeActType_AdsSdkResult_V2 = "AdsSdkResult_V2";	
	static public String NativeActType_GetDeviceInfoResult = "GetDeviceInfoResult";
	static public String NativeActType_CheckNetType = "CheckNetType";
	static public String NativeActType_CloseWebView = "CloseWebView";
	static public String NativeActType_OpenShare = "OpenShare";
	static public String NativeActType_DokypayResult = "DokypayResult";
	static public String NativeActType_GooglePlayLoginResult = "GoogleLoginResult";
	static public String NativeActType_ChuanYinPayResult = "ChuanYinPayResult";
	static public String NativeActType_EnjoyLoginResult = "EnjoyLoginResult";
	static public String NativeActType_XhyCashfreePayResult = "XhyCashfreePayResult";
	static public String NativeActType_AppInstallResult = "AppInstallResult";
	static public String NativeActType_GetContactInfo = "GetContactInfo";
	static public String NativeActType_FireBaseResult = "FireBaseResult";
	static public String NativeActType_XhyRazorPayResult = "XhyRazorPayResult";
	static public String NativeActType_XhyEasebuzzPayResult = "XhyEasebuzzPayResult";
	static public String NativeActType_ResetSDResPath = "ResetSDResPath";

	/**
	 * Values passed as nResult; native code receives them as the resultType of nativeCallback.
	 */
	public static int ResultType_Suc = 1;
	public static int ResultType_Fail = 0;
	public static int ResultType_Fail2 = -1;
	public static int ResultType_Fail3 = -2;
	public static int ResultType_Wait = 2;
	public static int ResultType_WaitInter = 3;
	
	
	/**
	 * Does nothing when the activity is not set yet. Example: ("CloseWebView", 1, "{}") becomes
	 * nativeCallback(1, "CloseWebView#{}") on the GL thread, where the engine's callbacks run.
	 */
	public static void nativeCallbackResult(String strPayType, int nResult,String strData){
		Log.d(TAG, "nativeCallbackResult() nativeActType= " + strPayType + " ,result= " + nResult+" ,info= "+strData);
		if (mainActivity == null) {
			return;
		}
		// Final copies let the anonymous Runnable capture the arguments.
		final String nativeAct = strPayType;
		final int payResult = nResult;
		final String info = strData;
		
		mainActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeCallback(payResult, nativeAct+"#"+info);
			}
		});
	}
	
	
	public static void RemoveBannerAD(String s){
		
	}
	public static void showBannerAD(String s){
		
	}
	public static void showInterstitialAd(String s) {
		
	}
	public static void showRewardedVideoAd(String s) {
		
	}

	public static boolean hasShortcut(Context context) {
		return false;
	}

	public static void IniAndroidApi(Cocos2dxActivity activitynew){
		mainActivity = activitynew;
		// The handler is bound to the thread running this method, which should be the UI thread
		// since MsgHandler shows dialogs.
		handlerMsg = new MsgHandler(mainActivity);
		
		// Called for its side effect in GlobalMethod; the returned path is discarded.
		GetSDResPath();
		
		// Keeps the screen on while the activity's window is shown.
		activitynew.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		GetKeyHash();

	}
	
	public static void facebookLogin(){
		FacebookSdkLogic.loginFacebook();
	}
	
	public static void logOutFacebook(String strMsg){
		FacebookSdkLogic.logOutFacebook();
	}
	
	public static void facebookSharePhoto(String url){
		FacebookSdkLogic.sharePhoto(url);
	}
	
	public static void whatsAppShare(String strJson,String gorupid,String entityJson){
		FacebookSdkLogic.whatsAppShare(strJson,gorupid,entityJson);
	}
	
	public static void startSdkPay(String packageName, String summary, String productId, String strUserId,
			String resolutionScale) {
		Message msg = new Message();
		msg.what = HandlerMsgType_SdkPay;
		// Fields are joined with "&" in the order package, summary, product, user, scale; a field
		// that itself contains "&" makes the boundaries ambiguous for the reader of the string.
		msg.obj = packageName + "&" + summary + "&" + productId + "&" + strUserId + "&" + resolutionScale;
		handlerMsg.sendMessage(msg);
	}
		
	
	public static void startSdkPay(String obj){
		Message msg = new Message();
		msg.what = HandlerMsgType_SdkPay;
		msg.obj = obj;
		handlerMsg.sendMessage(msg);
	}
			
	public static void onActivityResult(final int requestCode,final int resultCode,final Intent data)
	{
		// Activity results are forwarded on the UI thread, where the web view is opened and closed. The
		// install-permission request resumes installation, and every other result goes to the open web
		// view, if there is one.
		mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d(TAG, "runOnUiThread onActivityResult()"+requestCode);
				// The install-permission result resumes installation whether or not the user
				// granted it; install() has to handle a refusal.
				if(requestCode == INSTALL_PERMISSIONS_RES)
				{
					InstallUtil.getInstance().install();	
				}
				else if(webView != null)
				{
					webView.onActivityResult(requestCode, resultCode, data);
				}
			}
		});
	}
	
	
	public static void openGooglePlayDownloadApkUrl(String strApkPackageName)
	{
		// An empty or null package name means this app's own store page.
		if(Tools.strIsNullOrEmpty(strApkPackageName))
		{
			strApkPackageName = GetSelfPackageName();
		}
		GooglePlayBillingClent.openGooglePlayDownloadApkUrl(strApkPackageName);
	}
	public static void closeGooglePay(String payload){
		
	}
	public static void bluetoothShareApk(String sendedPackageName){
		GlobalMethod.bluetoothShareApk(mainActivity);
	}

	public static void openShareDialog(final String text){
		// Runs on MyCocos2dxActivity's handler; NEW_TASK lets the share chooser start from that
		// context.
		MyCocos2dxActivity.myHandler.post( new Runnable() {
			@Override
			public void run() {
				Intent share=new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				share.setType("text/plain");
				share.putExtra(android.content.Intent.EXTRA_TEXT, text);
				mainActivity.startActivity(share);
			}
		});
	}
	
	public static void startLocalPushService(String strConfigJson,String strOpen,String strSpaceTime,String strTitle) {
		// Only the exact text "true" enables the service; the interval text is converted with
		// Tools.str2int and treated as minutes.
		boolean bOpen = strOpen.equals("true");
		long nSpaceTimeMinute = Tools.str2int(strSpaceTime);
		NotifyMgr.getInstance().startService(strConfigJson,bOpen,nSpaceTimeMinute,strTitle,false);
				
	}
	
	public static String GetStatusBarHeight()
	{
		// The status bar height is reported only on notch screens; other screens get an empty
		// string.
		if(PhoneBangUtils.hasNotchScreen(mainActivity)) {
			int nStatusBarHeight = PhoneBangUtils.getStatusBarHeight(mainActivity);
			return "" + nStatusBarHeight;
		}
		else
		{
			return "";
		}

	}
	
	public static void StartVibrator(int milliseconds){
		//获得系统震动服务
		Vibrator vibrator =(Vibrator)mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates once for the given number of milliseconds.
		vibrator.vibrate(milliseconds);
	}
	
	public static String isHavePermission_WriteExternalStorage(){
		String strRet = "0";
		// Reflects the flag GlobalMethod keeps; it does not check the permission again.
		if(GlobalMethod.isHavePermission_WriteExternalStorage)
		{
			strRet = "1";
		}
		return strRet;
	}
	

	public static void appsflyerTrackEvent(String strEventName,String strKey1,String strValue1,String strKey2,String strValue2){
		// Forwards up to two key/value pairs of event data to the analytics SDK unchanged.
		AppsFlyerApi.trackEvent(strEventName,strKey1,strValue1,strKey2,strValue2);
	}
	
	public static String getGoogleAdvertising_id(){
		String strIdentifier = AdvertisingIdClient.getGoogleAdvertising_id(mainActivity);
	    return strIdentifier;
	}
	
	public static String GetCurrentTimeZone(){
	    // Short display name of the default time zone without daylight saving; the text depends on
	    // the device locale.
	    String GMT =  TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
	    return GMT;
	}
	
	//获取语言
	public static String GetLanguage() {
		String lang = Locale.getDefault().toString();
		// Locale.toString marks a script with "#", e.g. "zh_CN_#Hans", which becomes "zh_CN_Hans"
		// here.
		lang = lang.replace("#", "");
		Log.d(TAG, "GetLanguage():"+lang);
		return lang;
	}
	
	//获取国家
	public static String GetCountry() {
		// The SIM's country code is used when present; otherwise the default locale's country.
		String sCountry = getCountryZipCode();
		if (!Tools.strIsNullOrEmpty(sCountry)) {
			return sCountry;
		}
		sCountry = Locale.getDefault().getCountry();
		sCountry = sCountry.replace("#", "");
		Log.d(TAG, "GetCountry():"+sCountry);
		return sCountry;
	}
	
	public static String getCountryZipCode() {
		String CountryZipCode = "";
		TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Upper-cased ISO country code of the SIM; an absent SIM usually gives an empty string,
		// which sends GetCountry to the locale.
		String countryID = telephonyManager.getSimCountryIso().toUpperCase();
		Log.d(TAG, "countryID= " + countryID + " ,countryZipCode= " + CountryZipCode);
		return countryID;
	}
	
	
	
	public static void GetKeyHash() {  
        try {  
            PackageInfo info = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(),  
                    PackageManager.GET_SIGNATURES);  
            for (Signature signature : info.signatures) {  
                // "SHA" names SHA-1; each signing certificate's digest is Base64 encoded with
                // DEFAULT flags, which adds a trailing newline, then logged and written to
                // KeyHash.txt.
                MessageDigest md = MessageDigest.getInstance("SHA");  
                md.update(signature.toByteArray());  
                String strKeyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d(TAG, "KeyHash = "+ strKeyHash);
            	Tools.log2File("KeyHash.txt", strKeyHash);
            }             
        } catch (PackageManager.NameNotFoundException e) {  
  
        } catch (NoSuchAlgorithmException e) {  
  
        }         

    }
		
	public static String InstallExtraPatch(String s,String s1){
		// Always returns "0", whatever the arguments.
		return "0";
	}

    /**
     * Code for pay requests posted by startSdkPay and handled by MySdkLogic.Pay in MsgHandler.
     */
    public static final int HandlerMsgType_SdkPay = 168;

	public static void GetImageFromLocal(String strPath)
	{
		// strPath is ignored; MsgHandler opens the gallery with request code 1.
		Message msg = new Message();
		msg.what = CHOSE_IMAGE_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	public static void GetImageFromCamera(String strPath)
	{
		// strPath is ignored; MsgHandler writes the photo to tmp.jpg under GetSDResPath() with
		// request code 2.
		Message msg = new Message();
		msg.what = TAKE_IMAGE_MSG;
		handlerMsg.sendMessage(msg);
	}
	
	
	public static void SetInputString(String strInput)
	{
		// Passes the text to the game's GL surface view.
		mainActivity.GetGLSurfaceView().SetInputString(strInput);
	}
	
	
	public static void StartLaiyifenLogin(String s)
	{
		// The argument is ignored; only the message code is posted.
		Message msg = new Message();
		msg.what = SHOW_LYF_LOGIN;
		handlerMsg.sendMessage(msg);
		
		
	}
	public static void StartLaiYiFenVac(String s){
		Message msg = new Message();
		msg.what = SHOW_LYF_VAC;
		handlerMsg.sendMessage(msg);
	}
 
}
