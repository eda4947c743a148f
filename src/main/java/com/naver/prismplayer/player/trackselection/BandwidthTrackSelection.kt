/*
 * Wraps the library's adaptive bandwidth selection so that a TrackSelectionDelegate can steer each
 * update. On each updateSelectedTrack the delegate may return a Selection, which overrides the
 * index, reason and data that the getters report. The superclass then makes its own choice, and
 * during it canSelectFormat either admits only the override's format or asks the delegate and
 * falls back to the default rule. Formats admitted in that pass are collected in
 * selectableFormats. When there is no override and no format was admitted, the delegate's lowest
 * allowed bitrate selection is used instead. A nested Factory builds these selections with a
 * shared delegate and tuning values.
 */
package com.naver.prismplayer.player.trackselection

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.guessResolution

internal class BandwidthTrackSelection(
        private val trackSelectionDelegate: TrackSelectionDelegate,
        group: TrackGroup,
        tracks: IntArray,
        type: Int,
        bandwidthMeter: BandwidthMeter,
        minDurationForQualityIncreaseMs: Long,
        maxDurationForQualityDecreaseMs: Long,
        minDurationToRetainAfterDiscardMs: Long,
        maxWidthToDiscard: Int,
        maxHeightToDiscard: Int,
        bandwidthFraction: Float,
        bufferedFractionToLiveEdgeForQualityIncrease: Float,
        adaptationCheckpoints: List<AdaptiveTrackSelection.AdaptationCheckpoint>,
        clock: Clock = Clock.DEFAULT
) : AdaptiveTrackSelection(
        group,
        tracks,
        type,
        bandwidthMeter,
        minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs,
        maxWidthToDiscard,
        maxHeightToDiscard,
        bandwidthFraction,
        bufferedFractionToLiveEdgeForQualityIncrease,
        adaptationCheckpoints,
        clock
) {
    /**
     * Formats admitted by canSelectFormat during the current update. The set is cleared at the
     * start of each update, so an empty set means nothing was admitted in this pass.
     */
    private val selectableFormats = mutableSetOf<Format>()
    private var effectiveBitrate: Long = 0L
    /**
     * The delegate's result for the latest update. While it is non-null, it wins over the
     * superclass in the three getters and limits canSelectFormat to its format, if it has one.
     */
    private var selectionOverride: TrackSelectionDelegate.Selection? = null

    /**
     * Returns the override's index when one exists, so the superclass's own choice stays hidden
     * until the delegate stops overriding.
     */
    override fun getSelectedIndex(): Int {
        selectionOverride?.let {
            return it.index
        }
        return super.getSelectedIndex()
    }

    override fun getSelectionReason(): Int {
        selectionOverride?.let {
            return it.reason
        }
        return super.getSelectionReason()
    }

    override fun getSelectionData(): Any? {
        selectionOverride?.let {
            return it.data
        }
        return super.getSelectionData()
    }

    override fun updateSelectedTrack(playbackPositionUs: Long, bufferedDurationUs: Long, availableDurationUs: Long, queue: MutableList<out MediaChunk>, mediaChunkIterators: Array<out MediaChunkIterator>) {
        // Read through getSelectedIndex, so this may be the previous override's index rather than
        // the superclass's. It is used only for the change log.
        val oldIndex = selectedIndex
        selectableFormats.clear()

        // The delegate is asked before the superclass runs, because canSelectFormat reads the new
        // override while the superclass picks its index.
        selectionOverride = trackSelectionDelegate.selectTrack(this,
                playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)

        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
        // Nothing was selectable: fall back to the lowest allowed bitrate
        if (selectionOverride == null && selectableFormats.isEmpty()) {
            // The fallback is stored as the override, so the getters report it until the next
            // update asks the delegate again.
            selectionOverride = trackSelectionDelegate.selectAllowedLowestBitrateTrack(this)
        }

        if (Logger.enableLogcat) {
            val newIndex = selectedIndex
            // "default" means the superclass's own choice stands.
            val newReason = selectionOverride?.reasonDescription ?: "default"
            if (newIndex != oldIndex) {
                val newFormat = getFormat(newIndex)
                // Prints width x height when both are known, since Format.NO_VALUE is negative.
                // Otherwise it prints a resolution guessed from the bitrate.
                Logger.i("TrackSelection", "selection changed: " +
                        "${newFormat.width.takeIf { it >= 0 && newFormat.height >= 0 }?.let { "${newFormat.width}x${newFormat.height}" } ?: "resolution=${guessResolution(newFormat.bitrate.toLong())}"} " +
                        "#$newIndex <- #$oldIndex by `$newReason` " +
                        "availableDuration=${Util.usToMs(availableDurationUs)} " +
                        "audio-only=${trackSelectionDelegate.audioOnly} " +
                        "viewport=${trackSelectionDelegate.viewportWidth}x${trackSelectionDelegate.viewportHeight}")
            }
        }
    }

    override fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean {
        this.effectiveBitrate = effectiveBitrate
        // When the override carries a format, only an exact match is admitted, so no other format
        // passes this check.
        val allowedFormat = selectionOverride?.format
        if (allowedFormat != null) {
            val allow = allowedFormat == format
            if (allow) {
                selectableFormats.add(format)
            }
            return allow
        }

        // A null answer from the delegate means it has no opinion, and the superclass's default
        // bitrate rule decides.
        val allow = trackSelectionDelegate.isFormatAllowed(this, format, trackBitrate)
                ?: super.canSelectFormat(format, trackBitrate, effectiveBitrate)

        if (allow) {
            selectableFormats.add(format)
        }
        return allow
    }

    /**
     * True when the latest update ended without an override. A lowest-bitrate fallback also counts
     * as an override.
     */
    internal val isInSteadyState: Boolean
        get() = selectionOverride == null

    /**
     * The default tuning values go to the superclass factory. createAdaptiveTrackSelection passes
     * the same values again into each selection, converting the durations to Long.
     */
    class Factory(private val trackSelectionDelegate: TrackSelectionDelegate,
                  private val minDurationForQualityIncreaseMs: Int = 10000,
                  private val maxDurationForQualityDecreaseMs: Int = 25000,
                  private val minDurationToRetainAfterDiscardMs: Int = 25000,
                  private val maxWidthToDiscard: Int = 1279,
                  private val maxHeightToDiscard: Int = 719,
                  private val bandwidthFraction: Float = 0.7f,
                  private val bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.75f,
                  private val clock_: Clock = Clock.DEFAULT) : AdaptiveTrackSelection.Factory(
            minDurationForQualityIncreaseMs,
            maxDurationForQualityDecreaseMs,
            minDurationToRetainAfterDiscardMs,
            maxWidthToDiscard,
            maxHeightToDiscard,
            bandwidthFraction,
            bufferedFractionToLiveEdgeForQualityIncrease,
            clock_) {

        override fun createAdaptiveTrackSelection(group: TrackGroup, tracks: IntArray, type: Int, bandwidthMeter: BandwidthMeter, adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>): AdaptiveTrackSelection {
            return BandwidthTrackSelection(
                    trackSelectionDelegate,
                    group,
                    tracks,
                    type,
                    bandwidthMeter,
                    minDurationForQualityIncreaseMs.toLong(),
                    maxDurationForQualityDecreaseMs.toLong(),
                    minDurationToRetainAfterDiscardMs.toLong(),
                    maxWidthToDiscard,
                    maxHeightToDiscard,
                    bandwidthFraction,
                    bufferedFractionToLiveEdgeForQualityIncrease,
                    adaptationCheckpoints,
                    clock_)
        }
    }
}
