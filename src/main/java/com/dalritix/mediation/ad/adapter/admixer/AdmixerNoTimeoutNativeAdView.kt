package com.dalritix.mediation.ad.adapter.admixer

import android.content.Context
import com.nasmedia.admixer.ads.NativeAdView

class AdmixerNoTimeoutNativeAdView(context: Context) : NativeAdView(context) {
    /**
     * The previous request is stopped first so it cannot deliver into the new load.
     */
    public fun stopAndLoad() {
        stopLoad()
        loadNativeAd()
    }

    /**
     * This method is overridden to disable the load timeout of the `NativeAdView`.
     * The `AdmixerNativeAdapter` is responsible for its own timeout logic.
     * No timer will be started when the ad begins loading.
     */
    override fun startLoadTimeoutTimer() = Unit
}
