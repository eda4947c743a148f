package com.naver.prismplayer.player

import android.view.Surface

import com.naver.prismplayer.Feature
import com.naver.prismplayer.Loader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlaybackSession
import com.naver.prismplayer.Source
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.metadata.MetadataProvider
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.audio.AudioProcessorCompat
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.AdLoader
import com.naver.prismplayer.videoadvertise.AdRenderingSetting
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer

/**
 * Declared open, so a subclass can override just the members it needs and keep these defaults for
 * the rest.
 */
open class DummyPlayer : PrismPlayer {
    override var media: Media? = null
    override var source: Source? = null
    override var exception: PrismPlayerException? = null
    override var playWhenReady: Boolean = false
    override var currentPosition: Long = 0L
    override var initialPosition: Long = 0L
    override var state: PrismPlayer.State = PrismPlayer.State.IDLE
    override var videoWidth: Int? = null
    override var videoHeight: Int? = null
    override var duration: Long = 0L
    override val opaque: MutableMap<String, Any?> = mutableMapOf()
    override var session: PlaybackSession? = null
    override var surface: Surface? = null
    /**
     * Mirrors currentPosition, so the buffer never reads ahead of the playhead; after seekTo(5000)
     * both return 5000.
     */
    override val bufferedPosition: Long
        get() = currentPosition
    override var analyticsProperties: AnalyticsProperties = AnalyticsProperties.DUMMY
    override var transition: Transition? = null
    override var audioTrack: AudioTrack? = null
    override var videoTrack: VideoTrack? = null
    override var textTrack: MediaText? = null
    override var videoQuality: VideoQuality? = null
    override var metadata: List<Metadata> = listOf()
    override var adLoader: AdLoader? = null
    override var adInfo: AdInfo? = null
    override var adDisplayContainer: AdDisplayContainer? = null
    override var adRenderingSetting: AdRenderingSetting? = null
    override var isPlayingAd: Boolean = false
    /**
     * Starts true while isPlayingAd starts false, so the player reports content playback before
     * anything is loaded.
     */
    override var isPlayingContent: Boolean = true
    override var audioSink: AudioSink? = null
    override var audioProcessors: Array<AudioProcessorCompat.Factory>? = null
    override var audioEffectParams: Set<AudioEffectParams>? = null
    override var videoTrackGroups: List<TrackGroup<VideoTrack>> = mutableListOf()
    override var videoQualities: List<VideoQuality> = listOf()
    /**
     * A val holding an empty list, so unlike the other track lists it can't be replaced.
     */
    override val audioTrackGroups: List<TrackGroup<AudioTrack>> = listOf()
    override var multiTrack: MultiTrack? = null
    override var multiTracks: List<MultiTrack> = listOf()
    override var textTracks: List<MediaText> = listOf()
    override var liveStatus: LiveStatus? = null
    override var timeShift: Long = 0
    override val contentDuration: Long
        get() = duration
    override var playbackParams: PlaybackParams? = null
    override var streamAdDisplayContainer: StreamDisplayContainer? = null
    override var liveLatencyMode: LiveLatencyMode = LiveLatencyMode.REDUCED_LATENCY
    /**
     * Returns null here, and restore always returns false, so no snapshot is ever captured or
     * applied.
     */
    override fun suspend(): Snapshot? = null
    override fun restore(snapshot: Snapshot?): Boolean = false
    override var features: Set<Feature>? = null
    override var isPlaybackSpeedAdjustable: Boolean = true
    override var playbackSpeed: Int = 100
    override fun sendAction(name: String, userData: Any?, needSynchronized: Boolean) {
        // nothing to do.
    }
    override fun sendPrivateEvent(name: String, data: Any?) {
        // nothing to do.
    }
    override var volume: Float = 1.0f
    /**
     * Only sets the flag and always returns true. State stays IDLE even when no source has been
     * loaded.
     */
    override fun play(): Boolean { playWhenReady = true; return true }
    override fun pause() { playWhenReady = false }
    /**
     * Only records the source. The loader is ignored, and media, state and position are left
     * unchanged.
     */
    override fun load(source: Source, loader: Loader?) { this.source = source }
    override fun reload(initialPosition: Long): Boolean {
        // With a stored source this passes it back to load without a loader and returns true; with
        // none it returns false. The initialPosition argument isn't applied.
        return source?.let { load(it, null); true } ?: false
    }
    override fun stop() { reset() }
    /**
     * Shared by stop and release. It clears only the source and playWhenReady, leaving position,
     * media and state as they were, so a later reload returns false.
     */
    private fun reset() {
        this.source = null
        this.playWhenReady = false
    }
    /**
     * Accepts any value, including negative or past duration, without clamping. Because
     * contentPosition, livePosition and bufferedPosition all read currentPosition, they move with
     * it.
     */
    override fun seekTo(position: Long): Boolean { currentPosition = position; return true }
    override fun release() { reset() }
    override var audioFocusHandler: AudioFocusHandler? = null
    override fun error(cause: Throwable) {}
    /**
     * Reports success without storing the listener, so registered listeners are never called.
     */
    override fun addEventListener(listener: EventListener): Boolean = true
    override fun removeEventListener(listener: EventListener): Boolean = true
    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean = true
    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean = true
    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {}
    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {}
    override fun addDataInterceptor(interceptor: DataInterceptor) {}
    override fun removeDataInterceptor(interceptor: DataInterceptor) {}
    override val contentPosition: Long
        get() = currentPosition
    /**
     * Same value as contentPosition; timeShift and liveStatus play no part in it.
     */
    override val livePosition: Long
        get() = currentPosition
    override var castDevice: CastProvider.CastDevice? = null
    override var liveProvider: LiveProvider? = null
    override var metadataProvider: MetadataProvider? = null
}
