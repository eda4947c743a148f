package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveProductConfigResult

/**
 * 라이브, 쇼트클립 재생 구간 이전 설정 제공 API 및 시작 API 요청 콜백
 *
 */
interface IShoppingLiveViewerBeforeStartingCallback {
    /**
     * API 요청 시작을 알립니다.
     *
     */
    fun onRequestStarted() {}

    /**
     * 설정 API 요청이 완료되었음을 알립니다.
     *
     * @param response 설정 데이터
     */
    fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult) {}

    /**
     * 시작 API 요청이 완료되었음을 알립니다.
     *
     * @param response 시작 데이터
     */
    fun onUserLoaded(response: ShoppingLiveViewerUserResult) {}

    /**
     * 상품 설정 API 요청이 완료되었음을 알립니다.
     *
     * @param response 상품 설정 데이터
     */
    fun onProductConfigLoaded(response: ShoppingLiveProductConfigResult?) {}

    /**
     * API 요청이 완료되었음을 알립니다.
     *
     */
    fun onStartCompleted()

    /**
     * API 요청 시 에러 발생을 알립니다.
     *
     * @param error 에러
     */
    fun onError(error: Throwable?) {}
}
