/*
 * Shows a web page in a dialog over a Cocos2d-x activity, with a title bar and a close button
 * whose sizes are scaled from fixed design sizes. A caller sets the static URL, title and mode
 * through one of the InitInfo overloads before building the dialog, because the constructor reads
 * the theme and onCreate reads the rest to lay out the views and load the page. Page start and
 * finish events and JavaScript alerts are posted to a main-looper handler that shows or hides the
 * progress bar or an alert. JavaScript bridge methods forward commands as messages to handlers on
 * AndroidApi and AndroidApiSdk. Image uploads go through a chooser started on the activity, whose
 * result must be forwarded to onActivityResult here.
 */
package com.pelranor.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyWebView extends Dialog {
    public static final String TAG = MyWebView.class.getSimpleName() + " ";
    /**
     * These statics are written by InitInfo and read by onCreate, so every instance shares them
     * and the latest InitInfo call decides the next dialog's look. strNeedRotate "1" picks the
     * rotated layout, and needWidth and needHeight both above zero pick the sized-window layout.
     */
    protected static String strNeedRotate = "";
    protected static String strTitle = "";
    protected static String strUrl = "";
    protected static int needWidth = 0;
    protected static int needHeight = 0;
    /**
     * Passed to super in the constructor, so the InitInfo overload must run before the dialog is
     * constructed, not just before it is shown.
     */
    private static int dialogThemeId = android.R.style.Theme_NoTitleBar_Fullscreen;
    public ProgressBar proBar = null;
    RelativeLayout webViewContainer;
    FrameLayout webViewFrame;
    /**
     * Holds the single-Uri callback from the openFileChooser variants; it is cleared after a
     * picked file is delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the Uri-array callback from onShowFileChooser; handleResultAboveL must answer it and
     * then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private WebView webView;
    private Button forwardButton;
    /**
     * Set by closeDialog and never reset, so once a close is requested this instance ignores
     * further close triggers; every caller of closeDialog checks it first.
     */
    private volatile boolean quitRequested = false;
    /**
     * False from onPageStarted until onPageFinished; closing while it is false stops the
     * unfinished load first.
     */
    public volatile boolean bPageIsLoaded = false;
    private int windowWidth = 0;
    private int windowHeight = 0;
    private int buttonWidth = 0;
    private int buttonHeight = 0;
    private int buttonMarginLeft = 0;
    private int buttonMarginTop = 0;
    /**
     * Sizes in pixels of a reference screen 640 wide and designHeight tall; the sized-window
     * branch of onCreate overwrites them with its own design values.
     */
    private int designButtonWidth = 62;
    private int designButtonHeight = 59;
    private int designMarginLeft = 10;
    private int designMarginTop = 10;
    private int designTitleHeight = 82;
    private int designHeight = 960;
    /**
     * Design pixel size, scaled to the screen in onCreate and applied to the title once the first
     * layout has run.
     */
    private float titleTextSize = 40;
    /**
     * Created in onCreate on the main looper: what 1 shows the progress bar, 2 hides it, and 3
     * shows an alert whose text is the String in obj.
     */
    public Handler handlerMsg = null;
    private Cocos2dxActivity activity = null;
    private ImageView titleImage;
    ValueCallback<Uri> pendingValueCallback = null;

    public MyWebView(Context context) {
        super(context, dialogThemeId);
        // The cast throws ClassCastException unless the dialog is opened from a Cocos2dxActivity.
        activity = (Cocos2dxActivity) context;

    }

    /*
     * 设置webView的信息
     */
    public static void InitInfo(String strUrl, String strTitle, String strNeedRotate) {
        // Zeroing the sizes and restoring the full-screen theme keeps a sized window set up by the
        // other overload from carrying over to this dialog.
        MyWebView.strUrl = strUrl;
        MyWebView.strTitle = strTitle;
        MyWebView.strNeedRotate = strNeedRotate;
        MyWebView.needWidth = 0;
        MyWebView.needHeight = 0;
        MyWebView.dialogThemeId = android.R.style.Theme_NoTitleBar_Fullscreen;
        Log.d(TAG, "InitInfo() strUrl=" + strUrl + ",strTitle=" + strTitle + ",strNeedRotate=" + strNeedRotate);
    }

    public static void InitInfo(String strUrl, String strTitle, String strWidth, String StrHeight) {
        MyWebView.strUrl = strUrl;
        MyWebView.strTitle = strTitle;
        // Forcing "0" keeps onCreate out of the rotated branch so the sized-window branch is used.
        MyWebView.strNeedRotate = "0";
        // Integer.valueOf throws NumberFormatException for non-numeric text; the values are in
        // 640x960 design units, not screen pixels.
        MyWebView.needWidth = Integer.valueOf(strWidth);
        MyWebView.needHeight = Integer.valueOf(StrHeight);

        MyWebView.dialogThemeId = RTools.getStyle("dialog");
        Log.d(TAG, "InitInfo(2) strUrl=" + strUrl + ",strTitle=" + strTitle + ",strWidth=" + MyWebView.needWidth + ",StrHeight=" + MyWebView.needHeight);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() strNeedRotate=" + strNeedRotate);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int webTitleHeight = 0;
        // Not cancelable, so the back key and outside touches do not dismiss the dialog; back is
        // handled in onKeyDown instead.
        setCancelable(false);
        setContentView(RTools.getLayout("webview"));
        proBar = (ProgressBar) findViewById(RTools.getID("loadingbar"));
        proBar.setVisibility(View.GONE);

        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel size of the activity's display; windowWidth and windowHeight default to the full
        // screen and only the sized-window branch replaces them.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;

        // 标题栏
        webViewContainer = (RelativeLayout) findViewById(RTools.getID("webViewRelativeLayout"));
        ViewTreeObserver vto = webViewContainer.getViewTreeObserver();
        forwardButton = (Button) findViewById(RTools.getID("btnForward"));

        forwardButton.setBackgroundResource(RTools.getDrawable("ad_btn_other_0"));
        // Hiding the whole title bar makes every branch below compute a title height of zero.
        if (strTitle.equalsIgnoreCase("hide")) {
            webViewContainer.setVisibility(View.GONE);
        }

        // The rotated layout makes the title one eighth of the screen height and scales buttons by
        // its ratio to the 82-pixel design title. For heightPixels 720: title 90, ratio about
        // 1.0976, button 68 by 64, margins 10; with the title hidden the ratio is 0 and all four
        // are 0.
        if (strNeedRotate.equalsIgnoreCase("1")) {
            if (webViewContainer.getVisibility() == View.VISIBLE) {
                webTitleHeight = metrics.heightPixels / 8;
            } else {
                webTitleHeight = 0;
            }
            float ratio = webTitleHeight / 82.0f;

            buttonWidth = (int) (designButtonWidth * ratio);
            buttonHeight = (int) (designButtonHeight * ratio);
            buttonMarginLeft = (int) (designMarginLeft * ratio);
            buttonMarginTop = (int) (designMarginTop * ratio);

        } else if (needWidth > 0 && needHeight > 0) {
            // 按640x960设计尺寸等比缩放
            if (webViewContainer.getVisibility() == View.VISIBLE) {
                // Sized-window mode uses its own design values on the 640x960 reference.
                designTitleHeight = 55;
            } else {
                designTitleHeight = 0;
            }

            designButtonWidth = 43;
            designButtonHeight = 42;
            designMarginLeft = 470;
            designMarginTop = 2;

            // Example: heightPixels 1920 with a visible title gives 55 / 960 * 1920 = 110 pixels.
            webTitleHeight = (int) ((1.0f * designTitleHeight / 960) * metrics.heightPixels);

            // Example: needWidth 480 on a 1080-wide screen gives 480 / 640 * 1080 = 810, and
            // needHeight 720 on a 1920-high screen gives 1440.
            windowWidth = (int) ((1.0f * needWidth / 640) * metrics.widthPixels);
            windowHeight = (int) ((1.0f * needHeight / 960) * metrics.heightPixels);

            // Setting the window size and centering it turns the dialog into a floating box of the
            // computed size instead of a full-screen one.
            Window window = this.getWindow();
            android.view.WindowManager.LayoutParams p = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            p.width = windowWidth;
            p.height = windowHeight;
            window.setAttributes(p);
            titleTextSize = 30;

            buttonWidth = (int) ((1.0f * designButtonWidth / 640) * metrics.widthPixels);
            buttonHeight = (int) ((1.0f * designButtonHeight / 960) * metrics.heightPixels);
            // Integer math multiplies before dividing so the truncation happens once; 470 design
            // pixels from the left on a 1080-wide screen gives 793.
            buttonMarginLeft = designMarginLeft * metrics.widthPixels / 640;
            buttonMarginTop = designMarginTop * metrics.heightPixels / designHeight;

            webViewContainer.setBackgroundResource(RTools.getDrawable("small_web_top"));
            forwardButton.setBackgroundResource(RTools.getDrawable("close_small_web"));
        } else {
            // Screens taller than 1.65 times their width use a 1136-high reference so the title
            // does not grow too tall.
            if ((float) metrics.heightPixels / metrics.widthPixels > 1.65) // 长屏
            {
                designHeight = 1136;
            }
            if (webViewContainer.getVisibility() == View.VISIBLE) {
                // Example: 1080x1920 is 1.78, so designHeight is 1136 and the title is 82 * 1920 /
                // 1136 = 138 pixels.
                webTitleHeight = designTitleHeight * metrics.heightPixels / designHeight;
            } else {
                webTitleHeight = 0;
            }
            // Example on 1080x1920: width 62 * 1080 / 640 = 104 and height 59 * 1920 / 1136 = 99,
            // both truncated.
            buttonWidth = designButtonWidth * metrics.widthPixels / 640;
            buttonHeight = designButtonHeight * metrics.heightPixels / designHeight;
            buttonMarginLeft = designMarginLeft * metrics.widthPixels / 640;
            buttonMarginTop = designMarginTop * metrics.heightPixels / designHeight;

        }
        // Float math for every branch; for example 30 * 1920 / 960 = 60 pixels in sized mode, or
        // 40 * 1920 / 1136 ≈ 67.6 on a long screen.
        titleTextSize = titleTextSize * metrics.heightPixels / designHeight;


        TextView title = (TextView) this.findViewById(RTools.getID("title"));
        // The five keyword titles show an image instead of text; INVISIBLE keeps the text view's
        // space in the layout, while any other title is shown as text.
        if (strTitle.equalsIgnoreCase("openDokypayPage")) {
            titleImage = (ImageView) this.findViewById(RTools.getID("titleImg"));
            titleImage.setBackgroundResource(RTools.getDrawable("store_title"));
            title.setVisibility(View.INVISIBLE);
        } else if (strTitle.equalsIgnoreCase("openOnlineService")) {
            titleImage = (ImageView) this.findViewById(RTools.getID("titleImg"));
            titleImage.setBackgroundResource(RTools.getDrawable("online_service"));
            title.setVisibility(View.INVISIBLE);

        } else if (strTitle.equalsIgnoreCase("openTCPage")) {
            titleImage = (ImageView) this.findViewById(RTools.getID("titleImg"));
            titleImage.setBackgroundResource(RTools.getDrawable("title_tc"));
            title.setVisibility(View.INVISIBLE);
        } else if (strTitle.equalsIgnoreCase("openPrivacyPage")) {
            titleImage = (ImageView) this.findViewById(RTools.getID("titleImg"));
            titleImage.setBackgroundResource(RTools.getDrawable("title_privacy"));
            title.setVisibility(View.INVISIBLE);
        } else if (strTitle.equalsIgnoreCase("openRefundPrivacyPage")) {
            titleImage = (ImageView) this.findViewById(RTools.getID("titleImg"));
            titleImage.setBackgroundResource(RTools.getDrawable("title_refund_privacy"));
            title.setVisibility(View.INVISIBLE);
        } else {
            title.setText(strTitle);
        }

        // Sizes go into the layout params before the first layout, and the frame gets what is
        // left: a 1440 window with a 110 title leaves 1330.
        webViewContainer.getLayoutParams().height = webTitleHeight;
        webViewContainer.getLayoutParams().width = windowWidth;

        webViewFrame = (FrameLayout) findViewById(RTools.getID("webViewFrameLayout"));
        webViewFrame.getLayoutParams().height = windowHeight - webTitleHeight;
        webViewFrame.getLayoutParams().width = windowWidth;

        // The listener removes itself on its first call, so the scaled text size is set once,
        // after the views have been laid out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                webViewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                TextView title = (TextView) findViewById(RTools.getID("title"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
        });

        // 创建主进程的handle
        handlerMsg = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {

                if (msg.what == 1) // show
                {
                    proBar.setVisibility(View.VISIBLE);
                } else if (msg.what == 2) // hide
                {
                    proBar.setVisibility(View.GONE);
                } else if (msg.what == 3) // JS弹出提示框
                {
                    // The cast requires obj to be a String, as onJsAlert supplies.
                    new AlertDialog.Builder(activity).setTitle("提示").setMessage((String) msg.obj).setPositiveButton("确定", null).create().show();
                }

            }

            ;
        };

        webView = (WebView) this.findViewById(RTools.getID("webView"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.clearHistory();
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);// 可任意比例缩放
        webView.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
        // The same object is exposed under two JavaScript names, so pages can call the bridge
        // methods through either one.
        webView.addJavascriptInterface(this, "js_call_app_android");
        webView.addJavascriptInterface(this, "wst");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // No-cache mode together with clearCache below makes each load fetch from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages on the host the game opened load here, beside the bridge; others open
                // outside, as downloads do.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(strUrl).getHost())) {
                    // A URL without a host parses to a null host, which matches only when strUrl
                    // has none either; a mismatch is handed to an ACTION_VIEW intent with empty
                    // download fields.
                    new ExternalDownloadListener().onDownloadStart(url, null, null, null, 0);
                    return true;
                }
                // Loading here and returning true keeps same-host navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                bPageIsLoaded = false;
                // The progress bar changes through the handler because these callbacks run on the
                // WebView's thread.
                handlerMsg.sendEmptyMessage(1);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                bPageIsLoaded = true;
                handlerMsg.sendEmptyMessage(2);
                // Only a real page makes the view visible; finishing about:blank leaves its
                // visibility as it was.
                if (!url.equalsIgnoreCase("about:blank")) {

                    webView.setVisibility(View.VISIBLE);

                }
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished() height=" + webView.getHeight() + ",con=" + webView.getContentHeight() + ",sclae=" + webView.getScale());
            }
        });
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                // The alert text goes to the handler and the result is confirmed at once, so the
                // script resumes without waiting for the native dialog to be dismissed.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = message;
                handlerMsg.sendMessage(msg);
                result.confirm();
                return true;
            }

            // <5.0的上传办法
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.d(TAG, "openFileChooser(Android>=4.1) valueCallback= " + valueCallback + " ,acceptType= " + acceptType + " ,capture= " + capture);
                uploadMessage = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                Log.d(TAG, "openFileChooser(Android>=3.0) valueCallback= " + valueCallback + " ,acceptType= " + acceptType);
                uploadMessage = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.d(TAG, "openFileChooser(Android<3.0) valueCallback= " + valueCallback);
                uploadMessage = valueCallback;
                openImageChooser();
            }

            // >=5.0的上传方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(Android>=5.0) filePathCallback= " + filePathCallback);
                uploadMessageAboveL = filePathCallback;
                openImageChooser();
                return true;
            }


        });
        // Downloads are not fetched here; each one is handed to another app through ACTION_VIEW.
        webView.setDownloadListener(new ExternalDownloadListener());
        webView.clearCache(true);
        webView.clearHistory();


        webView.loadUrl(strUrl);


        /*
         * 返回键的响应
         */

        forwardButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The press shows the pressed image for the current mode and only the release
                // acts; returning false lets the button's own touch handling run too.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (needWidth > 0 && needHeight > 0) {
                        forwardButton.setBackgroundResource(RTools.getDrawable("close_small_web2"));
                    } else {
                        forwardButton.setBackgroundResource(RTools.getDrawable("ad_btn_other_1"));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (needWidth > 0 && needHeight > 0) {
                            forwardButton.setBackgroundResource(RTools.getDrawable("close_small_web"));
                        } else {
                            forwardButton.setBackgroundResource(RTools.getDrawable("ad_btn_other_0"));
                        }

                        if (!quitRequested) {
                            if (!bPageIsLoaded) {
                                // An unfinished load is stopped before the close or reload below.
                                webView.stopLoading();
                            }
                            // For this one title the button does not close: it reloads a chat URL
                            // with the current millis as rpcImageId so each request differs.
                            if (strTitle.equals("在线提问")) {
                                Log.d(TAG, "在线提问");
                                String imgId = String.valueOf(System.currentTimeMillis());
                                webView.loadUrl("http://chat56.live800.com/live800/ChaterServer?cmd=202&companyID=COMPANY_ID&visitorIDInSession=COMPANY_IDchater&rpcImageId=" + imgId);
                            } else {
                                closeDialog();
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 打开手机文件选择界面
     */
    private void openImageChooser() {
        // The chooser result arrives in the activity with request code ON_ACT_WEB_IMG_FROM_ALBUM,
        // and the activity has to pass it to onActivityResult here.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);        //"android.intent.action.GET_CONTENT"
        intent.addCategory(Intent.CATEGORY_OPENABLE);                //CATEGORY_OPENABLE = "android.intent.category.OPENABLE" 用于过滤相应的Intent
        intent.setType("image/*");                                     //“image/*”指定所有图片类型
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM);
    }

    /**
     * Results with other request codes are ignored; when both callbacks are set, the array
     * callback wins.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() requestCode= " + reqCode + " ,data= " + data + " ,uploadMessage= " + uploadMessage + " ,uploadMessageAboveL= " + uploadMessageAboveL);
        //判断为上传类型的回调才做处理
        if (reqCode == AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM) {
            //未使用 & 未使用5.0+API
            if ((uploadMessage == null) && (uploadMessageAboveL == null)) {
                return;
            }
            //判断上传成功时才解析
            Uri uri = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

            //5.0+ API回调
            if (uploadMessageAboveL != null) {
                handleResultAboveL(reqCode, resultCode, data);
            }
            //5.0- API回调
            else if (uploadMessage != null) {
                //若选择为空返回文件选择过程即取消操作
                if (uri == null) {
                    // A canceled pick still answers the page with null so it is not left waiting.
                    uploadMessage.onReceiveValue(null);
                    return;
                }

                String sourcePath = "file://" + getRealPathFromUri(activity.getContext(), uri);
                Uri realUri = Uri.parse(sourcePath);
                Log.d(TAG, "onActivityResult() uri= " + realUri + " ,sourcePath= " + sourcePath);
                uploadMessage.onReceiveValue(realUri);
                // Cleared so a later result is not delivered to the same callback again.
                uploadMessage = null;
            }
            //未使用上传功能
            else {
                uploadMessage.onReceiveValue(null);
            }
        }
    }

    @TargetApi(21)
    private void handleResultAboveL(int reqCode, int resultCode, Intent data) {
        // A null Intent answers null right away; a non-OK result with an Intent also answers null,
        // because results stays null.
        if (reqCode == AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM) {
            if (uploadMessageAboveL == null) {
                return;
            }
            // 选择路径失败回调空值->回调完成后清空
            Uri[] results = null;
            if (data == null) {
                uploadMessageAboveL.onReceiveValue(null);
                return;
            }
            Log.d(TAG, "onActivityResultAboveL() requestCode= " + reqCode);
            if (resultCode == Activity.RESULT_OK && data != null) {
                String sourcePath = data.getDataString();
                ClipData clipData = data.getClipData();

                // A single pick comes back as the data string; a multi-pick has none and lists its
                // Uris in ClipData, so two images give a two-element array.
                if (sourcePath == null) {
                    //多文件时从clipData中获取
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                } else {
                    //单文件时直接获取
                    results = new Uri[]{Uri.parse(sourcePath)};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            // Cleared after answering, since each file-chooser callback should get one answer.
            uploadMessageAboveL = null;
        }
    }

    /**
     * Chooses a lookup by SDK level: below 11 a direct query, 11 to 19 a CursorLoader, and above
     * 19 the documents-provider path.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return getRealPathLegacy(context, uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return getRealPathKitKat(context, uri);
        } else {
            return getRealPathAboveApi19(context, uri);
        }
    }

    @SuppressLint("NewApi")
    private static String getRealPathAboveApi19(Context context, Uri uri) {
        System.out.println("getRealPathFromUri_AboveApi19 uri =" + uri);
        String filePath = null;
        // The Uri must be a documents-provider Uri; a document id such as "image:42" splits on ':'
        // to give "42", which is matched against the image _ID.
        String wholeID = DocumentsContract.getDocumentId(uri);
        // 使用':'分割
        String id = wholeID.split(":")[1];
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = {id};

        // Looks the id up in the external images table; the DATA column holds the file path, and
        // filePath stays null when no row matches.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    @SuppressLint("NewApi")
    private static String getRealPathKitKat(Context context, Uri uri) {
        System.out.println("getRealPathFromUri 0");
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        System.out.println("getRealPathFromUri 1");
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
        System.out.println("getRealPathFromUri 2");
        // loadInBackground is called directly, so the query runs on the calling thread.
        Cursor cursor = loader.loadInBackground();
        System.out.println("getRealPathFromUri 3");
        if (cursor != null) {
            cursor.moveToFirst();
            System.out.println("getRealPathFromUri 4");
            int columnIndex = cursor.getColumnIndex(projection[0]);
            // A missing DATA column gives index -1, and filePath then stays null.
            if (columnIndex >= 0)
                filePath = cursor.getString(columnIndex);
            System.out.println("getRealPathFromUri 5");
            cursor.close();
            System.out.println("getRealPathFromUri 6");
        }

        return filePath;
    }

    private static String getRealPathLegacy(Context context, Uri uri) {
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // The Uri is queried directly for its DATA column.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }

        return filePath;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in the page history while there is any, and otherwise requests a close;
        // both paths return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                if (!quitRequested) {
                    closeDialog();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // JS调用
    @JavascriptInterface
    public void callbackByJs(String strCommond, String strParam) {
        // Bridge methods run on a WebView thread rather than the main thread, so results leave
        // only as handler messages and closeDialog posts stopLoading to the view.
        Log.d(TAG, "js调用了java函数 callbackByJs:strCommond:" + strCommond + " strParam:" + strParam);
        if (strCommond.equalsIgnoreCase("closeWebView")) {
            if (!quitRequested) {
                closeDialog();
            }
        } else if (strCommond.equalsIgnoreCase("infullSuccess")) {
            if (!quitRequested) {
                // The payment result message is sent whether or not the page asked for the dialog
                // to close with "close".
                if (strParam.equalsIgnoreCase("close"))
                {
                    closeDialog();
                }
            }
            Message msg = new Message();
            msg.what = AndroidApiSdk.WEB_PAY_RESULT_MSG;
            msg.obj = "success";
            AndroidApiSdk.handlerMsg.sendMessage(msg);
        } else if (strCommond.equalsIgnoreCase("infullFail")) {
            if (!quitRequested) {
                if (strParam.equalsIgnoreCase("close"))
                {
                    closeDialog();
                }
            }
            Message msg = new Message();
            msg.what = AndroidApiSdk.WEB_PAY_RESULT_MSG;
            msg.obj = "fail";
            AndroidApiSdk.handlerMsg.sendMessage(msg);
        } else if (strCommond.equalsIgnoreCase("refreshUserInfo")) // 刷新用户信息
        {
            Message msg = new Message();
            msg.what = AndroidApi.WEB_VIEW_PARAM;
            msg.obj = strCommond;
            AndroidApi.handlerMsg.sendMessage(msg);
        } else if (strCommond.toLowerCase().startsWith("share")) {
            Message msg = new Message();
            msg.what = AndroidApi.WEB_VIEW_SHARE_MSG;
            msg.obj = strCommond;
            AndroidApi.handlerMsg.sendMessage(msg);
        } else if (strCommond.equalsIgnoreCase("dokyPayReturn")) { // 充值页面返回的结果，success和pending视为成功
            // The command is matched in any case, but the parameter must be exactly "success" or
            // "pending" to count as success; "cancel" gives the failure text "Sorry, pay cancel".
            AndroidApi.CloseWebView(strParam);
            if (strParam.equals("success") || strParam.equals("pending")) {
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_DokypayResult, AndroidApi.ResultType_Suc, "");
            } else {
                AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_DokypayResult, AndroidApi.ResultType_Fail, "Sorry, pay " + strParam);
            }
        }
    }

    /**
     * Only requests the close: it posts WEB_VIEW_QUIT_MSG, and the dialog is dismissed wherever
     * AndroidApi handles that message.
     */
    private void closeDialog() {
        if (!bPageIsLoaded && webView != null) {
            // stopLoading is posted to the view because this method can be called from the bridge
            // thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.stopLoading();
                }
            });
        }
        quitRequested = true;
        Message msg = new Message();
        msg.what = AndroidApi.WEB_VIEW_QUIT_MSG;// 关闭WebView
        AndroidApi.handlerMsg.sendMessage(msg);
    }

    @JavascriptInterface
    public void startFunction() {
        Log.d(TAG, "js调用了java函数startFunction");
        if (!quitRequested) {
            // Closes only when the page has no history to go back to.
            if (!webView.canGoBack()) {
                closeDialog();
            }
        }
    }

    /*
     * JS回调，可关闭窗口并转发参数
     */
    @JavascriptInterface
    public void CallbackByJS(String strParam, String strIfQuit) {
        Log.d(TAG, "js调用了java函数CallbackByJS,strParam=" + strParam + ",strIfQuit=" + strIfQuit);
        // "true" in any case requests a close; a non-empty strParam is forwarded as WEB_VIEW_PARAM
        // whether or not the dialog closes.
        if (strIfQuit.equalsIgnoreCase("true")) {
            if (!quitRequested) {
                closeDialog();
            }
        }
        if (strParam.length() > 0) {
            Message msg = new Message();
            msg.what = AndroidApi.WEB_VIEW_PARAM;
            msg.obj = strParam;
            AndroidApi.handlerMsg.sendMessage(msg);
        }
    }

    /*
     * 微信分享接口反馈的信息
     */
    public void CallbackByJSForWXEnjoy(String strParam, String strContent, String strUrl, String strShareType) {
        // Only logs its arguments.
        Log.d(TAG, "js调用了java函数CallbackByJSForWXEnjoy,strParam=" + strParam + ",strContent=" + strContent + ",strUrl=" + strUrl + ",strShareType=" + strShareType);
    }

    /**
     * Opens a URL in another app through ACTION_VIEW; it serves both real downloads and off-host
     * navigation, where the other fields are null or 0.
     */
    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // A failure such as no app able to open the URL is caught and logged, so the web view
            // keeps running.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.d(TAG, "MyWebViewDownLoadListener.onDownloadStart() Exception= " + e.getMessage());
            }
        }
    }

}
