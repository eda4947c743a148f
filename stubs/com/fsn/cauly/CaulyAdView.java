// Stand-in for the Cauly SDK (ad service, not served here): a banner that requests its ad once it is
// attached to a window, as the SDK does, and never fills: it answers "no fill" (code 200) through
// its listener on the main thread.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {
    public static final int NO_FILLED_AD = 200;

    private CaulyAdViewListener listener;

    public CaulyAdView(Context context) {
        super(context);
    }

    public CaulyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {}

    public void setAdViewListener(CaulyAdViewListener listener) { this.listener = listener; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            CaulyAdViewListener l = listener;
            if (l != null) l.onFailedToReceiveAd(this, NO_FILLED_AD, "No filled AD");
        });
    }

    public void onClickAd() {}

    public void pause() {}

    public void resume() {}

    public void destroy() { listener = null; }
}
