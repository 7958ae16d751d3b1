// Stand-in for the AppsFlyer SDK (not served usable here): keeps the dev key, the conversion listener and the events it is handed, in order; there is no attribution server, so conversion data reaches the listener only through deliverConversionData, which only tests call.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static AppsFlyerLib instance;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean started = false;
    private final List<Event> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    /**
     * Only records the event; the real SDK sends it to AppsFlyer.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, new HashMap<>(eventValues)));
    }

    public List<Event> getLoggedEvents() {
        return events;
    }

    public void deliverConversionData(Map<String, Object> conversionData) {
        if (started && conversionListener != null) {
            conversionListener.onConversionDataSuccess(conversionData);
        }
    }
}
