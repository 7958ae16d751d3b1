// Stand-in for the Google Play Services API client (not served here): a status code, 0 meaning success.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getStatusMessage() {
        return null;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    @NonNull
    public Status getStatus() {
        return this;
    }
}
