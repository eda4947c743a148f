/*
 * Applies live traffic signals to a player's bitrate. Recommended throttling caps peak bitrate.
 * Required throttling may also switch a fixed video track, and back-to-normal writes -1 in place
 * of the cap. Both throttling paths return early during P2P playback.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.p2pPlayback
import com.naver.prismplayer.player.peakBitrate
import com.naver.prismplayer.player.videoTrackGroup

class DefaultLiveTrafficStrategy : LiveTrafficStrategy {
    companion object {
        val DEFAULT = DefaultLiveTrafficStrategy()
    }

    override fun onBackToNormal(player: PrismPlayer) {
        player.peakBitrate = -1L
    }

    override fun onThrottlingRecommended(player: PrismPlayer, maxBitrate: Long) {
        if (player.p2pPlayback) return
        player.peakBitrate = maxBitrate
    }

    override fun onThrottlingRequired(player: PrismPlayer, maxBitrate: Long) {
        if (player.p2pPlayback) return

        val current = player.videoTrack

        // Only a non-adaptive current track is replaced; an adaptive one is left to the
        // peakBitrate cap.
        if (current != null && !current.isAdaptive) {
            // adaptive 를 사용할 수 없다면, maxBitrate 보다 작거나 같은 비트레이트 중에서 최대값을 찾는다.
            val track = player.videoTrackGroup
                    ?.tracks
                    ?.find { it.isAdaptive }
                    ?: player
                    .videoTrackGroup
                    ?.tracks
                    ?.filter { it.bitrate <= maxBitrate }
                    ?.maxByOrNull { it.bitrate }

            // An adaptive track in the group is chosen regardless of maxBitrate. Otherwise, with
            // tracks at 500k, 1M and 2M and a maximum of 1.5M, the 1M track is chosen; if no track
            // is at or under the maximum, the current track stays.
            if (track != null) {
                player.videoTrack = track
            }
        }

        // The cap is set in every non-P2P case, whether or not the track was changed.
        player.peakBitrate = maxBitrate
    }
}
