package com.pelranor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welmero.texaspoker.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/**
 * The game's web view dialog, its JS bridge, close button, back key, sized variant and file chooser.
 */
public class WebViewTest extends GameTestCase {
    /**
     * Opens the full-screen page and returns the dialog, which is the MyWebView itself.
     */
    private MyWebView open() {
        AndroidApi.OpenWebView("https://example.com/page", "Help", "0");
        idle();
        return (MyWebView) ShadowDialog.getLatestDialog();
    }

    private static WebView webViewOf(Dialog dialog) {
        return dialog.findViewById(R.id.webView);
    }

    /**
     * idle() runs first because closing is posted. On failure the message lists every recorded
     * native call.
     */
    private void assertClosed(Dialog dialog, String nativeCall) {
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(NativeCalls.calls.toString(), NativeCalls.calls.contains(nativeCall));
    }

    @Test
    public void openShowsPageAndCloseReportsJson() {
        MyWebView dialog = open();

        assertTrue(dialog.isShowing());
        assertEquals("Help", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("https://example.com/page", shadowOf(webViewOf(dialog)).getLastLoadedUrl());

        AndroidApi.CloseWebView("{\"a\":1}");
        // The data given to CloseWebView is reported verbatim after "CloseWebView#".
        assertClosed(dialog, "1 CloseWebView#{\"a\":1}");
    }

    @Test
    public void linksOffTheOpenedHostOpenOutside() {
        WebView webView = webViewOf(open());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Both links are taken over. A same-host link loads inside the web view, while another
        // host goes to an outside ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example.org/pay"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://other.example.org/pay"), outside.getData());
    }

    @Test
    public void jsCloseCommandsCloseAndForwardParam() {
        MyWebView dialog = open();
        // A JS "closeWebView" closes the page with empty data.
        dialog.callbackByJs("closeWebView", "");
        assertClosed(dialog, "1 CloseWebView#");

        NativeCalls.calls.clear();
        dialog = open();
        // CallbackByJS with "true" forwards its first argument as a WebViewReturnParam and also
        // closes the page.
        dialog.CallbackByJS("p", "true");
        assertClosed(dialog, "WebViewReturnParam p");
        assertTrue(NativeCalls.calls.contains("1 CloseWebView#"));
    }

    @Test
    public void jsShareAndDokypayResults() {
        MyWebView dialog = open();
        dialog.callbackByJs("shareX", "");
        idle();
        // A JS share reports "OpenShare#" with the command name as data and keeps the page open.
        assertEquals("1 OpenShare#shareX", NativeCalls.last());
        assertTrue(dialog.isShowing());

        NativeCalls.calls.clear();
        // "success" and "pending" both report 1 with empty data, and "failed" reports 0 with a
        // message. After the three results comes a single close carrying "success".
        dialog.callbackByJs("dokyPayReturn", "success");
        dialog.callbackByJs("dokyPayReturn", "pending");
        dialog.callbackByJs("dokyPayReturn", "failed");
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("1 DokypayResult#", "1 DokypayResult#", "0 DokypayResult#Sorry, pay failed",
                "1 CloseWebView#success"), NativeCalls.calls);
    }

    @Test
    public void jsInfullResultsReachPayHandler() {
        MyWebView dialog = open();
        // "stay" keeps the page open after the pay result. "close" closes it after reporting.
        dialog.callbackByJs("infullSuccess", "stay");
        idle();
        assertEquals("SdkPay 1 success", NativeCalls.last());
        assertTrue(dialog.isShowing());

        dialog.callbackByJs("infullFail", "close");
        assertClosed(dialog, "SdkPay 0 fail");
        assertTrue(NativeCalls.calls.contains("1 CloseWebView#"));
    }

    @Test
    public void closeButtonAndBackKeyClose() {
        MyWebView dialog = open();
        // The close button acts on ACTION_UP only, so a DOWN by itself leaves the page open.
        View close = dialog.findViewById(R.id.btnForward);
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertTrue(dialog.isShowing());
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertClosed(dialog, "1 CloseWebView#");

        NativeCalls.calls.clear();
        dialog = open();
        ShadowWebView page = shadowOf(webViewOf(dialog));
        // Two history entries let back navigate inside the page first, with no native call. The
        // second back, with no history left, closes the page.
        page.pushEntryToHistory("https://example.com/page");
        page.pushEntryToHistory("https://example.com/next");
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(dialog.isShowing());
        assertTrue(NativeCalls.calls.isEmpty());

        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertClosed(dialog, "1 CloseWebView#");
    }

    @Test
    public void sizedVariantScalesFromDesignSize() {
        AndroidApi.OpenWebViewWithSize("https://example.com/small", "Shop", "320", "480");
        idle();
        MyWebView dialog = (MyWebView) ShadowDialog.getLatestDialog();

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Sizes scale against a 640x960 design size. For example, 320 wide on a 1080-pixel screen
        // gives (int)(0.5 * 1080) = 540.
        assertEquals((int) (320f / 640 * dm.widthPixels), p.width);
        assertEquals((int) (480f / 960 * dm.heightPixels), p.height);
        // The sized variant uses the small_web_top background.
        assertEquals(R.drawable.small_web_top,
                shadowOf(dialog.findViewById(R.id.webViewRelativeLayout).getBackground()).getCreatedFromResId());
        assertEquals("https://example.com/small", shadowOf(webViewOf(dialog)).getLastLoadedUrl());
        assertTrue(dialog.getWindow().isFloating());

        // A full-screen page opened after a sized one is full screen again.
        AndroidApi.CloseWebView("");
        idle();
        assertFalse(open().getWindow().isFloating());
    }

    @Test
    public void fileChooserResultReachesPage() {
        WebView webView = webViewOf(open());
        // A one-slot array lets the lambda store what the callback receives.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> got[0] = uris;
        // Returning true means the chooser result will reach the page through this callback.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));

        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AndroidApi.ON_ACT_WEB_IMG_FROM_ALBUM, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // An OK result with a data URI reaches the callback as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);
    }
}
