/*
 * Prepares a progressive media source on its own to discover its tracks. prepare() registers this
 * holder for load events and starts the source. When the first timeline arrives, the caller
 * creates and prepares one period. onPrepared then turns its track groups into a TrackBundle, or
 * reports a "No Track" error. release() undoes this by removing the listener, releasing the period
 * and then releasing the source.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.naver.prismplayer.player.quality.TrackBundle
import java.io.IOException

internal class MediaSourceHolder(
        private val progressiveMediaSource: ProgressiveMediaSource,
        private val allocator: DefaultAllocator,
        private val callback: MediaSourceHolder.Callback
) : MediaSourceEventListener, MediaPeriod.Callback {

    private var mediaPeriod: MediaPeriod? = null

    /**
     * Only the first timeline creates a period; later timeline updates return early, so at most
     * one period exists.
     */
    private val caller: MediaSource.MediaSourceCaller =
            MediaSource.MediaSourceCaller { source, timeline ->
                if (mediaPeriod != null) return@MediaSourceCaller
                // Always uses period index 0 and start position 0, meaning the start of the first
                // period.
                val id = MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0))
                val period = source.createPeriod(id, allocator, 0)
                // Passes this holder as the MediaPeriod callback, so preparation completes in
                // onPrepared.
                period.prepare(this, 0)
                mediaPeriod = period
            }

    fun prepare() {
        // Load events are delivered on the calling thread's looper, or on the main looper if that
        // thread has none.
        progressiveMediaSource.addEventListener(Util.createHandlerForCurrentOrMainLooper(), this)
        progressiveMediaSource.prepareSource(caller, null, PlayerId.UNSET)
    }

    fun release() {
        progressiveMediaSource.removeEventListener(this)
        // The period is released before its source; mediaPeriod is null if the timeline never
        // arrived.
        mediaPeriod?.let {
            progressiveMediaSource.releasePeriod(it)
        }
        progressiveMediaSource.releaseSource(caller)
        mediaPeriod = null
    }

    override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
    ) {
        // Every load error is reported, canceled ones included, so the callback may receive
        // onError more than once, or after onSuccess.
        callback.onError(error)
    }

    override fun onPrepared(mediaPeriod: MediaPeriod) {
        val trackGroups = mediaPeriod.trackGroups
        val trackGroupBundle =
                trackBundleOf(trackGroups)

        // An empty bundle becomes an error, so success always carries at least one track.
        if (!trackGroupBundle.isEmpty) {
            callback.onSuccess(trackGroupBundle)
        } else {
            callback.onError(IllegalStateException("No Track"))
        }
    }

    /**
     * Left empty: this holder only needs preparation and never asks the period to keep loading.
     */
    override fun onContinueLoadingRequested(source: MediaPeriod) {
    }

    interface Callback {
        fun onSuccess(trackBundle: TrackBundle)
        fun onError(error: Throwable)
    }
}
