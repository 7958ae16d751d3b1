// Stand-in for Google Play Billing (not served here): a store that answers unpaid; only a test's own call adds a SKU to its empty catalogue or makes the next billing flow paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, String> catalogue = new HashMap<>();
    private static final Set<String> unconsumedTokens = new HashSet<>();
    private static boolean payNextFlow = false;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public static void addSku(@NonNull String sku, @NonNull String price) {
        catalogue.put(sku, price);
    }

    public static void payNextFlow() {
        payNextFlow = true;
    }

    public static void reset() {
        catalogue.clear();
        unconsumedTokens.clear();
        payNextFlow = false;
    }

    public void startConnection(@NonNull BillingClientStateListener stateListener) {
        // Reports OK at once on the calling thread. The real client connects to the Play Store
        // asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (SkuType.INAPP.equals(params.getType()) && catalogue.containsKey(sku)) {
                found.add(new SkuDetails(sku, catalogue.get(sku)));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!payNextFlow) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            return new BillingResult(BillingResponseCode.OK);
        }
        payNextFlow = false;
        String token = UUID.randomUUID().toString();
        unconsumedTokens.add(token);
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", params.getObfuscatedAccountId());
            json.put("productId", params.getSkuDetails().getSku());
            json.put("purchaseToken", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // There is no signing key here, so the signature is empty.
        Purchase purchase = new Purchase(Purchase.PurchaseState.PURCHASED, false, token, json.toString(), "");
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        int code = unconsumedTokens.remove(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onConsumeResponse(new BillingResult(code), token);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
