/*
 * Copies per-priority analytics overrides onto the focused player whenever player-focus priority
 * changes, and guesses whether playback counts as FULL or NORMAL screen mode. On a focus change,
 * it looks up the configured properties for the new priority and copies each nullable field only
 * when it is set. Screen-mode guessing prefers the scale bias. When there is no scale bias, it
 * compares the viewport area with a cached display size that it re-reads at most once per second.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.currentDisplaySize
import android.graphics.Point
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.priorityString
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Size
import com.naver.prismplayer.video.DisplayMode

object AnalyticsHelper : PlayerFocus.GlobalObserver {
    /**
     * Time in milliseconds of the last successful display-size read; starting at 0 forces a read
     * on the first viewport guess.
     */
    private var displaySizeUpdateTime = 0L
    /**
     * Cached display size; while it stays 0x0, every viewport-based guess returns NORMAL.
     */
    private val displaySize = Point()
    override fun onFocusChanged(priority: Int, previousPriority: Int) {
        // Returns without changes if no properties are configured for the new priority, if nothing
        // holds focus, or if the focused player has no analytics properties.
        val properties = PrismPlayer.configuration.analyticsPropertiesMap[priority] ?: return
        val focus = PlayerFocus.currentFocus ?: return
        val analyticsProperties = focus.player?.analyticsProperties ?: return
        if (Logger.enableLogcat) {
            Logger.i("AnalyticsHelper", "priority=${priorityString(priority)}, properties=$properties")
        }
        properties.playMode?.let { analyticsProperties.playMode = it }
        // Unlike the other fields, screenMode is assigned without a null check, so it always
        // replaces the player's value.
        analyticsProperties.screenMode = properties.screenMode
        properties.viewMode?.let { analyticsProperties.viewMode = it }
        properties.playAction?.let { analyticsProperties.playAction = it }
        properties.viewportSize?.let { analyticsProperties.viewportSize = it }
        properties.isPortrait?.let { analyticsProperties.isPortrait = it }
        properties.currentPage?.let { analyticsProperties.currentPage = it }
        properties.displayMode?.let { analyticsProperties.displayMode = it }
    }

    fun guessScreenMode(playMode: PlayMode?, viewMode: ViewMode?, scaleBias: Float?, viewportWidth: Int?, viewportHeight: Int?): ScreenMode? {
        // A Size is built only when both dimensions are given; otherwise the viewport fallback is
        // skipped.
        val viewportSize = if (viewportWidth != null && viewportHeight != null) {
            Size(viewportWidth, viewportHeight)
        } else {
            null
        }
        return guessScreenMode(playMode, viewMode, scaleBias, viewportSize)
    }

    fun guessScreenMode(playMode: PlayMode?, viewMode: ViewMode?, scaleBias: Float?, viewportSize: Size?): ScreenMode? {
        // PIP and FEED use the scale bias alone, BG and CAST give null, and everything else tries
        // the scale first and then the viewport. For example, a null playMode with no scale bias
        // and a 1080x2000 viewport on a 1080x2200 display gives a ratio of about 0.909, which is
        // FULL.
        return when (playMode) {
            PlayMode.PIP -> scaleBias?.guessScreenModeByScale()
            PlayMode.BG, PlayMode.CAST -> null
            else -> {
                if (viewMode == ViewMode.FEED) {
                    scaleBias?.guessScreenModeByScale()
                } else {
                    val scaleGuess = scaleBias?.guessScreenModeByScale()
                    if (scaleGuess != null) {
                        scaleGuess
                    } else {
                        viewportSize?.guessScreenModeByViewport()
                    }
                }
            }
        }
    }

    private fun Float.guessScreenModeByScale() : ScreenMode {
        // A scale bias of 1.0 or more is FULL; 0.8 gives NORMAL.
        return if (this >= 1.0f) ScreenMode.FULL else ScreenMode.NORMAL
    }

    private fun Size.guessScreenModeByViewport() : ScreenMode {
        // The cached display size is refreshed at most once per second
        val now = System.currentTimeMillis()
        if (now - displaySizeUpdateTime > 1000) {
            val (w, h) = PrismPlayer.configuration.application.currentDisplaySize
            // A non-positive reading leaves the timestamp unchanged, so the next call tries again.
            if (w > 0 && h > 0) {
                displaySizeUpdateTime = now
                displaySize.set(w, h)
            }
        }
        if (displaySize.x == 0 || displaySize.y == 0) {
            return ScreenMode.NORMAL
        }
        // A viewport covering at least 90% of the display counts as full screen
        val viewportRatio = (width * height).toFloat() / (displaySize.x * displaySize.y)
        return if (viewportRatio >= 0.9f) ScreenMode.FULL else ScreenMode.NORMAL
    }
}
