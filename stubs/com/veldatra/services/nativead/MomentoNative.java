// Stand-in for the Momento ad SDK (ad service, not shipped here): a native ad that never fills;
// each load answers MomentoError.NO_FILL through its listener on the main thread.
package com.veldatra.services.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.veldatra.ads.MomentoLogCallback;
import com.veldatra.services.common.MomentoError;
import com.veldatra.services.nativead.common.NativeViewBinder;
import com.veldatra.services.nativead.common.OnAdNativeListener;

public class MomentoNative {
    private OnAdNativeListener listener;

    public MomentoNative(Context context, String unitId, OnAdNativeListener listener, String adLocation) {
        this.listener = listener;
    }

    public void setLogCallback(MomentoLogCallback callback) {}

    public void setUseGlide(boolean useGlide) {}

    public void setNativeViewBinder(NativeViewBinder binder) {}

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnAdNativeListener l = listener;
            if (l != null) l.onFailed(MomentoError.NO_FILL);
        });
    }

    public void setAdUnitId(String unitId) {}

    public void reload() { loadAd(); }

    public boolean isReady() { return false; }

    public void sendTimeoutEvent() {}

    public void sendDestroyEvent() {}

    public void destroy() { listener = null; }
}
