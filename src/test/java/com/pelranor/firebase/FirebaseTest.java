package com.pelranor.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelranor.common.AndroidApiSdk;
import com.pelranor.common.GameTestCase;
import com.pelranor.common.NativeCalls;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Firebase push: the token reaches native code, and a data message runs MyWorker.
 */
public class FirebaseTest extends GameTestCase {
    /**
     * Builds the messaging service around the intent and runs one start command, as the system
     * would when delivering a broadcast.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void tokenIsTheSameForTheInstall() {
        AndroidApiSdk.sdkCommand("firebaseToken", "", "", "", "");
        String first = NativeCalls.last();
        // The test accepts any token of 20 or more characters. It checks only the format and that
        // a second call returns the same token.
        assertTrue(first, first.matches("1 FireBaseResult#.{20,}"));
        AndroidApiSdk.sdkCommand("firebaseToken", "", "", "", "");
        assertEquals(first, NativeCalls.last());

        // A NEW_TOKEN delivery pushes the new token to native code straight away, without waiting
        // for another firebaseToken command.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-new-1"));
        assertEquals("1 FireBaseResult#fcm-new-1", NativeCalls.last());
    }

    @Test
    public void dataMessageRunsTheWorker() throws Exception {
        WorkManager workManager = WorkManager.getInstance(activity);
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234").putExtra("gcm.notification.body", "Hi"));
        // This message has a notification body and no data keys, so no MyWorker is enqueued.
        assertTrue(workManager.getWorkInfosByTag(MyWorker.class.getName()).get().isEmpty());

        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1234").putExtra("bonus", "500"));
        List<WorkInfo> work = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
        // Polls up to 200 times at 25 ms, about 5 s in all. It idles the main looper each round
        // because the worker finishes off the test thread.
        for (int i = 0; i < 200 && (work.isEmpty() || work.get(0).getState() != WorkInfo.State.SUCCEEDED); i++) {
            Thread.sleep(25);
            idle();
            work = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
    }
}
