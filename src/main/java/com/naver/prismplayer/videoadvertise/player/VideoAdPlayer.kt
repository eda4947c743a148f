package com.naver.prismplayer.videoadvertise.player

/**
 * Ad playback contract; it does not extend ContentProgressProvider, so ad progress comes from
 * getAdProgress.
 */
interface VideoAdPlayer {

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface VideoAdPlayerCallback {
        /**
         * 로딩이 시작되는 시점
         */
        fun onLoading() {}

        /**
         * 실제 재생이 시작되는 시점
         */
        fun onStarted() {}

        /**
         * 광고 영상를 재생하고 있는 시점
         */
        fun onPlay() {}

        /**
         * 일시 중지된 시점
         */
        fun onPause() {}

        /**
         * 재생이 끝난 시점
         */
        fun onEnded() {}

        /**
         * 버퍼링이 발생한 시점
         */
        fun onBuffering() {}

        /**
         * 플레이어 에러가 발생한 시점
         */
        fun onError(throwable: Throwable) {}

        /**
         * 볼륨이 변경된 시점
         * @param vol : 0 - 100 사이의 볼륨값
         */
        fun onVolumeChanged(vol: Int) {}
    }

    /**
     * 광고를 플레이어에 로딩을 시작하는 시점
     *
     * @param url 광고 재생 url
     * @param params 광고 로딩 정보
     */
    fun loadAd(url: String, params: LoadParams)


    /**
     * Moves ad playback to positionMs.
     */
    fun seekTo(positionMs: Long)


    /**
     * 광고를 정지하고 플레이어의 상태를 초기화 하는 시점
     */
    fun stopAd()

    /**
     * 광고 플레이어 재생 시작
     */
    fun playAd()

    /**
     * 광고 플레이어 일시중지 처리
     */
    fun pauseAd()

    /**
     * 광고 재생 위치 정보를 반환한다.
     * @return [VideoProgressUpdate]
     */
    fun getAdProgress(): VideoProgressUpdate

    /**
     * Registered callbacks receive the events declared in VideoAdPlayerCallback.
     */
    fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback)

    fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback)

    /**
     * Ad 로딩에 필요한 Parameter 들을 Wrapping 한 Packet
     */
    data class LoadParams(
            val isVrContent: Boolean = false,
            val normalizerMode: String? = null,
            val contentType: String = "",
            val contentEncoding: String = "",
            val data: String? = null,
            val targetLoudness: Float? = null,
            val extras: Map<String, Any> = emptyMap()
    )
}
