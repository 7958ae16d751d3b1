// Stand-in for Play in-app review (not served here): makes a ReviewManager that opens the Play Store's review screen.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {

    @NonNull
    public static ReviewManager create(@NonNull Context context) {
        return new ReviewManager() {
            @Override
            @NonNull
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo(), null);
            }

            @Override
            @NonNull
            public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo) {
                activity.startActivity(new Intent("com.google.android.play.core.review.LAUNCH")
                        .setPackage("com.android.vending")
                        .putExtra("package", activity.getPackageName()));
                return new Task<>(null, null);
            }
        };
    }
}
