/*
 * Selects, within a track group, the track whose bitrate is nearest to one fixed target, and
 * reports it as a manual choice. The index is computed at construction and recomputed on each
 * updateSelectedTrack. It therefore follows the formats but ignores buffer and bandwidth. The
 * nested Factory gives the same target to every selection it builds.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.BaseTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.exoplayer.upstream.BandwidthMeter

class FixedTrackSelection(group: TrackGroup, tracks: IntArray, private val bitrate: Int) : BaseTrackSelection(group, *tracks) {
    /**
     * Computed at construction so that getSelectedIndex is valid before the first update.
     */
    private var selectedIndex: Int = determineIdealSelectedIndex()

    override fun getSelectedIndex(): Int = selectedIndex

    override fun updateSelectedTrack(playbackPositionUs: Long, bufferedDurationUs: Long, availableDurationUs: Long, queue: MutableList<out MediaChunk>, mediaChunkIterators: Array<out MediaChunkIterator>) {
        selectedIndex = determineIdealSelectedIndex()
    }

    // Picks the track whose bitrate is closest to the requested one
    private fun determineIdealSelectedIndex(): Int {
        // With no tracks the loop never runs, and index 0 is returned.
        var idealIndex = 0
        var minDelta = Int.MAX_VALUE
        for (index in 0 until length) {
            val format = getFormat(index)
            val delta = Math.abs(format.bitrate - bitrate)
            // Strict less-than keeps the earliest track on a tie. For example, bitrates 800000,
            // 500000 and 300000 with a target of 400000 give deltas 400000, 100000 and 100000, so
            // index 1 wins.
            if (delta < minDelta) {
                minDelta = delta
                idealIndex = index
            }
        }
        return idealIndex
    }

    override fun getSelectionData(): Any? = null

    override fun getSelectionReason(): Int = C.SELECTION_REASON_MANUAL

    class Factory(private val bitrate: Int) : ExoTrackSelection.Factory {
        override fun createTrackSelections(definitions: Array<out ExoTrackSelection.Definition?>, bandwidthMeter: BandwidthMeter, mediaPeriodId: MediaSource.MediaPeriodId, timeline: Timeline): Array<ExoTrackSelection> =
                TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions) { definition -> FixedTrackSelection(definition.group, definition.tracks, bitrate) }
    }
}
