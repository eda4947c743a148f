/*
 * Extension functions that push a live status and traffic limits into a player, either from raw
 * JSON text or from values already parsed.
 */
@file:JvmName("LiveCloudProviderKt")

package com.naver.prismplayer.live

import com.naver.prismplayer.utils.longOrNull
import com.naver.prismplayer.utils.stringOrNull
import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.player.PrismPlayer
import org.json.JSONObject

fun PrismPlayer.updateLiveStatus(
    text: String,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    // runCatching drops any parsing exception silently. A missing status is mapped from an empty
    // string, and missing throttling becomes -1.
    runCatching {
        val json = JSONObject(text)
        val liveStatus = liveStatusOf(json.stringOrNull("status") ?: "")
        val playableStatus = json.stringOrNull("playableStatus")
        val trafficThrottling = json.longOrNull("trafficThrottling") ?: -1L
        updateLiveStatus(liveStatus, playableStatus, trafficThrottling, strategy)
    }
}

fun PrismPlayer.updateLiveStatus(
    liveStatus: LiveStatus?,
    playableStatus: String?,
    maxBitrate: Long,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    // With no live provider, only the traffic parameters are applied.
    liveProvider?.updateLiveStatus(MutableLiveProvider.Param(liveStatus))
    setLiveTrafficParams(playableStatus, maxBitrate, strategy)
}
