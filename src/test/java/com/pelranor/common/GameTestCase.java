package com.pelranor.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.pelranor.main.MyCocos2dxActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Launches the game's activity as Robolectric starts it, with the native library read through
 * NativeCalls; the bridges' statics left by an earlier test are cleared first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.class, NativeCalls.Sdk.class})
public abstract class GameTestCase {
    protected MyCocos2dxActivity activity;

    @Before
    public void launch() {
        // The bridges keep static state across tests in one JVM, so it is reset before the
        // activity is built.
        NativeCalls.calls.clear();
        BillingClient.reset();
        GlobalMethod.m_strSdPath = "";
        GlobalMethod.sharedPreferences = null;
        // Cleared so that no WebView from an earlier test's activity is reused.
        ReflectionHelpers.setStaticField(AndroidApi.class, "webView", null);
        // FileProvider caches its roots, and every test has its own files dirs.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup runs create, start and resume, so the lifecycle forwarding in MyCocos2dxActivity
        // has already run.
        activity = Robolectric.buildActivity(MyCocos2dxActivity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
