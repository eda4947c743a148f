package com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner

import kotlinx.coroutines.flow.StateFlow

/**
 * 이벤트 배너를 노출하는 ViewModel 들이 구현하는 인터페이스.
 */
interface IShoppingLiveViewerEventBannerViewModel {
    fun getBannerVisibleState(): StateFlow<Boolean>

    /**
     * Text may be null, so observers must handle the null case.
     */
    fun getBannerText(): StateFlow<String?>

    /**
     * 배너 노출 여부를 설정한다.
     */
    fun setBannerVisible(visible: Boolean)
}
