// Stand-in for the Google Play Services API client (not served here): anything that carries a Status.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public interface Result {

    @NonNull
    Status getStatus();
}
