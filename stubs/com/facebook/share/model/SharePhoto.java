// Stand-in for the Facebook SDK (not served here): one photo, by its address.
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
    Uri imageUrl;

    public static class Builder {
        private final SharePhoto photo = new SharePhoto();

        public Builder setImageUrl(Uri imageUrl) {
            photo.imageUrl = imageUrl;
            return this;
        }

        public SharePhoto build() {
            return photo;
        }
    }
}
