/*
 * Drives Google Play in-app purchases and opens the app's Play Store page, reporting purchase
 * outcomes to native code through AndroidApi.nativeCallbackResult. init must run first: it stores
 * the activity and builds and connects the BillingClient that the other methods use. pay stores
 * the order id, looks up the product and launches the purchase flow. The client's purchase
 * listener then passes each purchase to handlePurchase, which consumes it and reports the stored
 * order id with the purchase data. orderId is a single static field, so the success report carries
 * the order id of the most recent pay call.
 */
package com.solbebex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelranor.common.AndroidApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GooglePlayBillingClent {

    private static Activity activity;
    private static String orderId;

    private static String logTag = GooglePlayBillingClent.class.getSimpleName() + " ";

    /**
     * Result codes sent with NativeActType_GooglePlayPayResult for success, failure, product not
     * found and user cancel.
     */
    public static int GP_RESULT_SUCCEED = 1;
    public static int GP_RESULT_FAILED = 2;
    public static int GP_RESULT_NOT_FOUND = 3;
    public static int GP_RESULT_USER_CANCLE = 4;

    private static BillingClient billingClient;

    public static void init( Activity param_activity ) {

        activity = param_activity;
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                        // Only an OK response with a purchase list reaches handlePurchase. An OK
                        // response with a null list falls through to the failure report, as does
                        // every code other than USER_CANCELED.
                        if ( (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (list != null) ) {
                            for (Purchase purchase : list) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            AndroidApi.nativeCallbackResult( AndroidApi.NativeActType_GooglePlayPayResult, GP_RESULT_USER_CANCLE, "user cancel" );
                        } else {
                            AndroidApi.nativeCallbackResult( AndroidApi.NativeActType_GooglePlayPayResult, GP_RESULT_FAILED, "Purchase failed" );
                        }
                    }
                }).build();

        // Setup results other than OK, and disconnects, are only logged; no retry is made here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                    Log.d(logTag, "BillingClient is ready" );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(logTag, "BillingClient Disconnected" );
            }
        });

    }


    public static void handlePurchase( Purchase purchase ) {
        final Purchase finalPurchase = purchase;
        // Only a completed purchase that is not yet acknowledged is consumed and reported; pending
        // and acknowledged purchases get no callback.
        if ( (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && (!purchase.isAcknowledged()) ) {

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(finalPurchase.getPurchaseToken())
                    .build();

            // Consuming lets the same in-app product be bought again. Only an OK consume response
            // sends a report; any other code sends nothing.
            billingClient.consumeAsync( consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                        try {
                            // The payload is orderId, the original purchase JSON and the signature
                            // joined by '|', e.g. A1|{...}|sig. orderId is whatever the latest pay
                            // call stored.
                            AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GooglePlayPayResult,GP_RESULT_SUCCEED, orderId + "|" + finalPurchase.getOriginalJson() + "|" + finalPurchase.getSignature());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AndroidApi.nativeCallbackResult( AndroidApi.NativeActType_GooglePlayPayResult, GP_RESULT_FAILED, "Purchase failed:" + ex.toString() );
                        }
                    }
                }
            });


        }
    }


    public static void pay( String param_info ) {

        try {
            Log.d(logTag, "start pay");

            String payId = "";
            JSONObject json = new JSONObject(param_info);
            // param_info must be JSON with string fields orderId and payId, e.g.
            // {"orderId":"A1","payId":"gem_100"}. A missing field throws JSONException, which the
            // empty catch below absorbs without sending any callback.
            orderId = json.getString("orderId");
            payId = json.getString("payId");

            List<String> skuList = new ArrayList<>();
            skuList.add(payId);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Queries a single in-app product, the payId, not a subscription.
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            final String finalPayId = payId;
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult,List<SkuDetails> list) {
                    Log.d(logTag, " Process the result. billingResult.getResponseCode()=" + billingResult.getResponseCode() );

                    // An error code, a null list or an empty list reports NOT_FOUND with the
                    // payId. A non-empty list with no entry equal to payId reports nothing.
                    if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                        for ( SkuDetails skuDetails : list )
                        {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            if (sku.equals(finalPayId)) {
                                BillingFlowParams billingFlowParams = BillingFlowParams
                                        .newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .setObfuscatedAccountId(orderId)
                                        .build();
                                // The flow's outcome arrives later in the PurchasesUpdatedListener
                                // set in init; the returned code is only kept in a local.
                                int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
                                break;
                            }
                        }
                    }
                    else
                    {
                        AndroidApi.nativeCallbackResult( AndroidApi.NativeActType_GooglePlayPayResult, GP_RESULT_NOT_FOUND, "Item not found:" + finalPayId );
                    }
                }
            });


        } catch (Exception e) {

        }

    }


    public static void openGooglePlayDownloadApkUrl_2( String param_packageName ) {

        try {
            // Tries the market: scheme first. If no activity handles it, startActivity throws and
            // the catch opens the web page instead; an exception from that second start reaches
            // the caller.
            String url = "market://details?id=" + param_packageName;
            Log.d(logTag, "openGooglePlayDownloadApkUrl_2() url 1=" + url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch ( Exception ex )
        {
            String url = "https://play.google.com/store/apps/details?id=" + param_packageName;
            Log.d(logTag, "openGooglePlayDownloadApkUrl_2() url 2=" + url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }



    }


    public static void openGooglePlayDownloadApkUrl( String param_packageName ) {

        try
        {
            // Returns null when the Play Store package is missing or has no launcher entry, which
            // leads to the plain URL fallback.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
            if (launchIntent != null) {
                // Points the store's launch intent at its URL handler activity with the market:
                // URL. setFlags replaces any flags the launch intent carried with NEW_TASK alone.
                launchIntent.setComponent(new ComponentName("com.android.vending",
                        "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                launchIntent.setData(Uri.parse("market://details?id="+param_packageName));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchIntent);
                Log.d(logTag, "openGooglePlayDownloadApkUrl(1)");
            }
            else
            {
                Log.d(logTag, "openGooglePlayDownloadApkUrl(3)");
                openGooglePlayDownloadApkUrl_2( param_packageName );
            }
        }
        catch ( Exception ex )
        {
            // Also reached when the fallback called from the else branch throws, so that fallback
            // runs a second time here, outside any catch.
            Log.d(logTag, "openGooglePlayDownloadApkUrl(4)");
            openGooglePlayDownloadApkUrl_2( param_packageName );
        }

    }


}
