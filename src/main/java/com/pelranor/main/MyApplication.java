package com.pelranor.main;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebooksdk.AppsFlyerApi;
import com.sdk.MySdkLogic;

public class MyApplication extends Application {
    public static MyApplication self = null;

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        // No startup provider is declared, so WorkManager is initialised here for
        // MyFirebaseMessagingService's WorkManager.getInstance().
        WorkManager.initialize(this, new Configuration.Builder().build());
        // The SDK bridge and AppsFlyer start here, before any activity exists, so events logged
        // from the game find AppsFlyer ready.
        MySdkLogic.applicationOnCreate(this);
        AppsFlyerApi.init(this);
    }
}
