/*
 * Captures a player's state, readiness, position, ad, text track, resolution and speed as an
 * immutable value, built from a live player by from(), with a mutable Bundle for extra keys such
 * as scale mode.
 */
package com.naver.prismplayer.player

import android.os.Bundle
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.videoadvertise.AdInfo

data class Snapshot @JvmOverloads constructor(
    val state: PrismPlayer.State = PrismPlayer.State.IDLE,
    val playWhenReady: Boolean = false,
    val position: Long = 0L,
    val isPlayingAd: Boolean = false,
    val adInfo: AdInfo? = null,
    val mediaText: MediaText? = null,
    val resolution: Int = 0,
    val playbackSpeed: Int = 100
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; a copy starts with
     * a fresh empty Bundle.
     */
    var userData: Bundle = Bundle()

    fun setScaleMode(value: Int) {
        userData.putInt(KEY_PLAYER_SCALE_MODE, value)
    }

    fun getScaleMode(): Int = userData.getInt(KEY_PLAYER_SCALE_MODE, 0)

    companion object {
        val EMPTY = Snapshot()
        private const val FEED_POSITION_RESET_THRESHOLD = 5000L

        const val KEY_PLAYER_SCALE_MODE = "playerScaleMode"

        @JvmOverloads
        @JvmStatic
        fun from(
            player: PrismPlayer,
            resetPositionMS: Long = 0L
        ): Snapshot {
            // Ads keep the live position; otherwise a position within resetPositionMS of the end
            // becomes 0, e.g. duration 60000, position 57000 and reset 5000 give 0.
            return player.run {
                Snapshot(
                    state = state,
                    playWhenReady = playWhenReady,
                    position = when {
                        (media?.mediaMeta?.isOutStreamAd == true) || isPlayingAd -> currentPosition
                        (duration - currentPosition) < resetPositionMS -> 0L
                        else -> currentPosition
                    },
                    isPlayingAd = isPlayingAd,
                    adInfo = adInfo,
                    mediaText = textTrack,
                    resolution = videoTrack?.resolution ?: 0,
                    playbackSpeed = playbackSpeed
                )
            }
        }
    }
}
