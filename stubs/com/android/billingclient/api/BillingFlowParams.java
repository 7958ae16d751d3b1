// Stand-in for Google Play Billing (not served here): what a purchase flow buys and for which account.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BillingFlowParams {

    private final SkuDetails skuDetails;
    @Nullable
    private final String obfuscatedAccountId;

    private BillingFlowParams(SkuDetails skuDetails, @Nullable String obfuscatedAccountId) {
        this.skuDetails = skuDetails;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @Nullable
    String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public static final class Builder {

        private SkuDetails skuDetails;
        private String obfuscatedAccountId;

        private Builder() {
        }

        @NonNull
        public Builder setSkuDetails(@NonNull SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        @NonNull
        public Builder setObfuscatedAccountId(@NonNull String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        @NonNull
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, obfuscatedAccountId);
        }
    }
}
