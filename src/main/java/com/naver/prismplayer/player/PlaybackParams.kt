package com.naver.prismplayer.player
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.quality.guessResolution

fun defaultPlaybackParamsOf(): PlaybackParams {
    // Returns a copy, so callers changing fields never alter the shared DEFAULT.
    return PlaybackParams.DEFAULT.copy()
}

fun lowLatencyDashPlaybackParamsOf(playbackParams: PlaybackParams? = null): PlaybackParams {
    // A null argument starts from DEFAULT. Only the listed fields are overridden, and everything
    // else is kept.
    return (playbackParams ?: PlaybackParams.DEFAULT).copy(
        lowLatencyLiveConfiguration = LowLatencyLiveConfiguration(
            targetOffsetMs = 10000,
            minPlaybackSpeed = 1f,
            maxPlaybackSpeed = 1f
        )
    )
}



/**
 * 재생목록 아이템 재생을 위한 설정값
 */
data class PlaybackParams(

    /**
     * 초기 ABR 비트레이트
     */
    var initialBitrate: Long = -1L,

    /**
     * 초기 ABR 해상도
     */
    var initialResolution: Int = -1,

    /**
     * 기본 설정 해상도 사용
     */
    var defaultResolution: Int = 720,

    /**
     * 최대 ABR 허용 해상도
     */
    var maxResolution: Int = 1080,

    /**
     * 최소 ABR 허용 해상도
     */
    var minResolution: Int = 0,

    /**
     * 최대 ABR 허용 비트레이트
     */
    var maxBitrate: Long = 0,

    /**
     * 최소 ABR 허용 비트레이트
     */
    var minBitrate: Long = 0,

    /**
     * 최소 버퍼 사용
     */
    var minBufferMs: Int = 25000,

    /**
     * 최대 버퍼 사용
     */
    var maxBufferMs: Int = 30000,

    /**
     * 재생 가능 버퍼 길이
     */
    var bufferForPlaybackMs: Int = 2500,

    /**
     * 리버퍼링 후 재생가능 버퍼 길이
     */
    var bufferForPlaybackAfterRebufferMs: Int = 5000,

    /**
     * 최소 구간 재생 시간(ABR)
     */
    var minDurationForQualityIncreaseMs: Int = 10000,

    /**
     * 최소 구간 재생 시간(ABR)
     */
    var maxDurationForQualityDecreaseMs: Int = 25000,

    /**
     * 최소 구간 재생 시간(ABR)
     */
    var minDurationToRetainAfterDiscardMs: Int = 25000,

    /**
     * 라이브 버퍼 최대 지연 시간
     */
    var maxDurationForCatchUpLiveLatency: Int = 2500,

    /**
     * 비트레이트 계산에 사용되는 비율
     */
    var bandwidthFraction: Float = 0.75f,

    /**
     * 해상도 상승에 필요한 버퍼의 라이브 버퍼 위치 비율
     */
    var bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.5f,

    /**
     * 버퍼 재평가를 요구하는 버퍼시간 최소 간격
     */
    var minTimeBetweenBufferReevaluationMs: Long = 2000L,

    /**
     * 재생 시작 제한 시간
     */
    var allowedVideoJoiningTimeMs: Long = 15000L,

    /**
     * 캐시 사용 정책
     */
    var cacheStrategy: CacheStrategy = CacheStrategy.NONE,

    /**
     * 캐시 식별 키(아이템 단위)
     */
    var cacheId: String? = null,

    /**
     * ABR 기준 정책
     */
    var abrStrategy: AbrStrategy = AbrStrategy.BANDWIDTH,

    /**
     * 패시브 모드 ABR(최초 재생 시작 후 미세 조정 비활성)
     */
    var passiveAdaptation: Boolean = false,

    /**
     * Viewport 기반 최대 해상도 필터 정책 여부
     */
    var fitToViewport: Boolean = true,

    /**
     * 적응형 최대 해상도 조절 시작 임계치
     */
    var minDurationForSwitchToSteadyState: Long = 15000L,

    /**
     * 데이터 사용량 저감 정책
     */
    var reduceDataUsage: Boolean = true,

    /**
     * HTTP 연결 타임아웃 시간
     */
    var connectionTimeoutMs: Int = 8000,

    /**
     * 읽기 타임아웃 시간
     */
    var readTimeoutMs: Int = 8000,

    /**
     * 탐색 파라미터
     */
    var seekParams: SeekParams = SeekParams.DEFAULT,

    /**
     * 선호 비디오 포맷
     */
    var preferredVideoMimeTypes: Set<String> = emptySet(),

    /**
     * 라이브 target latency 정책
     */
    var lowLatencyLiveConfiguration: LowLatencyLiveConfiguration = LowLatencyLiveConfiguration.DEFAULT,

    /**
     * 오디오 오프로드 사용
     */
    var audioOffload: Boolean = false,

    /**
     * P2P 설정
     */
    var p2pConfiguration: PeerNetworkConfiguration = PeerNetworkConfiguration.DEFAULT

) {
    /**
     * 해상도 필터 사용
     */
    internal var enableResolutionFilter: Boolean = false

    // Picks the first positive source: initialResolution, else a resolution guessed from
    // initialBitrate, else DEFAULT.initialResolution, which is -1 unless DEFAULT has been changed.
    // A caller must treat a non-positive result as "no initial resolution".
    internal val initialResolutionCompat: Int
        get() = initialResolution.takeIf { it > 0 }
            ?: initialBitrate.takeIf { it > 0 }?.let { guessResolution(it) }
            ?: DEFAULT.initialResolution

    // Builds the params for one media item. Being a fun interface, it can be given as a lambda.
    fun interface Factory {
        fun create(media: Media): PlaybackParams
    }

    companion object {
        /**
         * One shared instance whose properties are all var. Changing it changes the fallback in
         * initialResolutionCompat and every other reader, so use copy() to get a variant.
         */
        @JvmField
        val DEFAULT = PlaybackParams()

        const val LIVE_INITIAL_BITRATE = 1000000L
        const val VOD_INITIAL_BITRATE = 750000L
        /**
         * This one is an Int, unlike the two Long values above, so widen it with toLong() before
         * assigning it to initialBitrate.
         */
        const val AUDIO_INITIAL_BITRATE = 128000
    }
}
