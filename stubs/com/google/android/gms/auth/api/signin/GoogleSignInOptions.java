// Stand-in for Google Sign-In (not served here): what a sign-in asks for (email, id, an id token for a server client id).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, true, null);

    private final boolean emailRequested;
    private final boolean idRequested;
    private final String serverClientId;

    private GoogleSignInOptions(boolean emailRequested, boolean idRequested, @Nullable String serverClientId) {
        this.emailRequested = emailRequested;
        this.idRequested = idRequested;
        this.serverClientId = serverClientId;
    }

    @Nullable
    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private boolean emailRequested;
        private boolean idRequested;
        private String serverClientId;

        public Builder(@NonNull GoogleSignInOptions options) {
            this.emailRequested = options.emailRequested;
            this.idRequested = options.idRequested;
            this.serverClientId = options.serverClientId;
        }

        @NonNull
        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        @NonNull
        public Builder requestId() {
            idRequested = true;
            return this;
        }

        /**
         * Overwrites any earlier id; the real builder rejects two different server client ids.
         */
        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested, idRequested, serverClientId);
        }
    }
}
