/*
 * Defines the WorkManager job enqueued for data messages. Its doWork only logs a line and reports
 * success, so WorkManager does not retry it.
 */
package com.pelranor.firebase;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");

        return Result.success();
    }
}
