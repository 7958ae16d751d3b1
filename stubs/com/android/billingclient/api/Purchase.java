// Stand-in for Google Play Billing (not served here): one purchase made through the billing flow.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class Purchase {

    /**
     * Only PURCHASED here; the real class also defines PENDING and UNSPECIFIED_STATE.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    Purchase(int purchaseState, boolean acknowledged, String purchaseToken, String originalJson, String signature) {
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    @NonNull
    public String getOriginalJson() {
        return originalJson;
    }

    @NonNull
    public String getSignature() {
        return signature;
    }
}
