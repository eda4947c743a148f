package com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider

/**
 * 모달 웹뷰가 show / hide 되었을 때 이벤트를 수신하기 위한 interface 입니다.
 */
interface ShoppingLiveViewerOnModalWebViewEventListener {
    /**
     * Neither callback has a default, so implementers must handle both.
     */
    fun onShow()
    fun onHide()
}
