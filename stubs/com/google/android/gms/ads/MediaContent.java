// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the main image or video of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();

    boolean hasVideoContent();
}
