@file:JvmName("LiveCloudProviderKt")

package com.naver.prismplayer.live

import com.naver.prismplayer.api.live.liveStatusOf
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.JsonUtils
import org.json.JSONObject

fun PrismPlayer.updateLiveStatus(
    text: String,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    // Malformed JSON is swallowed by runCatching and leaves the player unchanged.
    runCatching {
        val json = JSONObject(text)
        val liveStatus = liveStatusOf(JsonUtils.stringOrNull(json, "status") ?: "")
        val playableStatus = JsonUtils.stringOrNull(json, "playableStatus")
        // -1 is passed when trafficThrottling is absent.
        val trafficThrottling = JsonUtils.longOrNull(json, "trafficThrottling") ?: -1L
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
