/*
 * Static helpers for an Android Cocos2d-x client. They resolve the launcher activity, a storage
 * root and manifest metadata; read network and package state; and manage one shared progress
 * dialog and default SharedPreferences. They also run a process, send a form POST, produce MD5
 * hex, build thumbnails and random codes, and send the installed APK to a share target. Several
 * lookups are cached in static fields (launcher name, storage path, preferences handle, dialog)
 * and reused by later calls. GetSDResPath reads isHavePermission_WriteExternalStorage, so that
 * flag's value at the first call decides the cached path.
 */
package com.pelranor.common;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.pelranor.main.MyCocos2dxActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GlobalMethod {

	public final static String TAG = GlobalMethod.class.getSimpleName() + " ";
	public static String m_strLaunchActivityName = null;
	public static int g_iNetWorkOperator = -1;

	/**
	 * Returns the class name of the first activity in this package that answers MAIN/LAUNCHER and
	 * caches it. When none is found, null is returned and nothing is cached, so the next call
	 * queries PackageManager again.
	 */
	public static String GetLaunchActivityName(Context context) {
		if (m_strLaunchActivityName != null)
			return m_strLaunchActivityName;

		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.setPackage(context.getPackageName());
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);
		if (appList.size() > 0) {
			ResolveInfo resolveInfo = appList.get(0);
			m_strLaunchActivityName = resolveInfo.activityInfo.name;
			Log.d(TAG, "add short cut  class name " + m_strLaunchActivityName);
			return m_strLaunchActivityName;
		} else {
			return null;
		}
	}


	/**
	 * Nothing in this class sets it. GetSDResPath reads it, and only its value during the call
	 * that fills the cached path matters.
	 */
	public static boolean isHavePermission_WriteExternalStorage = false;
	
    /**
     * Accepts 2 to 10 characters. The first two must lie in U+4E00–U+9FA5, the common CJK
     * ideograph block. Up to eight more may be such ideographs, ASCII letters, digits or
     * underscore. Example: two ideographs followed by "ab_1" matches, while "ab" alone fails on
     * its first character.
     */
    public  static boolean CheckNickNameCorrect(String nickName){
    	Pattern p = Pattern.compile("^[\u4E00-\u9FA5][\u4E00-\u9FA5][\u4E00-\u9FA5A-Za-z0-9\\_]{0,8}$");
        Matcher m = p.matcher(nickName);
        if (m.matches())
        	return true;
        else
        	return false;
    }
	
	public static final boolean setMobileNetEnable(Context context){
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return false;
	}

	/**
	 * Cached storage root, where empty means not yet resolved. Once it is non-empty, GetSDResPath
	 * returns it without rechecking, even if the directory is later removed.
	 */
	public static String m_strSdPath = "";
	/**
	 * Resolves the root folder for writable resources. With the permission flag set and media
	 * mounted, it uses a folder under external storage whose name depends on whether the channel
	 * name contains "devtest" or "Indonesia". Unmounted media uses the Cocos2d-x writable path. If
	 * the chosen directory does not exist afterwards, it falls back to the app-specific external
	 * files directory; this includes the case where nothing was chosen, since new File("") does
	 * not exist.
	 */
	public static String GetSDResPath(Context context)
	{
		if(m_strSdPath.length()>0)
			return m_strSdPath;
		Log.d(TAG, "GetSDResPath() have SDCard permission=" + isHavePermission_WriteExternalStorage);
		if(isHavePermission_WriteExternalStorage) {
			try {
				boolean m = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				if (m) {
					m_strSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					if (!Tools.strIsNullOrEmpty(MyCocos2dxActivity.channelName)) {
						if (MyCocos2dxActivity.channelName.contains("devtest")) {
							m_strSdPath += "/texaspokertest/";
						} else if (MyCocos2dxActivity.channelName.contains("Indonesia")) {
							m_strSdPath += "/texaspoker_id/";
						} else {
							m_strSdPath += "/texaspoker/";
						}
					} else {
						m_strSdPath += "/texaspoker/";
					}

					// mkdir creates only the last level; if it fails, the existence check below
					// switches to the app-specific directory.
					File dir = new File(m_strSdPath);
					if (!dir.exists())
						dir.mkdir();

				} else {
					m_strSdPath = Cocos2dxHelper.getCocos2dxWritablePath() + "/";
					Log.d(TAG, "GetSDResPath() not find sd card resPath,strSdPath=" + m_strSdPath);
				}
			}catch(Exception e){
				// An exception here can leave m_strSdPath partly built; the existence check below
				// then decides whether it is kept.
				Log.d(TAG, "GetSDResPath() Exception=" + e.getMessage());
			}
		}
		File dir = new File(m_strSdPath);
		Log.d(TAG, "GetSDResPath(3) strSdPath=" + m_strSdPath+",exists="+dir.exists()+",packageName="+context.getPackageName());
		if(!dir.exists())
		{
			// App-specific external storage needs no storage permission, which is why it serves as
			// the last resort.
			m_strSdPath = context.getApplicationContext().getExternalFilesDir(null) + "/";
			dir = new File(m_strSdPath);
			if (!dir.exists())
				dir.mkdir();
		}
		Log.d(TAG, "GetSDResPath(4) strSdPath="+m_strSdPath+",exists="+dir.exists()+",packageName="+context.getPackageName());
		return m_strSdPath;
	}
	/**
	 * One dialog object shared by showProgressDialog and dismissProgressDialog, so at most one
	 * progress indicator is shown through these helpers.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Reuses the shared dialog while its owner activity is the given context; otherwise it builds
	 * a new indeterminate, non-cancelable one. A repeated call while the dialog is shown only
	 * changes the text, so one dismissProgressDialog closes it however many times it was shown.
	 */
	public static void showProgressDialog(Context context, String message)
	{
		if(progressDialog == null || progressDialog.getOwnerActivity() != context)
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if(!progressDialog.isShowing())
			progressDialog.show();
	}
	/**
	 * Does nothing when no dialog exists or it is already hidden; the dialog object is kept for
	 * reuse.
	 */
	public static void dismissProgressDialog()
	{
		if((progressDialog!=null)&&(progressDialog.isShowing()))
			progressDialog.dismiss();
	}
	/**
	 * Reads a string entry from the application's manifest meta-data. A null argument, a missing
	 * bundle, a missing or non-string key, or an unknown package all yield "" rather than null.
	 */
	public static String getMetaStringValue(Context p_context, String meta_name)
	{
		if (p_context == null || meta_name == null)
			return "";
		Bundle bundle = null;
		try
		{
			ApplicationInfo appInfo = p_context.getPackageManager().getApplicationInfo(
					p_context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null)
				bundle = appInfo.metaData;
			if (bundle == null)
				return "";

			String result = bundle.getString(meta_name);
			if (result == null)
				return "";
			else
			{
				Log.d(TAG, "getMetaStringValue  re  " + result);
				return result;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	/**
	 * Same lookup for an int. Bundle.getInt returns 0 when the key is absent or not an int, so
	 * that case cannot be told apart from a real value of 0.
	 */
	public static int getMetaIntValue(Context p_context, String meta_name)
	{
		if (p_context == null || meta_name == null)
			return 0;
		Bundle bundle = null;
		try
		{
			ApplicationInfo appInfo = p_context.getPackageManager().getApplicationInfo(
					p_context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null)
				bundle = appInfo.metaData;
			if (bundle == null)
				return 0;

			int result = bundle.getInt(meta_name);

			Log.d(TAG, "getMetaIntValue  re  " + result);
			return result;

		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	/**
	 * Treats the app as in the foreground when the top activity of the most recent task belongs to
	 * this package; getRunningTasks(1) asks for just that one task. An empty list is reported as
	 * background.
	 */
	public static boolean CheckIfAppRun(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
		if(appTask.size()>0){
			if(appTask.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())){
				Log.d(TAG,"CheckIfAppRun run IMPORTANCE_FOREGROUND");
				return true;
			}else{
				Log.d(TAG, "CheckIfAppRun run IMPORTANCE_BACKGROUND " + appTask.get(0).topActivity.getPackageName());
			}
		}
		Log.d(TAG,"CheckIfAppRun run IMPORTANCE_BACKGROUND");
		return false;
	}

	/**
	 * Scales a bitmap wider or taller than 96 pixels to exactly 96×96 with filtering. Each side is
	 * scaled independently, so the aspect ratio is not kept. Example: 192×96 gives factors 0.5 and
	 * 1.0 and a 96×96 result, while an 80×60 input is returned as the same object.
	 */
	public static Bitmap createBitmapThumbnail(Bitmap bitMap){
		if (bitMap == null)
			return null;
		int THUMBNAIL_WIDTH = 96;
		int THUMBNAIL_HEIGHT = 96;
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		if(THUMBNAIL_WIDTH >= width && THUMBNAIL_HEIGHT >= height)
			return bitMap;
		float scaleWidth = ((float)THUMBNAIL_WIDTH) / width;
		float scaleHeigth = ((float)THUMBNAIL_HEIGHT) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeigth);
		Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
		return newBitMap;
	}

	/**
	 * Reports "WIFI" for a connected Wi-Fi network, "3G/GPRS" for any other connected type, and
	 * "NO NETWORK" when no active network is both available and connected.
	 */
	public static String GetNetStatusName(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				return "WIFI";
			else
				return "3G/GPRS";
		}
		else
			return "NO NETWORK";
	}
	/**
	 * Depends on the exact "NO NETWORK" text returned above; changing that string there changes
	 * this result.
	 */
	public static boolean CheckNetStatus(Context context) {
		return !GetNetStatusName(context).equalsIgnoreCase("NO NETWORK");
	}
	public static String GetSelfAppVersion(Context context)
	{
		return GetAppVersion(context,context.getPackageName());
	}
	public static int GetSelfAppVersionInt(Context context)
	{
		return GetAppVersionInt(context, context.getPackageName());
	}
	/**
	 * Falls back to "1" when the package lookup fails, unlike GetAppVersion, which falls back to
	 * "".
	 */
	public static String GetSelfAppVesionCode(Context context){
		return GetAppVesionCode(context,context.getPackageName());
	}

	/**
	 * Returns the versionName of the given package, or "" if it is not installed or the lookup
	 * throws.
	 */
	public static String GetAppVersion(Context context,String packName)
	{
		try
		{
			final PackageInfo info = context.getPackageManager().getPackageInfo(packName, 0);
			if (info != null)
				return info.versionName;
		}
		catch (Exception e)
		{
		}
		return "";
	}

	public static String GetAppVesionCode(Context context,String packName){
		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(packName,0);
			if(info != null){
				return info.versionCode + "";
			}
		}catch (Exception e){

		}
		return "1";
	}
	
	/**
	 * Turns a decimal versionName into an int scaled by 100, and the 0.001 offset keeps float
	 * rounding from dropping a unit. Example: "1.15" parses to about 1.1499999, which alone would
	 * give 114, while (1.1499999 + 0.001) × 100 is about 115.09, giving 115. An empty name gives
	 * 0.
	 */
	public static int GetAppVersionInt(Context context,String packName)
	{
		String versionName = GetAppVersion(context,packName);
		if(versionName.length()==0)
			return 0;
		float ver = (Float.valueOf(versionName)+ 0.001f)*100;
		return (int)ver;
	}


	/**
	 * Default preferences handle, created lazily from the first context passed to any of the four
	 * accessors below and reused afterwards.
	 */
	static SharedPreferences sharedPreferences = null;

	/**
	 * Returns 0 for a missing key. An exception, such as the key holding a non-int value, is
	 * printed and also gives 0.
	 */
	public static int GetSharedPreferencesInt(Context context, String fieldName) {
		try {
			if (sharedPreferences == null)
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			int result = sharedPreferences.getInt(fieldName, 0);
			return result;

		} catch (Exception e) {
			e.printStackTrace();

			return 0;
		}
	}

	/**
	 * commit writes synchronously before returning; any failure is only printed.
	 */
	public static void SetSharedPreferencesInt(Context context, String fieldName, int value) {
		try {
			if (sharedPreferences == null)
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor e = sharedPreferences.edit();
			e.putInt(fieldName, value);
			e.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing keys and failures both return "", so a stored empty string cannot be told apart from
	 * no entry.
	 */
	public static String GetSharedPreferencesStr(Context context, String fieldName) {
		try {
			if (sharedPreferences == null)
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			String result = sharedPreferences.getString(fieldName, "");
			return result;

		} catch (Exception e) {
			e.printStackTrace();

			return "";
		}
	}

	public static void SetSharedPreferencesStr(Context context, String fieldName, String value) {
		try {
			if (sharedPreferences == null)
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor e = sharedPreferences.edit();
			e.putString(fieldName, value);
			e.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs the command and returns its standard error, then a newline, then its standard output,
	 * decoded with the platform charset. The caller blocks until both streams close, and any
	 * exception is printed and yields "".
	 */
	public static String exec(String[] command)
	{
		String result = "";
		ProcessBuilder pb = new ProcessBuilder(command);
		InputStream in = null;
		InputStream err = null;
		Process process = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = -1;
			process = pb.start();
			err = process.getErrorStream();
			in = process.getInputStream();
			// Standard output is drained beside standard error, so a child that fills one pipe
			// while the other is read does not block.
			final InputStream out = in;
			final ByteArrayOutputStream outData = new ByteArrayOutputStream();
			Thread outReader = new Thread() {
				public void run() {
					try {
						int b;
						while ((b = out.read()) != -1) {
							outData.write(b);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			outReader.start();
			while ((read = err.read()) != -1) {
				baos.write(read);
			}
			baos.write('\n');
			// join waits for the reader thread, so outData is complete before it is appended.
			outReader.join();
			outData.writeTo(baos);
			byte[] data = baos.toByteArray();
			result = new String(data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (err != null)
					err.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// destroy ends the child if it is still alive after its streams were read and closed.
			if (process != null)
				process.destroy();
		}
		return result;
	}
	/**
	 * Sends a form-encoded POST with UTF-8 parameters; params may be null, which sends no body.
	 * The body is returned as a UTF-8 string only for status 200, and any other status or any
	 * exception gives null. The call blocks the calling thread.
	 */
	public static String GetHttpInfo(String url,LinkedList<BasicNameValuePair> params)
	{
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		try{
			if(params!=null){
				HttpEntity httpEntity = new UrlEncodedFormEntity(params,"utf-8");
				request.setEntity(httpEntity);
			}
			HttpResponse respond = httpClient.execute(request);
			if(respond.getStatusLine().getStatusCode()==200){
				result = EntityUtils.toString(respond.getEntity(),"utf-8");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the MD5 digest of the UTF-8 bytes of str as 32 lowercase hex characters; a null str
	 * throws NullPointerException.
	 */
	public static String md5(String str) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("System doesn't support MD5 algorithm.");
		}
		try {
			digest.update(str.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("System doesn't support your  EncodingException.");
		}
		byte[] bytes = digest.digest();
		String md5Str = new String(encodeHex(bytes));
		return md5Str;
	}
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	/**
	 * Output is twice the input length. The masks avoid sign extension of negative bytes: for 0xAB
	 * (-85), (0xF0 & -85) >>> 4 is 10, giving 'a', and 0x0F & -85 is 11, giving 'b'.
	 */
	public static char[] encodeHex(final byte[] data) {
		final int l = data.length;
		final char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			out[j++] = hexDigits[(0xF0 & data[i]) >>> 4];
			out[j++] = hexDigits[0x0F & data[i]];
		}
		return out;
	}
	/**
	 * Builds a string of lenth characters, each drawn from the 36 digits and uppercase letters;
	 * zero or a negative length returns "".
	 */
	public static String CreateRandString(int lenth){
		String[] beforeShuffle = new String[]{"0","1","2","3","4","5","6","7","8","9",
				"A","B","C","D","E","F","G","H","I", "J","K","L","M","N","O","P","Q",
				"R","S","T","U","V","W","X","Y","Z"};
		Random r = new Random();
		String resultCode = "";
		for(int i = 0; i < lenth; i++){
			resultCode += beforeShuffle[r.nextInt(36)];
		}
		return resultCode;
	}

	public static int GetNetWorkOperator(Context context)
	{
		return 0;
	}
	/**
	 * Copies the installed APK into the external cache as <package>.apk and offers it through
	 * ACTION_SEND. It first aims directly at the system Bluetooth share activity; if starting that
	 * throws, it retries without a target class so any matching share activity can answer. If the
	 * copy fails, the original APK path is shared instead. Returns true once an activity was
	 * started.
	 */
	public static boolean bluetoothShareApk(Context context)
	{
		final String source_path = context.getApplicationInfo().publicSourceDir;
		File srcFile = new File(source_path);
		File dstFile = null;

		try {
			dstFile = new File(context.getApplicationContext().getExternalCacheDir(), context.getApplicationInfo().packageName + ".apk");
			copyFile(srcFile, dstFile);
			Log.v(TAG, "bluetoothShareApk() copy file end");
		} catch (Exception e) {
			Log.v(TAG, "bluetoothShareApk() copy file exception="+e.toString());
			dstFile = srcFile;
		}

		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("application/vnd.android.package-archive");

			intent.setClassName("com.android.bluetooth",
					"com.android.bluetooth.opp.BluetoothOppLauncherActivity");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读取权限
				Uri fileuri = FileProvider.getUriForFile(context, "com.welmero.texaspoker.in.fileProvider", dstFile);
				intent.putExtra(Intent.EXTRA_STREAM, fileuri);
			} else {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dstFile));
			}
			context.startActivity(intent);
			Log.v(TAG,"bluetoothShareApk() bluetooth send");
			return true;
		} catch (Exception e) {
			Log.v(TAG,"bluetoothShareApk() bluetooth send exception="+e.toString());
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("application/vnd.android.package-archive");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读取权限
					Uri fileuri = FileProvider.getUriForFile(context, "com.welmero.texaspoker.in.fileProvider", dstFile);
					intent.putExtra(Intent.EXTRA_STREAM, fileuri);
				} else {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dstFile));
				}
				context.startActivity(intent);
				Log.v(TAG,"bluetoothShareApk() exception,bluetooth send");
				return true;
			} catch (Exception e2) {
				Log.v(TAG,"bluetoothShareApk() bluetooth send exception2="+e2.toString());
				return false;
			}
		}
	}

	/**
	 * Copies src to dst through a 1 KB buffer, overwriting dst. Both streams are closed even when
	 * a read or write throws, and the IOException still reaches the caller.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		int BUFF_SIZE = 1024;
		InputStream in = new FileInputStream(src);
		OutputStream out = null;
		try {
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[BUFF_SIZE];
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			if (out != null)
				out.close();
		}
	}
	
}
