package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.Cancelable

/**
 * 라이브 스트리밍을 위한 데이터 provider 인터페이스
 */
interface LiveProvider {

    /**
     * ACTION_* values only take effect through command(), whose default body ignores every action,
     * so a provider that does not override it silently drops setQuality and bindPlayer.
     * API_POLLING_TIMEOUT_MILLIS is an Int in milliseconds: 5_000 means 5 seconds.
     */
    companion object {

        /**
         * 라이브 데이터 api에 연동하기 위한 polling 주기
         */
        const val API_POLLING_TIMEOUT_MILLIS = 5_000

        /**
         * [LiveProvider]의 화질을 지정하는 액션
         *
         * @see setQuality
         */
        const val ACTION_SET_QUALITY = "ACTION_SET_QUALITY"

        /**
         * [LiveProvider]에 [PrismPlayer]를 연결하기 위한 액션
         *
         * @see bindPlayer
         */
        const val ACTION_BIND_PLAYER = "ACTION_BIND_PLAYER"

    }

    /**
     * [LiveStatus]를 제공하는 관찰자 등록하기
     *
     * @param observer 관찰자
     */
    fun subscribe(observer: Observer): Cancelable

    /**
     * 라이브의 여러 데이터를 갱신합니다.
     */
    fun update()

    /**
     * Media 의 라이브 정보 갱신을 시작합니다.
     */
    fun start(media: Media)

    /**
     * 지정된 액션명과 매개변수를 파라미터로 주어진 명령을 실행합니다.
     *
     * @param action 명령의 액션명
     * @param argument 명령의 파라미터
     */
    fun command(action: String, argument: Any? = null) {
    }

    /**
     * 라이브 중지합니다.
     *
     * @param playbackFinished 재생 종료로 인한 중지인지 외부에 의한 중지인지 여부
     */
    fun stop(playbackFinished: Boolean = false)

    /**
     * LiveProvider 의 일시중지 여부
     */
    var paused: Boolean

    /**
     * [LiveProvider]의 [LiveStatus]와 추가 정보를 대상으로하는 관찰자
     */
    interface Observer {

        /**
         * [LiveProvider]의 [LiveStatus]가 갱신될 때 호출됩니다.
         *
         * @param liveStatus 갱신된 라이브 상태
         * @param extra 라이브 상태와 별개로 전송된 추가 정보
         */
        fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?)

        /**
         * 라이브 상태를 확인하기 위한 데이터를 가져오는 과정에서 발생한 오류.
         *
         * @param e 오류
         */
        fun onError(e: Throwable)

    }


}
