// Stand-in for the ExelBid SDK (ad service, not served here): a banner ad view, which stays empty because the
// stand-in SDK never fills an ad.
package com.onnuridmc.exelbid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExelBidAdView extends FrameLayout {
    public ExelBidAdView(Context context) {
        super(context);
    }

    public ExelBidAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
