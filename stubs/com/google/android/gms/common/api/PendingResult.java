// Stand-in for the Google Play Services API client (not served here): a result that is already available and is handed to callbacks at once.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(@NonNull R result) {
        this.result = result;
    }

    public void setResultCallback(@NonNull ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
