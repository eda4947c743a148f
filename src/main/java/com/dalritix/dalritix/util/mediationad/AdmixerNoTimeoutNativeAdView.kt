/*
 * Admixer native ad view with its load timeout disabled. stopAndLoad stops any load in progress
 * before starting a new native load.
 */
package com.dalritix.dalritix.util.mediationad

import android.annotation.SuppressLint
import android.content.Context
import com.nasmedia.admixer.ads.NativeAdView

@SuppressLint("ViewConstructor")
class AdmixerNoTimeoutNativeAdView(context: Context) : NativeAdView(context) {

    // 로드 타임아웃 타이머를 시작하지 않음
    override fun startLoadTimeoutTimer() = Unit

    fun stopAndLoad() {
        stopLoad()
        loadNativeAd()
    }
}
