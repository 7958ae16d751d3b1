// Stand-in for Google Play Billing (not served here): told how a consume call ended.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface ConsumeResponseListener {

    void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken);
}
