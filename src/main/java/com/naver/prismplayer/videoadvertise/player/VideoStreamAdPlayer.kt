package com.naver.prismplayer.videoadvertise.player

/**
 *  Player 에서 콘텐츠 진행 상황을 전달하기 위한 인터페이스
 */
interface VideoStreamAdPlayer : ContentProgressProvider {

    /**
     * 광고의 라이프사이클 중에 어떤 지점을 Player Instance 에게 알려주는 콜백
     */
    interface VideoStreamPlayerCallback {

        /**
         *  콘텐츠 영상의 Instance 가 변경되었을 때 알려주는 콜백
         */
        fun sourceRefreshed()

        /**
         *  Metadata 를 transfer 했을때 알려주는 콜백
         */
        fun metaDataTransfer(type: String, metaData: String)

    }

    /**
     *  VideoStreamPlayerCallback 등록
     */
    fun addCallback(playerCallback: VideoStreamPlayerCallback)

    /**
     *  VideoStreamPlayerCallback 해제
     */
    fun removeCallback(playerCallback: VideoStreamPlayerCallback)

    /**
     *  AdBreak 이 시작될 때 알려주는 콜백
     */
    fun onAdBreakStarted()

    /**
     *  AdBreak 이 끝났을 때 알려주는 콜백
     */
    fun onAdBreakEnd()
}
