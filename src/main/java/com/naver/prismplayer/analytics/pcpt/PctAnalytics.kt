package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.TeeAnalytics
import com.naver.prismplayer.player.PrismPlayer

/**
 * PlayCount, PlayTime 을 위한 [Analytics]
 */
class PctAnalytics @JvmOverloads constructor(context: Context, sid: Int = PrismPlayer.configuration.serviceId) : TeeAnalytics(
        listOf<AnalyticsListener>(
                PlayCountAnalytics(context, sid),
                PlayTimeAnalytics(context, sid)
        )
)
