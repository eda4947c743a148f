package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Size
import com.naver.prismplayer.video.DisplayMode

/**
 * [PrismPlayer]에서 사용될 수 있는, 도메인별 속성값들의 모음입니다.
 */
interface AnalyticsProperties {
    /**
     * 플레이어 화면 모드
     */
    var screenMode: ScreenMode?

    /**
     * 플레이어 전체 재생화면 모드
     */
    var playMode: PlayMode?

    /**
     * 플레이어 재생화면 모드
     */
    var viewMode: ViewMode?

    /**
     * 플레이 동작
     */
    var playAction: PlayAction?

    /**
     * 플레이어 사이즈
     */
    var viewportSize: Size?

    /**
     * 최대 이동거리 나누기 API 제공 크기 비율
     */
    var scaleBias: Float?

    /**
     * 플레이어 세로 사용 여부
     */
    var isPortrait: Boolean?

    /**
     * 현재 페이지
     */
    var currentPage: String?

    /**
     * 디스플레이 모드
     */
    var displayMode: DisplayMode?

    /**
     * 마지막 시청 시간
     */
    val lastWatchingTime: Long


    /**
     * 애널리틱스 프로퍼티를 설정합니다.
     *
     * @param name 애널리틱스 프로퍼티 이름, 예를 들면 domain.name 형태로 지정할 것을 권장합니다. (ex. stream.videoId=VOD_ID)
     * @param value 애널리틱스 프로퍼티 값
     */
    fun setCustomProperty(name: String, value: Any?)

    companion object {
        // Shared fallback for calls without a player. Values written to it persist and are seen by
        // every later caller that also has no player.
        internal val DUMMY = Data()
        // Each preset is one shared mutable instance, so setting a property on it changes it for
        // every user.
        val END = Data(playMode = PlayMode.NORMAL, viewMode = ViewMode.END)
        val FEED = Data(playMode = PlayMode.NORMAL, viewMode = ViewMode.FEED)
        val PIP = Data(playMode = PlayMode.PIP)
        val BG = Data(playMode = PlayMode.BG)
        val CAST = Data(playMode = PlayMode.CAST)

        // Never returns null. A null player, or one without analyticsProperties, falls back to
        // DUMMY.
        fun from(player: PrismPlayer?): AnalyticsProperties {
            return player?.analyticsProperties
                ?: DUMMY
        }

        fun from(playerFocus: PlayerFocus?) = from(playerFocus?.player)

        fun currentProperties() = from(PlayerFocus.currentFocus)
    }

    data class Data internal constructor(
        override var playMode: PlayMode? = null,
        override var screenMode: ScreenMode? = null,
        override var viewMode: ViewMode? = null,
        override var playAction: PlayAction? = null,
        override var viewportSize: Size? = null,
        override var scaleBias: Float? = null,
        override var isPortrait: Boolean? = null,
        override var currentPage: String? = null,
        override var displayMode: DisplayMode? = null,
        override val lastWatchingTime: Long = 0L,
    ) : AnalyticsProperties {

        /**
         * This map is not a constructor parameter, so equals, hashCode, toString and copy all
         * ignore custom properties.
         */
        private val _customProperties = mutableMapOf<String, Any?>()
        /**
         * A read-only view of the same map, so later setCustomProperty calls show through it.
         */
        val customProperties: Map<String, Any?>
            get() = _customProperties

        override fun setCustomProperty(name: String, value: Any?) {
            _customProperties[name] = value
        }
    }
}
