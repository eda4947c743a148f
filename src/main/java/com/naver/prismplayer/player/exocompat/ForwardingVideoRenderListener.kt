/*
 * Forwards every video renderer event unchanged to an optional base listener; when that listener
 * is null, each callback does nothing. The one exception is the first-frame event, which reports
 * the app-supplied appSurface instead of the renderer's own output object. appSurface therefore
 * has to be set before the first frame renders.
 */
package com.naver.prismplayer.player.exocompat

import android.view.Surface
import androidx.media3.common.Format
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * ExoPlayer의 VideoRendererEventListener 이벤트를 전달하는 Adapter
 */
class ForwardingVideoRenderListener(
        private val baseListener: VideoRendererEventListener?
) : VideoRendererEventListener {
    /**
     * Synchronized, because it is written by app code and read on the renderer's callback thread.
     */
    @get:Synchronized
    @set:Synchronized
    var appSurface: Surface? = null

    override fun onVideoEnabled(counters: DecoderCounters) {
        baseListener?.onVideoEnabled(counters)
    }

    override fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        baseListener?.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs)
    }

    /**
     * Convenience overload for callers without a reuse evaluation; the base listener receives null
     * for it.
     */
    fun onVideoInputFormatChanged(format: Format) {
        baseListener?.onVideoInputFormatChanged(format, null)
    }

    override fun onVideoInputFormatChanged(format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        baseListener?.onVideoInputFormatChanged(format, decoderReuseEvaluation)
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long) {
        baseListener?.onDroppedFrames(count, elapsedMs)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        baseListener?.onVideoSizeChanged(videoSize)
    }

    override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) {
        // The renderer's output argument is ignored. If appSurface is still null here, the !!
        // throws NullPointerException.
        baseListener?.onRenderedFirstFrame(appSurface!!, renderTimeMs)
    }

    override fun onVideoDecoderReleased(decoderName: String) {
        baseListener?.onVideoDecoderReleased(decoderName)
    }

    override fun onVideoDisabled(counters: DecoderCounters) {
        baseListener?.onVideoDisabled(counters)
    }

    override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) {
        baseListener?.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount)
    }

    override fun onVideoCodecError(videoCodecError: java.lang.Exception) {
        baseListener?.onVideoCodecError(videoCodecError)
    }
}
