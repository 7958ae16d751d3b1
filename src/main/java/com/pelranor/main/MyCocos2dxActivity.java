package com.pelranor.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GlobalMethod;
import com.pelranor.common.RTools;
import com.pelranor.common.Tools;
import com.sdk.MySdkLogic;
import com.solbebex.GooglePlayReview;
import com.solbebex.GoogleSdkLogic;
import com.welmero.texaspoker.BuildConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: wires the bridges to the game's activity and forwards the lifecycle, activity
 * results, new intents and permission results to them.
 */
public class MyCocos2dxActivity extends Cocos2dxActivity {
    public static final String TAG = MyCocos2dxActivity.class.getSimpleName() + " ";
    /**
     * Every permission request uses this one code. onRequestPermissionsResult tells the requests
     * apart by permission name.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x0100;

    public static MyCocos2dxActivity self = null;
    public static String channelName = BuildConfig.FLAVOR;
    /**
     * Runnables posted here run on the main thread, whichever thread posts them.
     */
    public static Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Device information that the game asks for with GetDeviceInfo, as one JSON object.
     */
    public static class InfoSet {
        /**
         * A JSONException ends the filling at that field. Keys put before it are still returned;
         * later ones are lost.
         */
        public static String getInfo() {
            JSONObject info = new JSONObject();
            try {
                info.put("mac", AndroidApi.GetMacAddr());
                info.put("imei", AndroidApi.GetIMEI());
                info.put("brand", AndroidApi.GetPhoneBrand());
                info.put("model", AndroidApi.GetDeviceUserName());
                info.put("osVersion", AndroidApi.GetOsVersion());
                info.put("country", AndroidApi.GetCountry());
                info.put("language", AndroidApi.GetLanguage());
                info.put("timeZone", AndroidApi.GetCurrentTimeZone());
                info.put("netStatus", AndroidApi.GetNetStatusName());
                info.put("version", AndroidApi.GetSelfVersion());
                info.put("versionCode", AndroidApi.GetSelfVersionCode());
                info.put("channel", channelName);
                info.put("simulator", AndroidApi.isSimulator());
            } catch (JSONException e) {
                Log.d(TAG, "getInfo() JSONException=" + e.getMessage());
            }
            return info.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        AndroidApi.IniAndroidApi(this);
        AndroidApiSdk.Ini(this);
        RTools.Ini(this);
        GooglePlayReview.init(this);
        MySdkLogic.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AndroidApiSdk.onStart();
        GoogleSdkLogic.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AndroidApiSdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // gameRunning is true only between onResume and onPause.
        Tools.gameRunning = true;
        AndroidApiSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tools.gameRunning = false;
        AndroidApiSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AndroidApiSdk.onStop();
        GoogleSdkLogic.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AndroidApiSdk.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to both bridges, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() requestCode=" + requestCode + " ,resultCode=" + resultCode);
        AndroidApiSdk.onActivityResult(requestCode, resultCode, data);
        MySdkLogic.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this intent instead of the launch one.
        setIntent(intent);
        AndroidApiSdk.onNewIntent(intent);
    }

    public void requestPermission(String permission) {
        Log.d(TAG, "requestPermission() " + permission);
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop is bounded by both arrays. A cancelled request with empty arrays therefore only
        // reaches the final MySdkLogic call.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "onRequestPermissionsResult() " + permissions[i] + " granted=" + granted);
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                GlobalMethod.isHavePermission_WriteExternalStorage = granted;
            } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                if (granted) {
                    // Once the contacts are readable, GetContactInfo asks again only rarely.
                    getSharedPreferences("OCEANWAR", Context.MODE_PRIVATE).edit().putBoolean("IF_READ_CONTACTS", true).apply();
                    // The contacts are read right after the grant and sent as a JSON array string.
                    AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GetContactInfo, AndroidApi.ResultType_Suc, readContacts());
                } else {
                    // A refusal reports failure with an empty string, not "[]".
                    AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GetContactInfo, AndroidApi.ResultType_Fail, "");
                }
            }
        }
        // Runs after every permission result, whatever permissions it held.
        MySdkLogic.onRequestPermissionsResult();
    }

    /**
     * The phone contacts as a JSON array of {"name","phone"}.
     */
    private String readContacts() {
        JSONArray contacts = new JSONArray();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        // A null cursor yields "[]".
        if (cursor == null) {
            return contacts.toString();
        }
        try {
            // There is one row per phone number, so a contact with two numbers appears twice.
            // Column 0 is the name and column 1 the number, following the projection.
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.put(contact);
            }
        } catch (JSONException e) {
            Log.d(TAG, "readContacts() JSONException=" + e.getMessage());
        } finally {
            cursor.close();
        }
        return contacts.toString();
    }
}
