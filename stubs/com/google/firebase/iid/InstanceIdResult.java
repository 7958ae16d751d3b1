// Stand-in for Firebase Instance ID (not served here): the result carrying this install's token.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(@NonNull String token) {
        this.token = token;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
