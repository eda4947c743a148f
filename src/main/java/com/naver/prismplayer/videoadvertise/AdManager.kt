package com.naver.prismplayer.videoadvertise

interface AdManager : BaseManager {
    /**
     * 현재 광고를 취소한다.
     *
     * @see [skip]
     **/
    fun discardAdBreak()

    fun completeContent()

    fun isPlayingAd(): Boolean

    /**
     * 광고를 일시정지한다.
     *
     * @see [resume]
     **/
    fun pause()

    fun requestNextAdBreak()

    fun resume()

    /**
     * positionMs is in milliseconds, the same unit as AdRequest.initialAdPositionMs.
     */
    fun seekContent(positionMs: Long)

    fun sendAdEvent(event: AdEvent)

    fun setRenderingSetting(renderingSetting: AdRenderingSetting)

    fun skip()

    fun start()

    /**
     * 광고를 중지한다.
     */
    fun stop()

    fun videoClicked()
}
