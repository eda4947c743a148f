/*
 * Keeps the focused player on the last entry of its video quality list while this session holds
 * focus, and restores the earlier resolution when focus is lost. The resolution saved in
 * onGotFocus is used once in onLostFocus.
 */
package com.naver.prismplayer.service.session

import com.naver.prismplayer.player.MediaStreamSelector
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService

/**
 * 음성 전용으로 재생합니다.
 *
 * > Focus 를 받게 되면 [PlayerFocusSession.onGotFocus] 에서 Video track 을 목록의 마지막 화질로 전환하고,
 * > Focus 를 잃으면 이전 해상도로 되돌립니다.
 */
@Deprecated("만료. BackgroundSession 사용")
abstract class AudioOnlySession(
        service: PlaybackService,
        sessionId: Int,
        priority: Int
) : BackgroundSession(service, sessionId, priority) {
    /**
     * Resolution seen when focus arrived; it is null when there was no quality, and again after
     * the resolution has been restored.
     */
    private var savedResolution: Int? = null

    override fun onGotFocus(player: PrismPlayer) {
        super.onGotFocus(player)
        savedResolution = player.videoQuality?.resolution
        // In any other state the switch waits until onStateChanged reports LOADED.
        if (player.state in setOf(
                        PrismPlayer.State.LOADED,
                        PrismPlayer.State.INITIAL_BUFFERING,
                        PrismPlayer.State.PAUSED,
                        PrismPlayer.State.PLAYING,
                        PrismPlayer.State.BUFFERING,
                        PrismPlayer.State.STOPPED)) {
            moveToAudioOnlyTrack()
        }
    }

    override fun onLostFocus(player: PrismPlayer) {
        // The field is cleared before restoring, so a second focus loss without a new focus leaves
        // the quality alone.
        savedResolution.let {
            savedResolution = null
            if (it != null) {
                player.videoQuality = MediaStreamSelector.findVideoQuality(player.videoQualities, it)
            }
        }
        super.onLostFocus(player)
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        super.onStateChanged(state)
        if (state == PrismPlayer.State.LOADED) {
            moveToAudioOnlyTrack()
        }
    }

    /**
     * Does nothing when there is no player or when the quality list is empty.
     */
    private fun moveToAudioOnlyTrack() {
        player?.let { player ->
            player.videoQualities.lastOrNull()?.let {
                player.videoQuality = it
            }
        }
    }
}
