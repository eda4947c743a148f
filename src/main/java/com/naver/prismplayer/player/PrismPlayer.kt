/*
 * Declares the player contract: state, positions, tracks, ads, audio, listeners and interceptors,
 * plus loading and playback control. Its companion keeps a process-wide configuration that install
 * sets, while the configuration getter falls back to a default and throws when neither exists. The
 * load overloads funnel into load(source, loader): a Media is wrapped in MediaSource, and a
 * MediaLoader goes through MediaLoaderLoader with Source.UNDEFINED. The no-argument forms of
 * reload and restore forward to their one-argument forms. State marks PAUSED, PLAYING and
 * BUFFERING as ready, which isPlaybackState exposes.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.view.Surface

import com.naver.prismplayer.Configuration
import com.naver.prismplayer.Feature
import com.naver.prismplayer.InstalledConfiguration
import com.naver.prismplayer.Loader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaLoaderLoader
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlaybackSession
import com.naver.prismplayer.PlaybackSessionOverride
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

import java.util.EnumSet

interface PrismPlayer {
    enum class State {
        IDLE,
        LOADING,
        LOADED,
        INITIAL_BUFFERING,
        PAUSED,
        PLAYING,
        BUFFERING,
        STOPPED,
        FINISHED,
        ERROR;

        val isReady: Boolean get() = this in READY_STATES

        companion object {
            /**
             * EnumSet gives isReady a compact membership test, so IDLE, LOADING, LOADED,
             * INITIAL_BUFFERING, STOPPED, FINISHED and ERROR all report not ready.
             */
            private val READY_STATES = EnumSet.of(
                PAUSED,
                PLAYING,
                BUFFERING
            )
        }
    }

    companion object {
        internal const val TAG = "PrismPlayer"
        const val TYPE = "neon_and"
        /**
         * Sentinel for an unset time; reload() passes it to reload(initialPosition).
         */
        const val TIME_UNSET = -1L
        val VERSION_NAME: String by lazy { runCatching { "4.2406.1" }.getOrDefault("undefined") }

        /**
         * Written by install and checked first by the configuration getter.
         */
        internal var installedConfiguration: InstalledConfiguration? = null
        /**
         * Fallback that configuration uses only while installedConfiguration is null.
         */
        internal var defaultConfiguration: InstalledConfiguration? = null

        val configuration: InstalledConfiguration
            get() {
                // Installed config wins, then the default; if both are null,
                // IllegalArgumentException is thrown, so every reader, context included, needs one
                // of them set first.
                val config = installedConfiguration ?: defaultConfiguration
                    ?: throw IllegalArgumentException("PrismPlayer must be installed!!")
                return config
            }

        fun install(configuration: Configuration) {
            // A second install is ignored unless the current configuration is a test one, which a
            // later call may replace.
            if (installedConfiguration == null || installedConfiguration?.isTestConfiguration == true) {
                // An InstalledConfiguration is used as is; any other Configuration is wrapped in
                // one.
                val config = if (configuration is InstalledConfiguration) {
                    configuration
                } else {
                    InstalledConfiguration(configuration)
                }
                installedConfiguration = config
                // bootUp runs after the field is assigned, so configuration already returns this
                // config while it boots.
                config.bootUp()
            }
        }
    }

    var session: PlaybackSession?
    val state: State

    /**
     * Read through the companion configuration, so it throws before any configuration exists.
     */
    val context: Context
        get() = configuration.application

    val media: Media?

    val source: Source?

    var playbackParams: PlaybackParams?

    var playbackSpeed: Int

    val isPlaybackSpeedAdjustable: Boolean

    val isPlaybackState: Boolean get() = state.isReady

    val isPlayingAd: Boolean

    val isPlayingContent: Boolean

    /**
     * False when media is null or not live; for live media only a timeShift of exactly 0 counts,
     * so a timeShift of 1500 gives false.
     */
    val isPlayingInLiveEdge: Boolean get() = media?.isLive == true && timeShift == 0L

    val exception: PrismPlayerException?

    val duration: Long

    val contentPosition: Long

    val contentDuration: Long

    val bufferedPosition: Long

    val currentPosition: Long

    var liveLatencyMode: LiveLatencyMode

    /** Live Position */
    val livePosition: Long

    /** 라이브 방송에 대한 TimeShift 정보 */
    val timeShift: Long

    var initialPosition: Long

    /**
     * @param volume 플레이어 볼륨
     */
    var volume: Float

    val playWhenReady: Boolean

    /**
     * 광고 정보
     */
    val adInfo: AdInfo?

    var adLoader: AdLoader?

    var adRenderingSetting: AdRenderingSetting?

    var adDisplayContainer: AdDisplayContainer?

    var streamAdDisplayContainer: StreamDisplayContainer?

    val liveStatus: LiveStatus?

    var liveProvider: LiveProvider?

    var metadataProvider: MetadataProvider?

    var audioProcessors: Array<AudioProcessorCompat.Factory>?

    var audioEffectParams: Set<AudioEffectParams>?

    var audioFocusHandler: AudioFocusHandler?

    var audioSink: AudioSink?

    val multiTracks: List<MultiTrack>

    var multiTrack: MultiTrack?

    val videoTrackGroups: List<TrackGroup<VideoTrack>>

    var videoTrack: VideoTrack?

    @Deprecated("use videoTrackGroup")
    val videoQualities: List<VideoQuality>

    @Deprecated("use videoTrack")
    var videoQuality: VideoQuality?

    val audioTrackGroups: List<TrackGroup<AudioTrack>>

    var audioTrack: AudioTrack?

    val textTracks: List<MediaText>

    var textTrack: MediaText?

    val videoHeight: Int?

    val videoWidth: Int?

    val opaque: MutableMap<String, Any?>

    val metadata: List<Metadata>

    val analyticsProperties: AnalyticsProperties?

    val castDevice: CastProvider.CastDevice?

    var surface: Surface?

    var transition: Transition?

    fun getExtra(key: String): Any? = null

    /**
     * 설치된 기능들을 알 수 있음
     */
    val features: Set<Feature>?

    fun sendAction(name: String, userData: Any? = null, needSynchronized: Boolean = false)

    /**
     * @param name: 이벤트 이름
     * @param data: 이벤트 데이터
     */
    fun sendPrivateEvent(name: String, data: Any? = null)

    /**
     * 특정 event listener 등록
     */
    fun addEventListener(listener: EventListener): Boolean

    /**
     * 등록된 event listener 제거
     */
    fun removeEventListener(listener: EventListener): Boolean

    /**
     * 특정 analytics listener 등록
     *
     * @param analyticsListener 애널리틱스 리스너
     */
    fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean

    /**
     * 특정 analytics event listener 제거
     *
     * @param analyticsListener 애널리틱스 리스너
     */
    fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean

    /**
     * DataInterceptor 추가
     */
    fun addDataInterceptor(interceptor: DataInterceptor)

    /**
     * DataInterceptor 제거
     */
    fun removeDataInterceptor(interceptor: DataInterceptor)

    /**
     * ErrorInterceptor 추가
     */
    fun addErrorInterceptor(interceptor: ErrorInterceptor)

    /**
     * ErrorInterceptor 제거
     */
    fun removeErrorInterceptor(interceptor: ErrorInterceptor)

    /**
     * By default no track type is reported disabled.
     */
    fun isTrackDisabled(trackType: Int) = false

    /**
     * The default ignores the call, so isTrackDisabled keeps returning false unless both are
     * overridden.
     */
    fun setTrackDisabled(trackType: Int, disabled: Boolean) {}

    /**
     * 플레이어 초기화
     */
    fun load(source: Source, loader: Loader?)

    /**
     * 플레이어 초기화 (Media 로딩)
     */
    fun load(media: Media) = load(MediaSource(media))

    /**
     * 플레이어 초기화 (Source 로딩)
     */
    fun load(source: Source) = load(source, null)

    /**
     * 플레이어 초기화 (MediaLoader 로딩)
     */
    fun load(mediaLoader: MediaLoader) = load(Source.UNDEFINED, MediaLoaderLoader(mediaLoader))

    /**
     * Only builds the override for this player; unlike the lambda form below, nothing is applied
     * here.
     */
    fun loadWith(source: Source): PlaybackSessionOverride = PlaybackSessionOverride(source, this)

    fun load(source: Source, override: (PlaybackSessionOverride) -> Unit) {
        // The first apply is Kotlin's scope function running the caller's block; the second is the
        // override's own no-argument apply, which therefore runs only after the block has
        // configured it.
        PlaybackSessionOverride(source, this)
            .apply(override)
            .apply()
    }

    /**
     * 플레이어 재생
     */
    fun play(): Boolean

    /**
     * 플레이어 정지
     */
    fun pause()

    /**
     * 플레이어 진행위치 이동
     *
     * @param position Seek 할 미디어 재생 시간
     */
    fun seekTo(position: Long): Boolean

    /**
     * 플레이어 상태 초기화
     */
    fun reload(): Boolean = reload(TIME_UNSET)

    /**
     * Implementations receive TIME_UNSET when called through reload().
     */
    fun reload(initialPosition: Long): Boolean

    /**
     * 플레이어 정지
     */
    fun stop()

    /**
     * 플레이어 종료
     */
    fun release()

    /**
     * 특정 에러 이벤트를 강제로 발생시킴.
     */
    fun error(cause: Throwable)

    // region PRISM API
    fun suspend(): Snapshot?

    fun restore(): Boolean = restore(null)

    /**
     * restore() forwards null here, so implementations must handle a missing snapshot.
     */
    fun restore(snapshot: Snapshot?): Boolean
    // endregion

    interface Factory {
        /**
         * extra defaults to null and is passed to the implementation without being examined here.
         */
        fun create(context: Context, extra: Any? = null): PrismPlayer
    }
}
