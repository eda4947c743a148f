package com.naver.prismplayer.videoadvertise.player

/**
 * Shared base of ObservableContentPlayer and VideoStreamAdPlayer, which both extend it.
 */
interface ContentProgressProvider {
    /**
     * @return [VideoProgressUpdate]으로 VideoPlayer의 진행정보를 가져옴
     */
    val contentProgress: VideoProgressUpdate?
}
