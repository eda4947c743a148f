/*
 * Property delegate for the live latency mode that restarts the current source when the mode
 * changes during playback and the source supports low latency. The previously selected video and
 * audio track ids are captured first and reapplied after the restart.
 */
package com.naver.prismplayer.player

import androidx.media3.common.C
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LiveLatencyModeObservable(
    initialValue: LiveLatencyMode,
    val player: OxePlayer
) : ObservableProperty<LiveLatencyMode>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: LiveLatencyMode,
        newValue: LiveLatencyMode
    ) {
        // A change made outside a playback state, or with no source, is only stored and triggers
        // no restart.
        if (oldValue != newValue && player.state.isPlaybackState() && player.mediaStreamSource != null) {
            if (player.isLowLatencySupportable(player.mediaStreamSource!!)) {
                // Index 0 holds the video selection and index 1 the audio selection; both are read
                // before restart so they can be reapplied.
                val selectedVideoTrackId = player.currentTrackMap[0]
                val selectedAudioTrackId = player.currentTrackMap[1]
                player.mediaStreamSource?.let {
                    // The pending seek position is reset to zero before restarting.
                    player.pendingSeekPosition = 0L

                    val hasDashLowLatencyStream = player.findDashLowLatencyStream(it) != null
                    // With a DASH low latency stream, or a time machine stream that was playing at
                    // the live edge, C.TIME_UNSET starts at the live edge; otherwise the current
                    // position is kept, so a non-time-machine stream at position 30000 restarts at
                    // 30000; a null live-edge flag counts as not at the edge.
                    it.startPosition = when {
                        // DASH 저지연 Stream 이 있으면 라이브 엣지에서 시작
                        hasDashLowLatencyStream -> C.TIME_UNSET
                        // 타임머신이 아니면 현재 위치에서 다시 시작
                        it.meta?.isTimeMachine != true -> player.currentPosition
                        // 타임머신에서 라이브 엣지를 재생 중이었으면 라이브 엣지에서 시작
                        player.playingInLiveEdge == true -> C.TIME_UNSET
                        else -> player.currentPosition
                    }
                    player.restart()
                    player.needDelegateRebase = false
                    player.selectVideoTrack(selectedVideoTrackId)
                    player.selectAudioTrack(selectedAudioTrackId)
                }
            }
        }
    }
}
