package com.naver.prismplayer.analytics.audio

import android.content.Context
import com.naver.prismplayer.analytics.MediaApiFilterAnalytics
import com.naver.prismplayer.analytics.TeeAnalytics
import com.naver.prismplayer.player.PrismPlayer

/**
 * Fans events out to five audio analytics, each wrapped in MediaApiFilterAnalytics; deviceId
 * defaults to the configured playerId.
 */
class AudioAnalytics @JvmOverloads constructor(
    context: Context,
    sid: Int,
    deviceId: String = PrismPlayer.configuration.playerId
) : TeeAnalytics(
    listOf(
        MediaApiFilterAnalytics(AudioPlayCountAnalytics(context, sid.toString())),
        MediaApiFilterAnalytics(AudioPlayQualityAnalytics(context, sid.toString())),
        MediaApiFilterAnalytics(AudioEventAnalytics(deviceId = deviceId)),
        MediaApiFilterAnalytics(AudioHistoryRecordAnalytics()),
        MediaApiFilterAnalytics(AudioHistoryPositionAnalytics())
    )
)
