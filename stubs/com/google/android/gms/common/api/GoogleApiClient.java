// Stand-in for the Google Play Services API client (not served here): holds the options of the added APIs and a connected flag.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {
    private final Map<Api<?>, Object> options;
    private boolean connected;

    private GoogleApiClient(Map<Api<?>, Object> options) {
        this.options = options;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(@NonNull Api<O> api) {
        return (O) options.get(api);
    }

    /**
     * Connects at once; the real connect finishes asynchronously.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {
        private final Map<Api<?>, Object> options = new HashMap<>();

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O apiOptions) {
            options.put(api, apiOptions);
            return this;
        }

        @NonNull
        public GoogleApiClient build() {
            return new GoogleApiClient(options);
        }
    }
}
