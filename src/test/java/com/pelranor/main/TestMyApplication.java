package com.pelranor.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.provider.Settings;

import androidx.work.impl.WorkManagerImpl;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's host for MyApplication: it supplies what every phone has and Robolectric's device
 * lacks (the app's signing certificate, ANDROID_ID), and forgets the WorkManager of the previous
 * test's process.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Sets a signing certificate before super.onCreate, so startup code that reads the package
        // signatures finds one.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02})};
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Clears both WorkManager singletons so that WorkManager.getInstance initialises again
        // against this test's application.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        super.onCreate();
    }
}
