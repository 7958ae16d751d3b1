// Stand-in for the Facebook SDK (not served here): a link with an optional quote.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent extends ShareContent {
    private Uri contentUrl;
    private String quote;

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("link", String.valueOf(contentUrl));
        bundle.putString("quote", quote);
        return bundle;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
