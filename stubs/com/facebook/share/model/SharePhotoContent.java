// Stand-in for the Facebook SDK (not served here): the photos of a share.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent {
    private final ArrayList<String> photos = new ArrayList<>();

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", photos);
        return bundle;
    }

    public static class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            content.photos.add(String.valueOf(photo.imageUrl));
            return this;
        }

        public SharePhotoContent build() {
            return content;
        }
    }
}
