/*
 * Builds the player's renderers with a customised audio sink and a single metadata renderer. The
 * audio sink is a DefaultAudioSink whose processor chain runs an optional analytics
 * ConfigureListener, then the caller's processors, then an optional tee into the AudioSinkAdapter.
 * When AUDIO_DUMP is enabled, the sink is wrapped in a capturing sink, and dump() later writes its
 * capture into a shared Dumper. dump() does nothing until buildAudioSink has run with that
 * feature.
 */
package com.naver.prismplayer.player.exocompat

import android.content.Context
import android.os.Build
import android.os.Looper
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.TeeAudioProcessor
import androidx.media3.exoplayer.metadata.ExtendedMetadataRenderer
import androidx.media3.exoplayer.metadata.MetadataOutput
import com.naver.prismplayer.Feature
import com.naver.prismplayer.player.AnalyticsEvent
import com.naver.prismplayer.player.audio.AudioProcessorChain
import com.naver.prismplayer.player.audio.AudioProcessorCompat

class ExtendedRenderersFactory(
        context: Context,
        private val analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null,
        private val audioSink: AudioSinkAdapter? = null,
        private val audioProcessorChain: AudioProcessorChain? = null,
        private val features: Set<Feature>? = null,
        private val audioOffload: Boolean = false,
        private val audioOffloadListener: ExoPlayer.AudioOffloadListener? = null
) : DefaultRenderersFactory(context) {
    companion object {
        const val TAG = "ExtendedRenderersFactory"
    }

    /**
     * Set together with capturingAudioSink only in the AUDIO_DUMP branch of buildAudioSink; each
     * rebuild replaces both.
     */
    private var dumper: Dumper? = null
    private var capturingAudioSink: ExtendedCapturingAudioSink? = null

    init {
        // Lets media3 try the next decoder when one fails to initialise, which matters when the
        // codec selector has already dropped the primary decoder.
        setEnableDecoderFallback(true)
    }

    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink {
        val audioProcessors = mutableListOf<AudioProcessor>()

        // Placed ahead of the caller's processors and the tee, so it is the first processor in the
        // list.
        analyticsEventListener?.apply { // Don't change order of ConfigureListener
            audioProcessors.add(ConfigureListener(this))
        }

        // When audioProcessorChain is null, the safe call yields null, so isNullOrEmpty skips the
        // add.
        audioProcessorChain?.audioProcessors.let {
            if (!it.isNullOrEmpty()) {
                audioProcessors.addAll(it)
            }
        }

        audioSink?.apply {
            // The adapter must also implement TeeAudioProcessor.AudioBufferSink, or this cast
            // throws ClassCastException.
            audioProcessors.add(TeeAudioProcessor(this as TeeAudioProcessor.AudioBufferSink))
        }

        // The caller's processors are passed twice: once inside the assembled list and once on
        // their own to the extended chain.
        val sink = DefaultAudioSink.Builder(context)
                .setAudioProcessorChain(ExtendedDefaultAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain(*audioProcessors.toTypedArray()), audioProcessorChain?.audioProcessors))
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .setExperimentalAudioOffloadListener(audioOffloadListener)
                .build()
        // Offload is requested through the track selector's AudioOffloadPreferences (audioOffload).

        return if (features?.isNotEmpty() == true && features.contains(Feature.AUDIO_DUMP)) {
            // A fresh Dumper and capturing wrapper are created on each build, so an earlier
            // capture is not kept.
            dumper = Dumper()
            capturingAudioSink = ExtendedCapturingAudioSink(sink)
            capturingAudioSink!!
        } else {
            sink
        }
    }

    /**
     * Replaces the default metadata renderers: exactly one ExtendedMetadataRenderer is added,
     * whatever the extension mode.
     */
    override fun buildMetadataRenderers(context: Context, output: MetadataOutput, outputLooper: Looper, extensionRendererMode: Int, out: ArrayList<Renderer>) {
        out.add(ExtendedMetadataRenderer(output, outputLooper))
    }

    /**
     * Returns silently unless the sink was built with AUDIO_DUMP; the captured audio is written
     * into the Dumper before block runs on that same instance.
     */
    internal fun dump(block: Dumper.() -> Unit) {
        val dumper = this.dumper ?: return
        val capturingAudioSink = this.capturingAudioSink ?: return
        if (isDumpable()) {
            capturingAudioSink.dump(dumper)
            block(dumper)
        }
    }

    /**
     * True only for a non-null feature set that contains AUDIO_DUMP, which is the same test
     * buildAudioSink uses.
     */
    private fun isDumpable(): Boolean {
        return features?.isNotEmpty() == true && features.contains(Feature.AUDIO_DUMP)
    }

}
