// Stand-in for Google Sign-In (not served here): builds the intent for the absent Google sign-in screen and reads the account that screen returns in its result extras.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    private static final int SIGN_IN_CANCELLED = 12501;

    @NonNull
    public Intent getSignInIntent(@NonNull GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage("com.google.android.gms")
                .putExtra("server_client_id", client.getApiOptions(Auth.GOOGLE_SIGN_IN_API).getServerClientId());
    }

    @NonNull
    public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            int code = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("status", SIGN_IN_CANCELLED);
            return new GoogleSignInResult(null, new Status(code));
        }
        String photo = data.getStringExtra("photoUrl");
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"),
                data.getStringExtra("displayName"), data.getStringExtra("email"), photo == null ? null : Uri.parse(photo));
        return new GoogleSignInResult(account, new Status(0));
    }

    @NonNull
    public PendingResult<Status> signOut(@NonNull GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}
