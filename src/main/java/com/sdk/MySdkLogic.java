/*
 * Receives messages from the Cocos side as "msgID#content" strings and sends each one to Facebook
 * login, Google Play billing, AppsFlyer event tracking, a device-info callback or a Facebook
 * share. Pay turns an '&'-separated order string into a JSON object for the billing client. The
 * lifecycle and login hooks have empty bodies, and xhyExistUPIApp always reports "0".
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebooksdk.FacebookSdkLogic;
import com.solbebex.GooglePlayBillingClent;
import com.pelranor.common.AndroidApi;
import com.pelranor.common.Tools;
import com.pelranor.main.MyCocos2dxActivity;

import org.json.JSONObject;

public class MySdkLogic {
    private static final String logTag = MySdkLogic.class.getSimpleName() + " ";

    //Cocos 调用 Java
    private static String openFacebookLoginKey = "OpenFacebookLogin";

    private static String openAdsSdkKey = "OpenAdsSdk";
    private static String googlePlayPayKey = "GooglePlayPay";
    private static String openAdsSdkV2Key = "OpenAdsSdk_V2";
    private static String appsflyerEventKey = "AppsflyerEvent";
    private static String getDeviceInfoKey = "GetDeviceInfo";
    private static String openFacebookShareKey = "OpenFacebookShare";


    /**
     * Lifecycle entry points have empty bodies, so calling them in any order has no effect.
     */
    public static void applicationOnCreate(Context context) {
    }

    public static void init(Activity activity) {
    }

    public static void onStart() {
    }

    public static void onDestroy() {
    }

    public static void onStop() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * Always answers "0", whatever the device has installed.
     */
    public static String xhyExistUPIApp() {
        return "0";
    }

    public static void enjoyLoginLogout() {
    }
    public static void showEnjoyLogin() {
    }
    public static void startZendeskChat(Activity activity) {
    }
    public static void showOppoLogin() {
    }
    public static void withdrawal(Activity activity, String url) {
    }

    public static void doMsgFromJS(String info) {
        // The part before the first '#' selects the action, and the rest is the action's argument.
        String[] temp = Tools.splitStr(info, "#"); //msgID#content
        String msgID = temp[0];

        // IDs are compared case-sensitively. An ID that matches none of the branches is ignored.
        if (msgID.equals(openFacebookLoginKey)) {
            //打开FaceBook登录
            AndroidApi.facebookLogin();
        } else if (msgID.equals(googlePlayPayKey)) {
            //打开谷歌支付
            GooglePlayBillingClent.pay(temp[1]);
        } else if (msgID.equals(openAdsSdkV2Key)) {
            //不处理
        } else if (msgID.equals(appsflyerEventKey)) {
            //打开Appsflyer统计事件
            String[] sdlist = Tools.splitStr(temp[1], ",");
            // The content must hold at least five comma-separated values, for example
            // "AppsflyerEvent#a,b,c,d,e" passes a to e in that order.
            AndroidApi.appsflyerTrackEvent(sdlist[0], sdlist[1], sdlist[2], sdlist[3], sdlist[4]);
        } else if (msgID.equals(getDeviceInfoKey)) {
            //返回设备信息
            String deviceInfoStr = MyCocos2dxActivity.InfoSet.getInfo();
            // The device info is returned through the native callback with status 1.
            AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_GetDeviceInfoResult, 1, deviceInfoStr);

        } else if (msgID.equals(openFacebookShareKey)) {
            String imageUrl = "";
            // A share message with no content, or with empty content, shares nothing.
            if (temp.length > 1) {
                imageUrl = temp[1];
            }
            if (!Tools.strIsNullOrEmpty(imageUrl)) {
                FacebookSdkLogic.shareLinkContent(imageUrl, null);
            }
        }
    }

    public static void Pay(Activity acticity, String orderInfo) {
        Log.d(logTag, "Pay() orderInfo = " + orderInfo);
        if (Tools.strIsNullOrEmpty(orderInfo))
            return;

        // 订单编号&道具ID&金额&用户ID#道具名#...
        String[] orderFields = orderInfo.split("&");
        // With fewer than four '&' fields the order is dropped without any payment call.
        if (orderFields == null || orderFields.length < 4)
            return;
        String orderNumber = orderFields[0];
        String propsID = orderFields[1];
        String cost = orderFields[2];
        String userInfo = orderFields[3];
        //缺省;
        String userId = "";
        String propsName = "";
        String callbackInfo = "";
        //解析;
        String[] userFields = userInfo.split("#");
        // Exactly three '#' parts are not required, but at least three are. For "u7#Gem" all three
        // values stay empty, because it has only two parts.
        if (userFields != null && userFields.length >= 3) {
            userId = userFields[0];
            propsName = userFields[1];
            callbackInfo = userFields[2];
        }
        //调谷歌支付
        try {
            // For "A1&p9&0.99&u7#Gem#cb" the JSON holds orderId A1, payId p9, price "0.99" as a
            // string, userId u7 and orderName Gem. Any exception from building the JSON or from
            // the pay call is caught and ignored.
            JSONObject orderInfoJson = new JSONObject();
            orderInfoJson.put("orderId", orderNumber);
            orderInfoJson.put("payId", propsID);
            orderInfoJson.put("price", cost);
            orderInfoJson.put("userId", userId);
            orderInfoJson.put("orderName", propsName);
            GooglePlayBillingClent.pay(orderInfoJson.toString());
        } catch (Exception e) {
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onRestart() {
    }

    public static void onRequestPermissionsResult() {
    }
}
