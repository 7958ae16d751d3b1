package com.solbebex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelranor.common.GameTestCase;

import org.junit.Test;

/**
 * In-app review, launched once the review info arrives.
 */
public class ReviewTest extends GameTestCase {
    @Test
    public void reviewFlowIsLaunchedAfterTheInfoArrives() {
        GooglePlayReview.requestReviewInfo();
        // Getting an intent here means the review flow launched from the arrived info, for this
        // app's own package.
        Intent review = nextStarted();
        assertEquals("com.google.android.play.core.review.LAUNCH", review.getAction());
        assertEquals("com.welmero.texaspoker.in", review.getStringExtra("package"));
    }
}
