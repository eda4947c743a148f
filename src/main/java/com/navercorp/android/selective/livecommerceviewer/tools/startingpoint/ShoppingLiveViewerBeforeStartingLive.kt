package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.data.common.api.IShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo

import io.reactivex.disposables.CompositeDisposable

/**
 * 라이브 재생 구간 이전 설정 제공 API 및 시작 API 요청 클래스
 *
 * @param viewerRequestInfo 라이브 뷰어 실행 요청 정보
 * @param disposable CompositeDisposable
 * @param beforeStartingRepository [IShoppingLiveViewerBeforeStartingRepository]
 * @param beforeStartingCallback [IShoppingLiveViewerBeforeStartingCallback]
 * @param isRequestConfigApi 설정 API 요청 여부
 * @param isRequestStartApi 시작 API 요청 여부
 */
class ShoppingLiveViewerBeforeStartingLive(
    viewerRequestInfo: ShoppingLiveViewerRequestInfo,
    disposable: CompositeDisposable,
    beforeStartingRepository: IShoppingLiveViewerBeforeStartingRepository,
    beforeStartingCallback: IShoppingLiveViewerBeforeStartingCallback,
    isRequestConfigApi: Boolean = true,
    isRequestStartApi: Boolean = true
) : ShoppingLiveViewerBeforeStartingBase(
    viewerRequestInfo = viewerRequestInfo,
    disposable = disposable,
    beforeStartingRepository = beforeStartingRepository,
    beforeStartingCallback = beforeStartingCallback,
    isRequestConfigApi = isRequestConfigApi,
    isRequestStartApi = isRequestStartApi,
    logTag = "ShoppingLiveViewerBeforeStartingLive"
)
