package com.facebooksdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.pelranor.common.GlobalMethod;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's events to AppsFlyer and keeps the install's conversion data for the game.
 * init must run in Application.onCreate, before any event.
 */
public class AppsFlyerApi {
    public static final String TAG = AppsFlyerApi.class.getSimpleName() + " ";

    private static Context context = null;
    /**
     * Starts as "" so getAfConversionData never returns null. Each successful delivery replaces
     * the whole value.
     */
    private static String conversionData = "";

    public static void init(Application application) {
        context = application;
        // The dev key comes from the manifest meta-data AF_DEV_KEY.
        String devKey = GlobalMethod.getMetaStringValue(application, "AF_DEV_KEY");
        AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                conversionData = new JSONObject(map).toString();
                Log.d(TAG, "onConversionDataSuccess() " + conversionData);
            }

            @Override
            public void onConversionDataFail(String error) {
                Log.d(TAG, "onConversionDataFail() " + error);
            }
        }, application);
        // start comes after init so the conversion listener is registered before the SDK begins.
        // trackEvent before init passes a null context.
        AppsFlyerLib.getInstance().start(application);
    }

    /**
     * Both pairs are always put, so empty keys or values are sent as they are. If key1 equals
     * key2, only value2 is kept.
     */
    public static void trackEvent(String eventName, String key1, String value1, String key2, String value2) {
        Log.d(TAG, "trackEvent() eventName=" + eventName + " ," + key1 + "=" + value1 + " ," + key2 + "=" + value2);
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(key1, value1);
        eventValues.put(key2, value2);
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
    }

    /**
     * The conversion data as JSON, or "" until AppsFlyer has delivered it.
     */
    public static String getAfConversionData() {
        return conversionData;
    }
}
