// Stand-in for Google Play Billing (not served here): a catalogue entry, its SKU and its price.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    public String getPrice() {
        return price;
    }
}
