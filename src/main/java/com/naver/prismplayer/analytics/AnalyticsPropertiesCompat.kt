/*
 * Wraps an AnalyticsProperties instance so that each setter writes its argument straight into the
 * matching property, with setViewportSize building a Size from width and height. lastWatchingTime
 * is not stored here; each read goes to the getter given to the constructor.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.Size
import com.naver.prismplayer.video.DisplayMode

/**
 * [AnalyticsProperties]에 값을 설정하는 호환용 API를 제공합니다.
 */
class AnalyticsPropertiesCompat(
    private val properties: AnalyticsProperties,
    private val lastWatchingTimeGetter: () -> Long,
) {
    fun setPlayMode(mode: PlayMode?) {
        properties.playMode = mode
    }

    fun setScreenMode(mode: ScreenMode?) {
        properties.screenMode = mode
    }

    fun setViewMode(mode: ViewMode?) {
        properties.viewMode = mode
    }

    fun setPlayAction(action: PlayAction) {
        properties.playAction = action
    }

    fun setViewportSize(width: Int, height: Int) {
        properties.viewportSize = Size(width, height)
    }

    fun setOrientation(portrait: Boolean) {
        properties.isPortrait = portrait
    }

    fun setCurrentPage(page: String) {
        properties.currentPage = page
    }

    fun setDisplayMode(mode: DisplayMode) {
        properties.displayMode = mode
    }

    /**
     * The getter runs on every read, so the value follows whatever it returns at that moment, not
     * at construction.
     */
    val lastWatchingTime: Long
        get() {
            return lastWatchingTimeGetter()
        }
}
