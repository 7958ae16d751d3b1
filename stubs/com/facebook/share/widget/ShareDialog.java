// Stand-in for the Facebook SDK (not served here): a share starts the absent Facebook share screen for result (64207).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Sharer.Result>() {
            @Override
            public Sharer.Result read(Bundle extras) {
                return new Sharer.Result(extras.getString("post_id"));
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent("com.facebook.SHARE").setPackage("com.facebook.katana");
        intent.putExtras(content.toBundle());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
