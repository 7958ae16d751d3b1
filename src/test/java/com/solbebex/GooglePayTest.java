package com.solbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import com.android.billingclient.api.BillingClient;
import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.NativeCalls;
import com.sdk.MySdkLogic;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Google Play pay, from the game's sdkPay through the pay handlers to the billing client.
 */
public class GooglePayTest extends GameTestCase {
    private static void payGem() {
        // The game passes the order id as the user name and the product id as the extra.
        AndroidApiSdk.sdkPay("1", "A1", "gem_100", "u9#Gems#cb", "6.0&&600");
        // Runs the messages the pay path posts to the main looper before the test reads
        // NativeCalls.
        idle();
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        // The stub starts each test with an empty catalogue and unpaid flows, so both must be set
        // before paying.
        BillingClient.addSku("gem_100", "Rp 15.000");
        BillingClient.payNextFlow();
        payGem();
        String call = NativeCalls.last();
        assertTrue(call, call.startsWith("1 GooglePlayPayResult#A1|"));
        JSONObject purchase = new JSONObject(call.split("\\|")[1]);
        assertEquals("gem_100", purchase.getString("productId"));
        assertEquals("A1", purchase.getString("orderId"));
    }

    @Test
    public void unknownItemAndCancelledFlowAreReported() {
        payGem();
        // No SKU is in the catalogue, so the query finds nothing and code 3 is reported.
        assertEquals("3 GooglePlayPayResult#Item not found:gem_100", NativeCalls.last());

        BillingClient.addSku("gem_100", "Rp 15.000");
        // The SKU now exists, but payNextFlow was not called, so the stub's flow reports a cancel
        // (code 4).
        MySdkLogic.doMsgFromJS("GooglePlayPay#{\"orderId\":\"B2\",\"payId\":\"gem_100\"}");
        assertEquals("4 GooglePlayPayResult#user cancel", NativeCalls.last());
    }

    @Test
    public void malformedOrdersAreDropped() {
        // A three-part order, an empty order and non-JSON input must all end without any call to
        // native.
        MySdkLogic.Pay(activity, "A1&gem_100&6.0");
        MySdkLogic.Pay(activity, "");
        MySdkLogic.doMsgFromJS("GooglePlayPay#not json");
        assertTrue(NativeCalls.calls.isEmpty());
    }

    @Test
    public void offlineInnerPayAsksForNetworkThenReports() {
        // A null active network makes the device offline for the pay handler.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Message msg = new Message();
        msg.what = AndroidApiSdk.INNER_PAY_MSG;
        AndroidApiSdk.handleInnerPayMsg(msg);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(NativeCalls.calls.isEmpty());
        // Nothing is reported until the dialog's positive button is pressed; the -3 result follows
        // after idling.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("SdkPay -3 本次操作需要网络连接,请打开您的网络后再试", NativeCalls.last());
    }
}
