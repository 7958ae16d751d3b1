package com.pelranor.common;

import android.content.pm.ActivityInfo;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

class WebViewDialog {

	private static Cocos2dxActivity activity;

	public static String webUrl;
	public static String webParam;
	public static String needLandscape;
	public static String dialogFlag;
	public static String dialogText;

	public static String oldScreen;

	static void showWebViewDlg(Cocos2dxActivity activity, String webUrl,
			String webParam, String needLandscape, String dialogFlag,
			String dialogText) {
		WebViewDialog.activity = activity;
		WebViewDialog.webUrl = webUrl;
		WebViewDialog.webParam = webParam;
		WebViewDialog.needLandscape = needLandscape;
		WebViewDialog.dialogFlag = dialogFlag;
		WebViewDialog.dialogText = dialogText;

		oldScreen = AndroidApi.GetScreenOrientation();

		Log.d(AndroidApi.TAG, "ShowWebViewDlg() m_strOldScreen=" + oldScreen
				+ " ,m_strNeedLandscape=" + WebViewDialog.needLandscape);

		// The orientation is locked only when the current orientation already matches the request
		// ("1" landscape, "0" portrait); otherwise the dialog is signalled at once.
		if ((oldScreen.equalsIgnoreCase("1") && WebViewDialog.needLandscape
				.equalsIgnoreCase("1"))
				|| (oldScreen.equalsIgnoreCase("0") && WebViewDialog.needLandscape
						.equalsIgnoreCase("0"))) {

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
						// When no mismatch is seen, the thread only sleeps and ends, so no show
						// message is sent on this path.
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
