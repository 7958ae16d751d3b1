// Stand-in for the Facebook SDK (not served here): routes the result of a Facebook screen to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    interface ResultReader<RESULT> {
        RESULT read(Bundle extras);
    }

    class Impl implements CallbackManager {
        private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<>();
        private final Map<Integer, ResultReader<?>> readers = new HashMap<>();

        public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, ResultReader<RESULT> reader) {
            callbacks.put(requestCode, callback);
            readers.put(requestCode, reader);
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            FacebookCallback<Object> callback = (FacebookCallback<Object>) callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                callback.onSuccess(readers.get(requestCode).read(data.getExtras()));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException(data == null ? "no result" : data.getStringExtra("error_message")));
            }
            return true;
        }
    }
}
