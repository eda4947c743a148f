/*
 * Detects at runtime whether the GladAdLoader class is on the classpath, creates that loader by
 * reflection, and builds the custom parameter map that GLAD ad requests carry. hasGlad caches its
 * lookup, so later calls and gladAdLoaderOf reuse the first answer.
 */
package com.naver.prismplayer.glad

import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.isGlad
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.AdLoader
import com.naver.prismplayer.videoadvertise.AdSettings
import java.util.concurrent.atomic.AtomicBoolean

@Synchronized
fun hasGlad(): Boolean {
    if (checked.compareAndSet(false, true)) {
        kotlin.runCatching {
            Class.forName(GLAD_AD_LOADER)
        }.also {
            gladImplemented.set(it.getOrNull() != null)
        }
    }
    return gladImplemented.get()
}

/**
 * Returns null when the class is missing, has no constructor taking AdSettings, fails to
 * construct, or is not an AdLoader.
 */
fun gladAdLoaderOf(adSettings: AdSettings): AdLoader? = if (hasGlad()) {
    kotlin.runCatching {
        Class.forName(GLAD_AD_LOADER).getConstructor(AdSettings::class.java).newInstance(adSettings) as? AdLoader
    }.getOrNull()
} else null

fun gladCustomParamsOf(media: Media): Map<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        this["tid"] = media.mediaMeta.transactionId
        this["vid"] = media.mediaMeta.id
        // Live media reports -1. Otherwise the value is the duration in seconds, so 90500 ms gives
        // "90.5".
        this["pt"] = if (media.isLive) "-1" else "${media.durationInMsec/1000f}"
        this["pid"] = PrismPlayer.configuration.playerId
        this["lo"] = if (Feature.GAUDIO_AUDIO_PROCESSOR.isSupported(media.features)) "Y" else "N"
        this["sid"] = "${media.mediaMeta.trackingServiceId}"
        this["pcmo"] = "mo"
    }
}

fun Media.applyCustomParamsForGlad(): Media {
    // Fills adInfo only when it is absent, so an adInfo set by the caller is kept.
    return if (mediaAdRequest.isGlad && mediaAdRequest?.adInfo == null) {
        buildUpon().mediaAdRequest(
            mediaAdRequest?.copy(
                adInfo = AdInfo(
                    extra = gladCustomParamsOf(this@applyCustomParamsForGlad)
                )
            )
        ).build()
    } else {
        this
    }
}

private const val GLAD_AD_LOADER = "com.naver.prismplayer.glad.GladAdLoader"
private val gladImplemented = AtomicBoolean(true)
private val checked = AtomicBoolean(false)
