// Stand-in for the ExelBid SDK (ad service, not served here): a native ad that never fills;
// each load answers "no fill" (status 204) through its listener on the main thread.
package com.onnuridmc.exelbid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

public class ExelBidNative {
    private OnAdNativeListener listener;

    public ExelBidNative(Context context, String adUnitId, OnAdNativeListener listener) {
        this.listener = listener;
    }

    public void setNativeViewBinder(NativeViewBinder binder) {}

    public void setRequiredAsset(NativeAsset[] assets) {}

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnAdNativeListener l = listener;
            if (l != null) l.onFailed(ExelBidError.NO_FILL, ExelBidError.NO_FILL_CODE);
        });
    }

    public boolean isReady() { return false; }

    /** The loaded ad's assets; none is ever loaded here. */
    public Object getNativeAdData() { return null; }

    public void show() {}

    public void onDestroy() { listener = null; }
}
