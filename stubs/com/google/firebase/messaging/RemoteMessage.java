// Stand-in for Firebase Cloud Messaging (not served here): a message read from the extras of an FCM intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String KEY_FROM = "from";
    private static final String KEY_NOTIFICATION_BODY = "gcm.notification.body";

    private final Bundle extras;
    private final Map<String, String> data;

    public RemoteMessage(@Nullable Bundle extras) {
        this.extras = extras == null ? new Bundle() : new Bundle(extras);
        this.data = Collections.unmodifiableMap(readData(this.extras));
    }

    @SuppressWarnings("deprecation")
    private static Map<String, String> readData(Bundle extras) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : extras.keySet()) {
            if (key.equals(KEY_FROM) || key.startsWith("google.") || key.startsWith("gcm.")) {
                continue;
            }
            Object value = extras.get(key);
            if (value instanceof String) {
                map.put(key, (String) value);
            }
        }
        return map;
    }

    @Nullable
    public String getFrom() {
        return extras.getString(KEY_FROM);
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public Notification getNotification() {
        String body = extras.getString(KEY_NOTIFICATION_BODY);
        return body == null ? null : new Notification(body);
    }

    /**
     * Holds only the body, unlike the Firebase class, which also gives the title and other
     * notification fields.
     */
    public static final class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
