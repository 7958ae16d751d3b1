package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import com.sdk.MySdkLogic;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device queries the game makes through sdkCommand and GetDeviceInfo.
 */
public class DeviceQueryTest extends GameTestCase {
    private static String query(String name) {
        return AndroidApiSdk.sdkCommand(name, "", "", "", "");
    }

    @Test
    public void sdkCommandAnswersFromTheDevice() throws Exception {
        Locale locale = Locale.getDefault();
        TimeZone timeZone = TimeZone.getDefault();
        // Locale and time zone are JVM-wide defaults, so they are restored for the tests that
        // follow.
        try {
            shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("id");
            Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
            // The country comes from the SIM ISO code in upper case.
            assertEquals("ID", query("GetCountryCode"));
            // Language, country and script are joined by underscores: zh-Hans-CN gives
            // "zh_CN_Hans".
            assertEquals("zh_CN_Hans", query("GetLanguageCode"));
            assertEquals("GMT+07:00", query("GetTimeZone"));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(timeZone);
        }
        assertEquals("1", query("GetNetStatus"));
        assertEquals("0", query("GetStatusBarHeight"));
        assertEquals("0", query("isSimulator"));

        ShadowBuild.setBrand("Samsung");
        ShadowBuild.setModel("SM-G9910-LONG-NAME");
        // The model is cut to 15 characters: "SM-G9910-LONG-NAME" gives "SM-G9910-LONG-N".
        assertEquals("Samsung|SM-G9910-LONG-N", query("GetBrandAndModel"));
    }

    @Test
    public void countryFallsBackToTheLocaleAndNoNetworkIsReported() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("");
        // An empty SIM country falls back to the default locale's country.
        assertEquals(Locale.getDefault().getCountry(), query("GetCountryCode"));

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the name is "NO NETWORK" and the status is "0".
        assertEquals("NO NETWORK", query("GetNetStatusName"));
        assertEquals("0", query("GetNetStatus"));
    }

    @Test
    public void emulatorBuildIsASimulator() {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        // A fingerprint starting with "generic" is enough on its own.
        assertEquals("1", query("isSimulator"));
    }

    @Test
    public void advertisingIdIsFetchedFromThePlayServicesBinder() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        // The binder answers every transaction with no exception followed by the id string.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                return true;
            }
        };
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);

        // The id arrives asynchronously, so early queries return "". The loop waits up to 100
        // rounds of 20 ms, about 2 s.
        String id = query("GetAdvertisingId");
        for (int i = 0; i < 100 && id.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
            id = query("GetAdvertisingId");
        }
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", id);
    }

    @Test
    public void deviceInfoReachesNative() throws Exception {
        MySdkLogic.doMsgFromJS("GetDeviceInfo");
        String call = NativeCalls.last();
        assertTrue(call, call.startsWith("1 GetDeviceInfoResult#"));
        JSONObject info = new JSONObject(call.substring(call.indexOf('#') + 1));
        assertEquals("Indonesia", info.getString("channel"));
        assertEquals("1.036", info.getString("version"));
        assertEquals("1036", info.getString("versionCode"));
        // No phone-state permission and no p2p0 interface: the id falls back to ANDROID_ID.
        assertEquals("9774d56d682e549c", info.getString("mac"));
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Without the phone-state permission, the IMSI is the string "null".
        assertEquals("null", AndroidApi.GetIMSI());
    }
}
