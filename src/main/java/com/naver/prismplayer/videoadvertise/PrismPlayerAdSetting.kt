/*
 * Builds one shared default AdSettings when the object first initializes, using the player's
 * configured user agent and whether MD360 is supported for VR.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.Feature
import com.naver.prismplayer.player.PrismPlayer

object PrismPlayerAdSetting {
    private const val AD_API_TIMEOUT_MILLIS = 15000L
    /**
     * Must stay declared above DEFAULT_AD_SETTINGS, which reads it during object initialization;
     * declared below, it would still be null then.
     */
    private val isVrSupportedLazy = lazy { Feature.MD360.isSupported() }

    private val isVrSupported: Boolean
        get() = isVrSupportedLazy.value

    @JvmField
    val DEFAULT_AD_SETTINGS = AdSettings(false, PrismPlayerAdLog(), AD_API_TIMEOUT_MILLIS,
            playerType = "neon_and",
            userAgent = PrismPlayer.configuration.userAgent,
            enableVr = PrismPlayerAdSetting.isVrSupported)
}
