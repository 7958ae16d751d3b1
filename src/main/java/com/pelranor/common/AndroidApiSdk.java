package com.pelranor.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebooksdk.AppsFlyerApi;
import com.facebooksdk.FacebookSdkLogic;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.solbebex.AdvertisingIdClient;
import com.solbebex.GoogleSdkLogic;
import com.pelranor.config.PokerConf;
import com.pelranor.sdk.SdkLogic;
import com.sdk.MySdkLogic;

/**
 * Static bridge between the native game layer and the platform SDKs; all state is process-wide, so
 * Ini must run before any other method touches m_MainContext or handlerMsg.
 */
public class AndroidApiSdk {
    public final static String TAG = AndroidApiSdk.class.getSimpleName() + " ";

    public static int m_iInFullType = 0;
    public static int m_iAgentID = 0;    //代理ID
    public static int m_iThirdInfullType = 0;    //第三方充值类型
    public static int m_iSmsInfullType = 0;    //短信充值类型

    public static String m_strWXAppId = "";

    public static SdkLogic m_pSdkLogic = new SdkLogic();

    public static Activity m_MainContext = null;
    public static String m_strExtraCache;
    public static String m_strPayCodeCache;
    public static String m_strUserNameCache;
    public static String m_strPayTypeCache;
    public static String m_strPayPriceCache;
    public static String m_apkUpdateTipMsg = "Congratulations for downloading the Game. For faster installation and get the better experience of our latest version, please allow the \"Install from unknown source application\"."; //apk安装提示信息
    public static String m_apkUpdateType = "1"; //更新类型

    public static Handler handlerMsg = null;
    public static final int INNER_PAY_MSG = 160;
    public static final int OL_PAY_MSG = 161;
    public static final int WEB_PAY_RESULT_MSG = 162;
    public static final int SDK_LOGIN_MSG = 1;
    public static final int SDK_PAY_MSG = 2;
    public final static int INFULL_TYPE_GOOGLEPLAY = 51; //Google pay ID

    public static int m_iPayCode = 0;
    public static String m_strOrderId = null;
    public static String m_strUserName = null;
    public static String m_strExtra = null;
    public static float m_fPayPrice = 0;
    public static boolean m_bShowThirdDlg = false;

    /**
     * Login state is 0 (SDK login required) only when agent_first_name is non-empty and
     * guest_enabled is non-zero; with the default "1" for guest_enabled, an empty name alone
     * yields state 2.
     */
    public static void Ini(Activity context) {
        m_MainContext = context;
        int iProcededFlag = PokerConf.AssetsGetValueInt(m_MainContext, "guest_enabled", "agent.txt", "agent_info", "1");
        String invite = PokerConf.AssetsGetValueStr(m_MainContext, "agent_first_name", "agent.txt", "agent_info", "");
        if (!(invite.isEmpty()) && iProcededFlag != 0) {
            m_pSdkLogic.m_iLoginState = 0;//未登录，需走SDK登陆
        } else {
            m_pSdkLogic.m_iLoginState = 2;//视为已登录，不走SDK登陆
        }
        // The login state is set before m_pSdkLogic.Ini so that Ini sees the chosen mode.
        m_pSdkLogic.Ini(m_MainContext);
        // The handler binds to the looper of the calling thread, so Ini should be called on the
        // main thread for pay messages to run there.
        handlerMsg = new MsgHandler();
        m_iAgentID = PokerConf.AssetsGetValueInt(m_MainContext, "agent_id", "agent.txt", "agent_info");
        m_iThirdInfullType = PokerConf.AssetsGetValueInt(m_MainContext, "charge_third_infull_type", "agent.txt");
        String op = "" + GlobalMethod.GetNetWorkOperator(context);
        // The SMS pay type is looked up per network operator, e.g. operator "46000" reads key
        // sms_infull_type_46000.
        String key = "sms_infull_type_" + op;
        m_iSmsInfullType = PokerConf.AssetsGetValueInt(m_MainContext, key, "agent.txt");
        m_strWXAppId = PokerConf.AssetsGetValueStr(m_MainContext, "wx_appid", "agent.txt", "agent_info", "wx");

    }

    public static void onNewIntent(Intent intent) {
        m_pSdkLogic.onNewIntent(intent);
        MySdkLogic.onNewIntent(intent);
    }

    public static void onRestart() {
        m_pSdkLogic.onRestart();
        MySdkLogic.onRestart();
    }

    public static void onStart() {
        m_pSdkLogic.onStart();
        MySdkLogic.onStart();
    }

    public static void onStop() {
        m_pSdkLogic.onStop();
        MySdkLogic.onStop();
    }

    public static void onResume() {
        m_pSdkLogic.onResume();
        MySdkLogic.onResume();
    }

    public static void onPause() {
        m_pSdkLogic.onPause();
        MySdkLogic.onPause();
    }

    public static void onDestroy() {
        m_pSdkLogic.onDestroy();
        MySdkLogic.onDestroy();
    }

    /**
     * Every result is passed to all three receivers; each must ignore request codes it does not
     * own.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        m_pSdkLogic.onActivityResult(requestCode, resultCode, data);
        AndroidApi.onActivityResult(requestCode, resultCode, data);
        GoogleSdkLogic.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches the arguments and posts the work to the handler, so it returns "1" before the payment
     * starts; the "1" does not report success.
     */
    public static String sdkPay(String strPayCode, String strUserName, String strExtra, String strPayType, String strPayPrice) {
        m_strPayCodeCache = strPayCode;
        m_strUserNameCache = strUserName;
        m_strExtraCache = strExtra;
        m_strPayTypeCache = strPayType;
        m_strPayPriceCache = strPayPrice;
        m_iInFullType = 0; //sdk充值//
        Log.d(TAG, "sdkPay() strPayCode=" + strPayCode + " ,strUserName=" + strUserName + " ,strExtra=" + strExtra + " ,strPayType=" + strPayType + " ,strPayPrice=" + strPayPrice);
        // strPayCode must parse as an int and strPayPrice must hold at least two "&&"-separated
        // fields, or handleSdkPayMsg throws on the handler thread.
        Message msg = new Message();
        msg.what = SDK_PAY_MSG;
        msg.obj = new ParamInfo(strPayCode, strUserName, strExtra, strPayType, strPayPrice);
        handlerMsg.sendMessage(msg);
        return "1";
    }

    /**
     * Dispatches by case-insensitive name; names not matched here fall through to
     * m_pSdkLogic.sdkCommand, so a new name added here hides any same-named handler there.
     */
    public static String sdkCommand(String strObjName, String strCommand, String strCondition, String strVersion, String strUpdateworld) {
        if (strObjName.equalsIgnoreCase("open_telephone")) {
            Log.d(TAG, "sdkCommand() open_telephone=" + strCommand);
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strCommand));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m_MainContext.startActivity(intent);
            return "1";
        } else if (strObjName.equalsIgnoreCase("GetCountryCode")) {
            return AndroidApi.GetCountry();
        } else if (strObjName.equalsIgnoreCase("GetLanguageCode")) {
            return AndroidApi.GetLanguage();
        } else if (strObjName.equalsIgnoreCase("GetTimeZone")) {
            return AndroidApi.GetCurrentTimeZone();
        } else if (strObjName.equalsIgnoreCase("closeGooglePay")) {
            Log.d(TAG, "sdkCommand() closeGooglePay");
            AndroidApi.closeGooglePay("0");
            return "1";
        } else if (strObjName.equalsIgnoreCase("openShare")) {
            Log.d(TAG, "sdkCommand() openShare");
            AndroidApi.openShareDialog(strCommand);
            return "1";
        } else if (strObjName.equalsIgnoreCase("GetNetStatusName")) {
            return AndroidApi.GetNetStatusName();
        } else if (strObjName.equalsIgnoreCase("GetNetStatus")) {
            String netStatusName = AndroidApi.GetNetStatusName();
            // Only the exact name "NO NETWORK" (any case) counts as offline; every other name
            // returns "1".
            return netStatusName.equalsIgnoreCase("NO NETWORK") ? "0" : "1";
        } else if (strObjName.equalsIgnoreCase("GetStatusBarHeight")) {
            String statusBarHeight = AndroidApi.GetStatusBarHeight();
            // An empty height is reported as "0" so the caller always gets a number.
            if (statusBarHeight.equals("")) {
                statusBarHeight = "0";
            }
            Log.d(TAG, "sdkCommand() GetStatusBarHeight=" + statusBarHeight);
            return statusBarHeight;
        } else if (strObjName.equalsIgnoreCase("GetBrandAndModel")) {
            return AndroidApi.GetPhoneBrand() + "|" + AndroidApi.GetDeviceUserName();
        } else if (strObjName.equalsIgnoreCase("AppsflyerEvent")) {//AppsflyerEvent
            // strCondition must carry at least four "&&"-separated parts, e.g. "a&&b&&c&&d"; fewer
            // throws ArrayIndexOutOfBoundsException.
            String[] split = strCondition.split("&&");
            AndroidApi.appsflyerTrackEvent(strCommand, split[0], split[1], split[2], split[3]);
            return "1";
        } else if (strObjName.equalsIgnoreCase("facebookShareLink")) {//facebookShareLink
            Log.d(TAG, "facebookShareLink=" + strCommand);
            FacebookSdkLogic.shareLinkContent(strCommand, strCondition);
            return "1";
        } else if (strObjName.equalsIgnoreCase("whatsappChat")) {//whatsappChat
            FacebookSdkLogic.whatsAppShare("AddWhatsAppGroup", strCommand, strCondition);
            return "1";
        } else if (strObjName.equalsIgnoreCase("WhatsAppShareLink")) {//WhatsAppShareLink
            FacebookSdkLogic.whatsAppShare(strObjName, strCommand, strCondition);
            return "1";
        } else if (strObjName.equalsIgnoreCase("fbChat")) {//fbChat
            FacebookSdkLogic.fbAddChatGroup("AddFbChatGroup", strCommand, strCondition);
            return "1";
        } else if (strObjName.equalsIgnoreCase("addFbGroup")) {//addFbGroup
            FacebookSdkLogic.fbAddChatGroup("AddFbGroup", strCommand, strCondition);
            return "1";
        } else if (strObjName.equalsIgnoreCase("OpenGoogleRate")) {
            AndroidApi.OpenGoogleRate();
            return "1";
        } else if (strObjName.equalsIgnoreCase("CopyCode")) {
            return copyCode(strCommand);
        } else if (strObjName.equalsIgnoreCase("openGooglePlayDownload")) {
            AndroidApi.openGooglePlayDownloadApkUrl(strCommand);
            return "1";
        } else if (strObjName.equalsIgnoreCase("GameExit")) {
            AndroidApi.GameExit("");
            return "1";
        } else if (strObjName.equalsIgnoreCase("getAfConversionData")) {//获取AppsFlyer的转化数据
            return AppsFlyerApi.getAfConversionData();
        } else if (strObjName.equalsIgnoreCase("LogOut")) {
            AndroidApi.logOutFacebook(strCommand);
            return "1";
        } else if (strObjName.equalsIgnoreCase("isSimulator")) {//判断设备是否为模拟设备
            Log.d(TAG, "sdkCommand: isSimulator ");
            return AndroidApi.isSimulator();
        } else if (strObjName.equalsIgnoreCase("googleLogin")) {//登录google账号
            GoogleSdkLogic.loginGoogle();
            return "1";
        } else if (strObjName.equalsIgnoreCase("showEnjoyLogin")) {
            MySdkLogic.showEnjoyLogin();
            return "1";
        } else if (strObjName.equalsIgnoreCase("enjoyLoginLogout")) {
            MySdkLogic.enjoyLoginLogout();
            return "1";
        } else if (strObjName.equalsIgnoreCase("showOppoLogin")) {
            MySdkLogic.showOppoLogin();
            return "1";
        } else if (strObjName.equalsIgnoreCase("checkAccount")) {//检查账号是否登录
            return "1";
        } else if (strObjName.equalsIgnoreCase("withdrawal")) { //提现功能
            MySdkLogic.withdrawal(m_MainContext, strCommand);
            return "1";
        } else if (strObjName.equalsIgnoreCase("xhyExistUPIApp")) {
            return MySdkLogic.xhyExistUPIApp();
        } else if (strObjName.equalsIgnoreCase("firebaseToken")) {
            getToken();
            return "1";
        } else if (strObjName.equalsIgnoreCase("startZendeskChat")) { // 开启zendeskChat
            MySdkLogic.startZendeskChat(m_MainContext);
            return "1";
        } else if (strObjName.equalsIgnoreCase("installApp")) {
            // Here strCondition is the update type and strVersion the tip message, not a version
            // string.
            m_apkUpdateType = strCondition;
            m_apkUpdateTipMsg = strVersion;
            InstallUtil.getInstance().SetInstallApkData(m_MainContext, strCommand);
            InstallUtil.getInstance().install();
            return "1";
        }else if (strObjName.equalsIgnoreCase("GetContactInfo")) { //获取联系人信息
            AndroidApi.GetContactInfo(); // 此接口没有返回值
            return "1";
        }else if (strObjName.equalsIgnoreCase("GetAdvertisingId")){   //获取广告ID
            return AdvertisingIdClient.getGoogleAdvertising_id(m_MainContext);
        }else if (strObjName.equalsIgnoreCase("sendSMSNodbody")) { // 发送短信
            AndroidApi.sendSMSNodbody(strCommand);
            return "1";
        }else if (strObjName.equalsIgnoreCase("sendSMSWithPhoneNum")) { // 发送短信
            AndroidApi.sendSMSWithPhoneNum(strCommand,strCondition);
            return "1";
        }
        return m_pSdkLogic.sdkCommand(strObjName, strCommand, strCondition, strVersion, strUpdateworld);
    }

    public static void sdkExtraCommond(String strObjName, Bundle bundle) {
        m_pSdkLogic.sdkExtraCommond(strObjName, bundle);
    }

    public static String closeGooglePay(String status, String paytype, String momey, String orderId, String product) {
        m_pSdkLogic.closeGooglePay(status, paytype, momey, orderId, product);
        return "1";
    }

    public static String getUnFinishedOrderStatus(String status, String paytype, String cash, String orderId, String product) {// 查询订单状态
        return m_pSdkLogic.getUnFinishedOrderStatus(status, paytype, cash, orderId, product);
    }

    public static String sdkLogin(String strLoginType, String strToken, String strOsName, String strDeviceId, String strLoginExtType) {
        if (strLoginType.equals("1")) { // facebook登录
            AndroidApi.facebookLogin();
        }
        return "1";
    }

    /**
     * Expects msg.obj to be a ParamInfo; handles SDK_LOGIN_MSG, which nothing in this class posts.
     */
    public static void handleLoginMsg(Message msg) {
        ParamInfo paraminfo = (ParamInfo) msg.obj;
        m_pSdkLogic.sdkLogin(paraminfo.a, paraminfo.b, paraminfo.c, paraminfo.d, paraminfo.e);
    }

    /**
     * 设备震动
     * duration:振动多长时间完毕
     */
    public static String startVibrator(String duration, String a, String b, String c, String d) {
        AndroidApi.StartVibrator(Tools.str2int(duration));
        return "1";
    }

    /**
     * 名称: copyCode
     * 描叙: 给剪贴板赋值
     * <p>
     * 参数: code 需要拷贝的参数
     */
    public static String copyCode(final String code) {
        // The clipboard is written on the UI thread later, so "success" is returned before the
        // copy has happened.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) m_MainContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(code);
            }
        };
        m_MainContext.runOnUiThread(run);
        return "success";
    }

    /**
     * 名称: handle信息处理
     * <p>
     * 参数: msg
     */
    static class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_LOGIN_MSG) {
                handleLoginMsg(msg);
            } else if (msg.what == SDK_PAY_MSG) {
                handleSdkPayMsg(msg);
            } else if (msg.what == INNER_PAY_MSG) {
                // 此处不处理
            } else if (msg.what == OL_PAY_MSG) {
                String jsonOrderID = (String) msg.obj;
            } else if (msg.what == WEB_PAY_RESULT_MSG) {
                CallBackPayReuslt("success".equals(msg.obj) ? AndroidApi.ResultType_Suc : AndroidApi.ResultType_Fail, (String) msg.obj);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * paraminfo.e has the form PayType&&ProductPrice&&totalCurrency in cents, e.g. "6.0&&600&&..."
     * gives price 6.0 and productPrice 600.
     */
    public static void handleSdkPayMsg(Message msg) {
        ParamInfo paraminfo = (ParamInfo) msg.obj;
        int nPayCode = Integer.parseInt(paraminfo.a);
        String strUserName = paraminfo.b;
        String strExtra = paraminfo.c;
        String strPayType = paraminfo.d;
        String strPayPrice = paraminfo.e.split("&&")[0];
        //支付档位面额(PayType&&ProductPrice&&totalCurrency) 0/1/2 已默认单位分为单位
        int productPrice = Integer.parseInt(paraminfo.e.split("&&")[1]);
        m_pSdkLogic.sdkPay(nPayCode, strUserName, strExtra, Float.parseFloat(strPayPrice), productPrice, strPayType);
    }

    /**
     * The progress dialog is always dismissed first; the offline check only applies when msg is an
     * INNER_PAY_MSG, so a null msg skips it.
     */
    public static void handleInnerPayMsg(Message msg) {
        GlobalMethod.dismissProgressDialog();
        if (msg != null && msg.what == INNER_PAY_MSG && AndroidApi.GetNetStatusName().equalsIgnoreCase("NO NETWORK")) {
            CallBackPayReuslt(-3, "本次操作需要网络连接,请打开您的网络后再试");
            return;
        }
        // The order id comes from a native call that may block, so it runs off the UI thread and
        // posts the result back as OL_PAY_MSG.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String source = m_pSdkLogic.getOrderReqChargeSource(m_iPayCode, m_fPayPrice);
                Log.d(TAG, "Thread --  handleInnerPayMsg nativeCallBackGetOrderId   source:" + source + " thirdId:" + m_pSdkLogic.getOrderReqThirdId());
                // The price is truncated to an int, e.g. 9.99 becomes 9.
                String rt = nativeCallBackGetOrderId((int) m_fPayPrice, m_iInFullType, m_iPayCode,
                        m_pSdkLogic.getOrderReqChargeSource(m_iPayCode, m_fPayPrice),
                        m_pSdkLogic.getOrderReqThirdId());
                Log.d(TAG, "Thread --  handleInnerPayMsg nativeCallBackGetOrderId   rt:" + rt);
                Message orderMsg = new Message();
                orderMsg.what = OL_PAY_MSG;
                orderMsg.obj = rt;
                handlerMsg.sendMessage(orderMsg);
            }
        });
        // 未登录时先登录再获取订单
        if (m_pSdkLogic.getLoginState() == 0) {
            m_pSdkLogic.LoginBeforeGetOrder(thread);
        } else {
            thread.start();
        }
    }

    /**
     * Codes -2, -3 and -6 show a modal dialog and report to native code only when the user presses
     * OK; all other codes report at once.
     */
    public static void CallBackPayReuslt(int iResult, String strExtra) {
        Log.d(TAG, "CallBackPayReuslt " + iResult + " strExtra " + strExtra + " " + m_iInFullType);
        if (iResult == -2 ||
                iResult == -3 ||
                iResult == -6) {
            final int payRet = iResult;
            final String payMsg = strExtra;
            new AlertDialog.Builder(m_MainContext)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(strExtra)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    nativeCallBackSdkPay(payRet, payMsg,
                                            m_iInFullType);
                                }
                            }).show();
        } else if (iResult == -4) {
            nativeCallBackSdkPay(iResult, strExtra, m_iInFullType);
        } else {
            nativeCallBackSdkPay(iResult, strExtra, m_iInFullType);
        }
    }

    public static void CallBackGooglePayData(String productId, String orderId, String purchaseToken) {
        nativeCallBackGooglePayData(productId, orderId, purchaseToken);
    }

    public static native void nativeCallBackSdkLogin(int loginResult, String deviceID, String username, String password, int iCheckRealName);

    public static native String nativeCallBackGetOrderId(int totalMoney, int infullType, int payCode,
                                                         String strChargeSource, String strThirdId);

    public static native void nativeCallBackSdkPay(int payResult, String payMsg, int infullType);

    public static native void nativeCallBackGooglePayData(String productId, String orderId, String purchaseToken);

    public static native void nativeCallBackShowYeePay();

    public static native void navtiveNotice(int nType, String pName);

    //获取firebase的Token
    public static void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.d(TAG, "token received");
                        AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FireBaseResult, AndroidApi.ResultType_Suc, token);


                    }
                });
    }

}
