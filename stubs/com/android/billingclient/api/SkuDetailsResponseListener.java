// Stand-in for Google Play Billing (not served here): receives the SKU details a query found.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<SkuDetails> skuDetailsList);
}
