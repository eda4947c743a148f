/*
 * Builds player info from a live info result, returning null unless the result carries a usable
 * playback value.
 */
@file:JvmName("ShoppingLivePlayerInfoKt")

package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult

fun shoppingLivePlayerInfoOf(
    result: ShoppingLiveViewerLiveInfoResult,
    replay: Boolean
): ShoppingLivePlayerInfo? {
    // True when playback is null, empty or whitespace only.
    val playBack = result.playback.isNullOrBlank()
    return if (playBack.not()) {
        // Only contentId, title, playback and replay are set, so playUrl and startTimeMillis keep
        // their defaults.
        ShoppingLivePlayerInfo(
            contentId = result.id.toString(),
            title = result.title.orEmpty(),
            playback = result.playback!!,
            replay = replay
        )
    } else null
}
