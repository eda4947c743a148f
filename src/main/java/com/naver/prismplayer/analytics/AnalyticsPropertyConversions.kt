/*
 * Maps each page mode onto the view mode of the same name, and the POPUP play type to
 * ScreenMode.POPUP; every other play type gives null.
 */
@file:JvmName("AnalyticsPropertiesKt")

package com.naver.prismplayer.analytics

@Suppress("UNUSED")
fun PageMode.toViewMode() = when (this) {
    PageMode.FEED -> ViewMode.FEED
    PageMode.END -> ViewMode.END
}

fun PlayType.toScreenMode() = when (this) {
    PlayType.POPUP -> ScreenMode.POPUP
    else -> null
}
