/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are logged, and any message
 * carrying a data payload enqueues a one-time MyWorker through WorkManager. Token refreshes are
 * forwarded to the native layer through AndroidApi.nativeCallbackResult as a success result. The
 * static getToken only fetches the current token asynchronously and logs it, without forwarding
 * it.
 */
package com.pelranor.firebase;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelranor.common.AndroidApi;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The listener runs once the instance ID task completes. A failed task logs its exception and
     * returns before reading the result.
     */
    public static void getToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("MyFirebaseMsgService", "getInstanceId failed", task.getException());
                            return;
                        }
                        Log.d("MyFirebaseMsgService", "Firebase token=" + task.getResult().getToken());
                    }
                });

    }

    /**
     * A message may carry data, a notification or both. Each part is checked on its own, and only
     * the data part starts work.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.

        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            startWorker();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }


    /**
     * Called when the FCM registration token is generated or refreshed.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Builds a new request on each call, so every data message enqueues its own separate run of
     * MyWorker.
     */
    private void startWorker() {
        OneTimeWorkRequest myWork = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager instance = WorkManager.getInstance();
        instance.beginWith(myWork).enqueue();
    }

    /**
     * Passes the new token to the native layer.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Log.d("MyFirebaseMsgService", "sendRegistrationToServer: " + token);

        AndroidApi.nativeCallbackResult(AndroidApi.NativeActType_FireBaseResult, AndroidApi.ResultType_Suc, token);


    }

}
