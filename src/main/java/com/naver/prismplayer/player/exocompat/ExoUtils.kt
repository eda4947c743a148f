package com.naver.prismplayer.player.exocompat

import android.content.Context
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * Shared ExoPlayer helpers: one bandwidth meter per process, so that the estimate carries over
 * from one player to the next.
 */
object ExoUtils {
    @JvmStatic
    fun getOrCreateBandwidthMeter(context: Context): DefaultBandwidthMeter =
        DefaultBandwidthMeter.getSingletonInstance(context)
}
