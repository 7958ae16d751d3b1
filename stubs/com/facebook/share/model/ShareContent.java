// Stand-in for the Facebook SDK (not served here): what a share hands to the Facebook share screen.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    public abstract Bundle toBundle();
}
