// Stand-in for the Google Play Services API client (not served here): receives the result of a PendingResult.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public interface ResultCallback<R extends Result> {

    void onResult(@NonNull R result);
}
