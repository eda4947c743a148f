/*
 * Admixer banner view with its load timeout disabled. stopAndLoad stops any load in progress
 * before starting a new one.
 */
package com.dalritix.dalritix.util.mediationad

import android.annotation.SuppressLint
import android.content.Context
import com.nasmedia.admixer.ads.AdView

@SuppressLint("ViewConstructor")
class AdmixerNoTimeoutBannerAdView(context: Context) : AdView(context) {

    // 로드 타임아웃 타이머를 시작하지 않음
    override fun startLoadTimeoutTimer() = Unit

    fun stopAndLoad() {
        stopLoad()
        loadAd()
    }
}
