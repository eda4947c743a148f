// Stand-in for the AdPie SDK (ad service, not served here): the loaded native ad.
package com.gomfactory.adpie.sdk.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAdData nativeAdData;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdData getNativeAdData() { return nativeAdData; }

    public void destroy() { nativeAdData = null; }
}
