package com.naver.prismplayer.player

import android.view.Surface
import androidx.annotation.IntDef
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.audio.AudioEffectParams

/**
 * 프리즘플레이어 Media Player
 */
interface Player {
    /**
     * 플레이어 변화를 수신하는 리스너
     */
    var eventListener: ((event: PlayerEvent) -> Unit)?

    /**
     * 플레이어 분석 이벤트변화를 수신하는 리스너
     */
    var analyticsEventListener: ((event: AnalyticsEvent) -> Unit)?

    /**
     * 재생 준비 상태 반환
     */
    var prepared: Boolean

    /**
     * 플레이어 상태 반환
     */
    var state: Player.State

    /**
     * 재생 가능 여부를 반환
     */
    var playWhenReady: Boolean

    /**
     * 현재 [MediaStreamSource] 반환
     */
    val mediaStreamSource: MediaStreamSource?

    /**
     * 현재 [MediaStream] 반환
     */
    var currentStream: MediaStream?

    /**
     * 재생시간을 반환합니다.
     */
    val currentPosition: Long

    /**
     * 버퍼링된 위치를 반환합니다.
     */
    val bufferedPosition: Long

    /**
     * 스트림의 재생시간을 반환합니다.
     */
    val duration: Long

    /**
     * Unlike livePosition and timeShift, these two have no default, so every implementation must
     * provide them.
     */
    val contentPosition: Long

    val contentDuration: Long

    /**
     * By default an implementation reports an unknown live position rather than 0, so callers must
     * check for TIME_UNSET before doing arithmetic with it.
     */
    val livePosition: Long
        get() = C.TIME_UNSET

    /**
     * 타임쉬프트 시간을 반환합니다.
     */
    val timeShift: Long
        get() = 0L

    /**
     * 볼륨 반환
     */
    var volume: Float

    /**
     * 재생 스피드를 반환합니다.
     */
    var playbackSpeed: Float

    /**
     * 재생 파라메터를 반환합니다.
     */
    var playbackParams: PlaybackParams

    /**
     * 비디오 폭을 반환합니다.
     */
    val videoWidth: Int?

    /**
     * 비디오 높이를 반환합니다.
     */
    val videoHeight: Int?

    /**
     * 광고여부를 반환합니다.
     */
    val playingAd: Boolean

    /**
     * Surface를 반환합니다.
     */
    var surface: Surface?

    /**
     * 플레이어 예외를 반환합니다.
     */
    var throwable: Throwable?

    /**
     * 트랙 맵을 반환합니다.
     */
    val currentTrackMap: Map<Int, String>?

    /**
     * 오디오 이펙트 파라메터
     */
    var audioEffectParams: Set<AudioEffectParams>?

    /**
     * 트랙이 비활성화된 상태인지 여부
     * @param trackType 트랙타입
     */
    fun isTrackDisabled(trackType: Int): Boolean = false

    /**
     * [MediaStreamSource]와 [playbackParams]로 재생 준비
     * @param mediaStreamSource 재생할 미디어 스트림 소스
     * @param playbackParams 재생 옵션
     * @param reset 현재 미디어 스트림이 있을 경우 교체할 것인지 여부 `*default: true`
     */
    fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean = true)

    /**
     * 재생 중지
     */
    fun stop()

    /**
     * 자원해제
     */
    fun release()

    /**
     * 재생 위치 이동
     * @param positionMs 이동시킬 위치
     */
    fun seekTo(positionMs: Long)

    /**
     * 트랙을 선택합니다.
     * @param trackType 트랙 타입
     * @param id 트랙 아이디
     */
    fun selectTrack(trackType: Int, id: String?)

    /**
     * 액션을 전달합니다.
     * @param action [Action]
     */
    fun sendAction(action: Action) { }

    /**
     * 트랙 비활성화 여부를 설정합니다.
     * @param trackType 트랙 타입
     * @param disabled 트랙 비활성화 여부
     */
    fun setTrackDisabled(trackType: Int, disabled: Boolean) { }

    /**
     * 플레이어 상태조회 API
     * @param key 키
     */
    fun getExtra(key: String): Any? {
        // By default every key, including the EXTRA_* keys in C, yields null, so callers must
        // treat null as "not available".
        return null
    }

    /**
     * 플레이어 선택
     * @param factory 플레이어 팩토리
     */
    fun selectPlayer(factory: Factory?) { }

    /**
     * These values are carried to listeners by PlayerEvent.StateChanged.
     */
    enum class State {
        IDLE,
        PREPARING,
        PAUSED,
        PLAYING,
        BUFFERING,
        FINISHED;
    }

    /**
     * selectPlayer takes one of these; the second overload lets a factory build a player for a
     * given source.
     */
    interface Factory {
        fun create(): Player
        fun create(mediaStreamSource: MediaStreamSource): Player
    }

    /**
     * TRACK_TYPE_NONE, TRACK_INDEX_ADAPTIVE, INDEX_UNSET and NO_VALUE all equal -1, and
     * TRACK_INDEX_DISABLED is -2. Because of this, compare a value only against constants from the
     * same group. Both index constants are negative, so they never collide with a 0-based track
     * index. TIME_UNSET is Long.MIN_VALUE + 1, one above TIME_END_OF_SOURCE, so the two stay
     * distinct.
     */
    object C {
        const val ADAPTIVE = "adaptive"
        const val NONE = "none"
        /**
         * "und" is the ISO 639-2 code for an undetermined language.
         */
        const val UNDEFINED = "und"

        /**
         * 적응형 비트레이트
         */
        const val ADAPTIVE_BITRATE = 0

        /**
         * 선택되지 않음을 의미하는 트랙 상수
         */
        const val TRACK_TYPE_NONE = -0x00000001

        /**
         * 비디오 트랙 타입
         */
        const val TRACK_TYPE_VIDEO = 0x00000000

        /**
         * 오디오 트랙 타입
         */
        const val TRACK_TYPE_AUDIO = 0x00000001

        /**
         * 텍스트 트랙 타입
         */
        const val TRACK_TYPE_TEXT = 0x00000002

        /**
         * 멀티 트랙 타입
         */
        const val TRACK_TYPE_MULTI_TRACK = 0x00000003

        /**
         * 이미지 트랙 타입
         */
        const val TRACK_TYPE_IMAGE = 0x00000004


        //
        //  Formats
        //

        /**
         * Private 프레임 아이디
         */
        const val PRIVATE_FRAME_ID = "PRIV"


        //
        //  Playback Controller
        //

        /**
         * 로컬 재생
         */
        const val PLAYBACK_TYPE_LOCAL = 0

        /**
         * 원격 재생
         */
        const val PLAYBACK_TYPE_REMOTE = 1


        //
        //  Control Player
        //

        /**
         * 비활성화된 트랙 인덱스 상수
         */
        const val TRACK_INDEX_DISABLED = -0x00000002


        //
        //  Common
        //

        /**
         * 적응형 트랙 인덱스 상수
         */
        const val TRACK_INDEX_ADAPTIVE = -0x00000001

        /**
         * 선택되지 않음을 의미하는 상수
         */
        const val INDEX_UNSET = -0x00000001

        /**
         * 값 없음을 의미하는 상수
         */
        const val NO_VALUE = -0x00000001

        /**
         * 초기 타임스탬프 상수.
         */
        const val INITIAL_TIMESTAMP = 0L

        /**
         * 알수 없는 시간을 의미하는 상수.
         */
        const val TIME_UNSET = -0x7fffffffffffffffL

        /**
         * 기본 시간을 의미하는 상수.
         */
        const val TIME_DEFAULT = Long.MAX_VALUE

        /**
         * 매니페스트 갱신 원인: 재생준비
         */
        const val MANIFEST_UPDATE_REASON_PREPARED = 0

        /**
         * 매니페스트 갱신 원인: 동적 갱신
         */
        const val MANIFEST_UPDATE_REASON_DYNAMIC = 2

        /**
         * 플레이어 시간변경 원인: 미디어 자동전환
         */
        const val DISCONTINUITY_REASON_AUTO_TRANSITION = 0

        /**
         * 플레이어 시간변경 원인: 시크
         */
        const val DISCONTINUITY_REASON_SEEK = 1

        /**
         * 플레이어 시간변경 원인: 시간조율
         */
        const val DISCONTINUITY_REASON_SEEK_ADJUSTMENT = 2

        /**
         * 플레이어 시간변경 원인: 내부변경
         */
        const val DISCONTINUITY_REASON_INTERNAL = 4

        /**
         * 스트림 끝을 의미하는 상수
         */
        const val TIME_END_OF_SOURCE = Long.MIN_VALUE


        //
        //  Extras
        //

        /**
         * 피어네트워크 활성 여부
         */
        const val EXTRA_P2P_ACTIVE = "PLAYER.EXTRA_PEER_NETWORK_ACTIVE"

        /**
         * 피어네트워크 가용 여부
         */
        const val EXTRA_P2P_ENABLED = "PLAYER.EXTRA_PEER_NETWORK_ENABLED"

        /**
         * 피어네트워크 재생 여부
         */
        const val EXTRA_P2P_PLAYBACK = "PLAYER.EXTRA_PEER_NETWORK_PLAYBACK"

        /**
         * 피어네트워크 버전
         */
        const val EXTRA_P2P_VERSION = "PLAYER.EXTRA_PEER_NETWORK_VERSION"

        /**
         * 광고 정보
         */
        const val EXTRA_AD_INFO = "PLAYER.EXTRA.AD_INFO"

        //
        //  Options
        //

        /**
         * 선택된 플래그가 없을 시 사용되는 기본값입니다.
         */
        const val SELECTION_FLAG_NONE = 0x00000000

        /**
         * 서브 그룹 선택 플래그입니다.
         */
        const val SELECTION_FLAG_SUB_GROUP = 0x00000001

        /**
         * 강제 선택 플래그입니다.
         */
        const val SELECTION_FLAG_FORCED = 0x00000002

        /**
         * With SOURCE retention the check exists only for lint at compile time, so any Int can
         * still reach these parameters at runtime.
         */
        @IntDef(
            Player.C.PLAYBACK_TYPE_LOCAL,
            Player.C.PLAYBACK_TYPE_REMOTE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class PlaybackType

        /**
         * Only 0 and 2 are defined here, so lint rejects 1 as a manifest update reason.
         */
        @IntDef(
            Player.C.MANIFEST_UPDATE_REASON_PREPARED,
            Player.C.MANIFEST_UPDATE_REASON_DYNAMIC
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class ManifestUpdateReason

        /**
         * flag = true lets values be OR-ed together, e.g. SELECTION_FLAG_SUB_GROUP or
         * SELECTION_FLAG_FORCED gives 3.
         */
        @IntDef(flag = true, value = [Player.C.SELECTION_FLAG_NONE, Player.C.SELECTION_FLAG_SUB_GROUP, Player.C.SELECTION_FLAG_FORCED])
        @Retention(AnnotationRetention.SOURCE)
        annotation class SelectionFlags

        @IntDef(
            Player.C.TRACK_TYPE_NONE,
            Player.C.TRACK_TYPE_VIDEO,
            Player.C.TRACK_TYPE_AUDIO,
            Player.C.TRACK_TYPE_TEXT,
            Player.C.TRACK_TYPE_MULTI_TRACK,
            Player.C.TRACK_TYPE_IMAGE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class TrackType
    }
}
