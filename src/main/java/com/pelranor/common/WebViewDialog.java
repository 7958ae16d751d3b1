/*
 * Requests a web view dialog. The parameters are stored in public static fields, so each call
 * replaces the previous request. The call then compares the current screen orientation with the
 * one requested. If they differ, the activity is rotated and a worker thread posts
 * SHOW_WEB_VIEW_MSG to AndroidApi.handlerMsg; if they already match, the message is posted
 * straight away.
 */
package com.pelranor.common;

import android.content.pm.ActivityInfo;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

class WebViewDialog {

	private static Cocos2dxActivity activity;

	public static String webTitle;
	public static String webUrl;
	public static String needLandscape;
	public static String webWidth;
	public static String webHeight;

	public static String oldScreen;

	static void showWebViewDlg(Cocos2dxActivity activity, String webTitle,
			String webUrl, String needLandscape, String webWidth,
			String webHeight) {
		WebViewDialog.activity = activity;
		WebViewDialog.webTitle = webTitle;
		WebViewDialog.webUrl = webUrl;
		WebViewDialog.needLandscape = needLandscape;
		WebViewDialog.webWidth = webWidth;
		WebViewDialog.webHeight = webHeight;

		// Captured before any rotation, so the comparison below uses the orientation the activity
		// had on entry.
		oldScreen = AndroidApi.GetScreenOrientation();

		Log.d(AndroidApi.TAG, "ShowWebViewDlg() m_strOldScreen=" + oldScreen
				+ " ,m_strNeedLandscape=" + WebViewDialog.needLandscape);

		// The orientation is turned only when the current one ("1" portrait, "0" landscape) differs
		// from the request ("1" landscape, "0" portrait); otherwise the dialog is signalled at once.
		if ((oldScreen.equalsIgnoreCase("1") && WebViewDialog.needLandscape
				.equalsIgnoreCase("1"))
				|| (oldScreen.equalsIgnoreCase("0") && WebViewDialog.needLandscape
						.equalsIgnoreCase("0"))) {

			// For example, oldScreen "1" with needLandscape "1" requests landscape, and oldScreen
			// "0" with needLandscape "0" requests portrait.
			if (oldScreen.equalsIgnoreCase("1"))
				WebViewDialog.activity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				WebViewDialog.activity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// 等待屏幕方向切换完成后再通知显示
			new Thread() {
				public void run() {
					String curScreen = AndroidApi.GetScreenOrientation2();
					Log.d(AndroidApi.TAG,
							"ShowWebViewDlg(run) curScreen=" + curScreen
									+ " ,m_strNeedLandscape="
									+ WebViewDialog.needLandscape);
					// The message is posted only when the reported orientation matches the
					// request, for example needLandscape "1" with curScreen "0".
					if ((WebViewDialog.needLandscape
							.equalsIgnoreCase("1") && curScreen
							.equalsIgnoreCase("0"))
							|| (WebViewDialog.needLandscape
									.equalsIgnoreCase("0") && curScreen
									.equalsIgnoreCase("1"))) {
						Message msg = new Message();
						msg.what = AndroidApi.SHOW_WEB_VIEW_MSG;
						AndroidApi.handlerMsg.sendMessage(msg);
					} else {
						Log.d(AndroidApi.TAG, "ShowWebViewDlg(run2)");
						try {
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Log.d(AndroidApi.TAG, "ShowWebViewDlg(run3)");
					}
				};
			}.start();

		} else {
			Message msg = new Message();
			msg.what = AndroidApi.SHOW_WEB_VIEW_MSG;
			AndroidApi.handlerMsg.sendMessage(msg);
		}

	}
}
