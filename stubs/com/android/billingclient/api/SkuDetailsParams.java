// Stand-in for Google Play Billing (not served here): which SKUs of which type to look up.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public final class SkuDetailsParams {

    private final List<String> skusList;
    private final String type;

    private SkuDetailsParams(List<String> skusList, String type) {
        this.skusList = skusList;
        this.type = type;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkusList() {
        return skusList;
    }

    String getType() {
        return type;
    }

    public static final class Builder {

        private List<String> skusList;
        private String type;

        private Builder() {
        }

        @NonNull
        public Builder setSkusList(@NonNull List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        @NonNull
        public Builder setType(@NonNull String type) {
            this.type = type;
            return this;
        }

        @NonNull
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList, type);
        }
    }
}
