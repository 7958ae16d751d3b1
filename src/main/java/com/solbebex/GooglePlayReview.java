/*
 * Asks Google Play for an in-app review. init stores the activity and creates the ReviewManager.
 * requestReviewInfo fetches a ReviewInfo and, on success, stores it and calls startReviewFlow,
 * which launches the review UI over the stored activity. A failed request leaves reviewInfo
 * unchanged and launches nothing.
 */
package com.solbebex;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GooglePlayReview {

    private static Activity activity;
    private static String logTag = GooglePlayReview.class.getSimpleName() + " ";
    private static ReviewManager reviewManager;
    private static ReviewInfo reviewInfo;

    public static void init( Activity param_activity ) {
        activity = param_activity;
        reviewManager = ReviewManagerFactory.create(activity);
    }


    public static void requestReviewInfo() {
        com.google.android.play.core.tasks.Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull com.google.android.play.core.tasks.Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Log.d(logTag, "ReviewInfo request success");
                    startReviewFlow();
                }
            }
        });
    }


    public static void startReviewFlow() {

        // Guards direct calls made before any successful requestReviewInfo, since launchReviewFlow
        // needs the ReviewInfo from that request.
        if ( reviewInfo == null ) {
            Log.d(logTag, "ReviewInfo IS NULL");
            return;
        }

        com.google.android.play.core.tasks.Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull com.google.android.play.core.tasks.Task<Void> task) {
                // Task<Void> carries no result, so success only means the flow ended; whether a
                // review was given is not reported.
                if ( task.isSuccessful() ) {
                    Log.d(logTag, "ReviewFlow success");
                }
            }
        });
    }

}
