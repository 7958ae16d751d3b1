package com.facebooksdk;

import static org.junit.Assert.assertEquals;

import com.appsflyer.AppsFlyerLib;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.sdk.MySdkLogic;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * The game's events reach AppsFlyer, and its conversion data comes back to the game.
 */
public class AppsFlyerTest extends GameTestCase {
    private static AppsFlyerLib.Event lastEvent() {
        List<AppsFlyerLib.Event> events = AppsFlyerLib.getInstance().getLoggedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void eventsAreHandedOnAndConversionDataReturned() throws Exception {
        // Through sdkCommand the pairs are split on "&&" as key, value, key, value.
        AndroidApiSdk.sdkCommand("AppsflyerEvent", "af_purchase", "af_revenue&&15000&&af_currency&&IDR", "", "");
        assertEquals("af_purchase", lastEvent().name);
        assertEquals("15000", lastEvent().values.get("af_revenue"));
        assertEquals("IDR", lastEvent().values.get("af_currency"));

        // From JS, the event name and the pairs follow "#" and are separated by commas.
        MySdkLogic.doMsgFromJS("AppsflyerEvent#af_login,method,facebook,level,3");
        assertEquals("af_login", lastEvent().name);
        assertEquals("facebook", lastEvent().values.get("method"));
        assertEquals("3", lastEvent().values.get("level"));

        // Until the conversion callback fires, the data is the empty string, not "{}".
        assertEquals("", AndroidApiSdk.sdkCommand("getAfConversionData", "", "", "", ""));
        AppsFlyerLib.getInstance().deliverConversionData(Collections.<String, Object>singletonMap("media_source", "facebook_ads"));
        JSONObject data = new JSONObject(AndroidApiSdk.sdkCommand("getAfConversionData", "", "", "", ""));
        assertEquals("facebook_ads", data.getString("media_source"));
    }
}
