/*
 * Keeps one lazily created manager that restarts the notification service with new schedule
 * settings. It stops any running NotifyService, puts the config JSON, flags, offset and title into
 * intent extras, and starts the service again; AndroidApi.mainActivity must be set before
 * startService is called.
 */
package com.tellaDor;

import android.content.Intent;
import android.util.Log;

import com.pelranor.common.AndroidApi;

public class NotifyMgr {
	static NotifyMgr sInstance;

	public static NotifyMgr getInstance() {
		if (sInstance == null) {
			sInstance = new NotifyMgr();
		}
		return sInstance;
	}

    private static final String TAG = NotifyMgr.class.getSimpleName()+" ";
	public void startService(String configJson,boolean withNet,long timeOffset,String titleNotify,boolean isNotify_GameRunning) {
		Log.v(TAG,"设置本地推送到Service,configJson="+configJson+",notifyWithNet="+withNet+
				",isNotify_GameRunning="+isNotify_GameRunning+",timeOffset="+timeOffset);
		Intent mIntent = new Intent(AndroidApi.mainActivity, NotifyService.class);
		// Stopping first lets the service's onDestroy cancel the previous timer before the new
		// extras arrive.
		AndroidApi.mainActivity.stopService(mIntent);
		mIntent.putExtra("config", configJson);
		mIntent.putExtra("notifyWithNet", withNet);
		mIntent.putExtra("isNotify_GameRunning", isNotify_GameRunning);
		mIntent.putExtra("timeOffset", timeOffset);
		mIntent.putExtra("titleNotify", titleNotify);
		AndroidApi.mainActivity.startService(mIntent);
	}
}
