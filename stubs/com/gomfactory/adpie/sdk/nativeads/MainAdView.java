// Stand-in for the AdPie SDK (ad service, not served here): the main image (or video) view of a native ad, which
// stays empty because the stand-in SDK never fills an ad.
package com.gomfactory.adpie.sdk.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MainAdView extends FrameLayout {
    public MainAdView(Context context) {
        super(context);
    }

    public MainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
