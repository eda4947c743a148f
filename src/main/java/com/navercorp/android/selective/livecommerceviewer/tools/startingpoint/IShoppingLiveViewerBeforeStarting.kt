package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

/**
 * 라이브 플레이어 시작요청 API 호출을 나타냅니다.
 *
 */
interface IShoppingLiveViewerBeforeStarting {
    /**
     * 설정 API 와 시작 API 를 호출합니다.
     *
     */
    fun start() {}

    /**
     * 사용 중인 리소스를 해제합니다.
     *
     */
    fun release()
}
