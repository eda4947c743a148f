/*
 * Maps view metrics to ad query parameters as a single "p2" entry.
 */
@file:JvmName("ViewMetricsKt")

package com.naver.prismplayer.analytics

fun ViewMetrics.toAdQueries(): Map<String, String>? {
    // Only FEED mode with NORMAL or POPUP play gets a value; for example FEED, POPUP, FULL gives
    // "PopupExpand".
    val mode = when (pageMode) {
        PageMode.FEED -> when (playType) {
            PlayType.NORMAL -> when (screenSize) {
                ScreenSize.NORMAL -> "ViewerEnd"
                ScreenSize.FULL -> "ViewerExpand"
            }
            PlayType.POPUP -> when (screenSize) {
                ScreenSize.NORMAL -> "PopupDefault"
                ScreenSize.FULL -> "PopupExpand"
            }
            else -> null
        }
        else -> null
    }
    // Returns null, not an empty map, when no mode matched.
    return mode?.let {
        mapOf("p2" to it)
    }
}
