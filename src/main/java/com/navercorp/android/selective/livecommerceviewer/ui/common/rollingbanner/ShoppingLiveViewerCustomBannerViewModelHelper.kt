package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import android.text.SpannableStringBuilder
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyColorString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform

internal class ShoppingLiveViewerCustomBannerViewModelHelper(
    private val impl: IShoppingLiveViewerCustomBannerViewModelHelper
) : IShoppingLiveViewerCustomBannerViewModelHelper by impl {

    /**
     * 맞춤배너 데이터
     */
    private val customBannerState = MutableStateFlow<ShoppingLiveViewerRollingBannerType.Custom?>(null)

    /**
     * This emits only on transitions between "no usable banner" (null) and "usable banner" (Unit).
     * Two different valid banners in a row produce a single Unit, because distinctUntilChanged
     * drops the second.
     */
    private val bannerItemChanges: SharedFlow<Unit?> = customBannerState
        .map { customBanner ->
            if (customBanner == null || customBanner.isInvalid) {
                null // 배너 데이터가 없거나 무효한 경우, null 반환
            } else {
                Unit // 배너 데이터가 있는 경우, 신호로 Unit 반환
            }
        }
        .distinctUntilChanged()
        .shareIn(coroutineScope, SharingStarted.WhileSubscribed())

    val bannerItemChangeEvents: SharedFlow<Unit?> get() = bannerItemChanges

    /**
     * 맞춤배너 페이지 선택 여부
     */
    private val pageSelectedState = MutableStateFlow(false)
    private val pageSelectedFlow: StateFlow<Boolean> = pageSelectedState
    val pageSelectedFlowState: StateFlow<Boolean> get() = pageSelectedFlow

    private val webBenefitTabCloseEvent = MutableSharedFlow<Unit>()

    /**
     * This must stay below the property declarations, because the collectors read
     * customBannerState, webBenefitTabCloseEvent and the loading flows, which are only initialized
     * above this point.
     */
    init {
        initCollectors()
    }

    /**
     * 맞춤배너의 정보가 변경될 때 플로우를 전송한다.
     * - [customBannerState]의 상태가 변경될 때마다 실행되도록 한다.
     * - 배너가 null 이 되면 카운트를 초기화하고, 이후 첫 번째 값은 스킵하고 두 번째 값부터 전달하도록 설정한다.
     */
    private fun getCustomBannerItemInfoOverwriteEvent(): Flow<ShoppingLiveViewerRollingBannerType.Custom> {
        // The counter belongs to the single flow built in initCollectors, so it persists across
        // emissions. The first non-null banner after start or after a null is skipped, and later
        // ones are emitted. For example, null, A, B, null, C, D emits only B and D.
        var countCollected = 0
        return customBannerState
            .transform { customBanner ->
                if (customBanner != null) {
                    if (countCollected >= 1) {
                        emit(customBanner)
                    } else {
                        countCollected++
                    }
                } else {
                    countCollected = 0
                }
            }
    }

    /**
     * [getLoadingState]가 false 가 되면 배너 초기화 이벤트를 보낸다.
     */
    private val getOnPageNotSelectedEvent
        get() = loadingState
            .transform {
                // Each false from the loading state clears the banner and deselects the page.
                if (!it) {
                    emit(Unit)
                }
            }
            .shareIn(coroutineScope, SharingStarted.WhileSubscribed())

    /**
     * - [getLoadingState]가 true 가 되면 맞춤배너 재요청
     * - 혜택 확인탭 닫는 경우에도 맞춤배너 재요청
     */
    private val getRequestCustomBannerEvent
        get() = merge(
            loadingState
                .transform {
                    // Each true from the loading state triggers a fresh banner request.
                    if (it) {
                        emit(Unit)
                    }
                }
                .shareIn(coroutineScope, SharingStarted.WhileSubscribed()),
            webBenefitTabCloseEvent
        )

    /**
     * 각 이벤트 핸들링 로직을 수집하는 collector 를 구성하고 시작한다.
     */
    private fun initCollectors() {
        val scope = coroutineScope

        // The event getters build a new shareIn flow on every access, so each one is read exactly
        // once into a local value before launching its collector.
        val requestEvent = getRequestCustomBannerEvent
        scope.launch { requestEvent.collectLatest { requestCustomBannerApi() } }

        val pageNotSelectedEvent = getOnPageNotSelectedEvent
        scope.launch { pageNotSelectedEvent.collectLatest { resetBanner() } }

        // This is checked only once, at construction, so overwrite handling is set up or left out
        // for the lifetime of this helper.
        if (isLiveOrReplayStream()) { // 실시간 라이브 or 다시보기 vod 일 때만 맞춤배너 데이터 덮어씌기
            val overwriteEvent = getCustomBannerItemInfoOverwriteEvent()
            scope.launch {
                overwriteEvent.collectLatest { customBanner ->
                    handleCustomBanner(value = customBanner)
                }
            }
        }
    }

    /**
     * 라이브 또는 다시보기 여부
     */
    private fun isLiveOrReplayStream(): Boolean {
        return requestInfo.isLiveOrReplay()
    }

    /**
     * 배너값을 초기화하고 페이지 선택 상태를 false 로 변경한다.
     */
    private fun resetBanner() {
        // Setting null also resets the overwrite counter, so the next banner that arrives is
        // skipped.
        setBannerValue(null)
        setPageSelected(false)
    }

    /**
     * 맞춤배너 정보를 요청한다.
     * - [ShoppingLiveViewerSdkUiConfigsManager.isPromotionCustomBannerEnable]이 false 일 경우
     * 배너는 요청하지 않고 페이지가 선택되었다고 전달한다.
     */
    private fun requestCustomBannerApi() {

        val isPromotionCustomBannerEnable =
            ShoppingLiveViewerSdkUiConfigsManager.isPromotionCustomBannerEnable

        // With the feature disabled, the page is still marked selected so that observers of
        // pageSelectedFlowState are not left waiting on false.
        if (!isPromotionCustomBannerEnable) {
            setPageSelected(true)
            return
        }

        viewModelScope.requestApiWithFlow(
            action = { getCustomBannerFlow() },
            onSuccess = { response ->

                ShoppingLiveViewerLogger.d(
                    tag = tag,
                    message = "API 응답(성공) : $apiString - $tag > requestCustomBanner() \n(1) 요청데이터 : viewerId=$viewerId \n(2) 응답데이터 : response=${response.toJsonString()}"
                )

                setBannerValue(value = response.toCustomBanner())
                setPageSelected(isSelected = true)
            },
            onFailure = { error ->
                // 실패일 때 처리.
                ShoppingLiveViewerLogger.e(
                    tag = tag,
                    message = "API 응답(실패) : $apiString - $tag > requestCustomBanner() : \n(1) 요청데이터 : viewerId=$viewerId \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                    throwable = error.throwable
                )
                setPageSelected(isSelected = true)
            },
            onCancel = { error ->
                // 취소일 때 처리.
                ShoppingLiveViewerLogger.w(
                    tag = tag,
                    message = "API 응답(취소) : $apiString - $tag > requestCustomBanner() : \n(1) 요청데이터 : viewerId=$viewerId \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}"
                )
            }
        )
    }

    /**
     * 맞춤배너 클릭 시 클릭 로그를 보내고 링크를 연다.
     */
    fun onCustomBannerClick(): Boolean {
        // 클릭로그 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_CUSTOM,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_CUSTOM,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_CUSTOM
        )
        // The click log is sent even when no banner is held. In that case the url is null and this
        // returns false.
        return openLinkUrl(customBannerState.value?.linkUrl)
    }

    /**
     * 혜택 확인탭 닫기 이벤트 액션
     */
    fun onWebBenefitTabClose() {
        // The emit runs in a new coroutine so the caller never suspends. MutableSharedFlow() has
        // no replay, so a close with no active collector is lost.
        coroutineScope.launch { webBenefitTabCloseEvent.emit(Unit) }
    }

    /**
     * 커스텀 배너 닫기 로그 전송
     */
    fun logCustomBannerClose() {
        // 닫기 로그 전송
        ShoppingLiveViewerAceClient.sendByLiveState(
            ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_CUSTOM_X,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_BF_CUSTOM_X,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_BF_CUSTOM_X
        )
    }

    /**
     * - [value] 맞춤배너 뷰모델에게만 필요한 상태값
     */
    private fun setBannerValue(value: ShoppingLiveViewerRollingBannerType.Custom?) {
        customBannerState.value = value
    }

    /**
     * 맞춤배너 API 결과값을 맞춤배너 UI정보로 전환한다.
     */
    private fun ShoppingLiveViewerCustomBannerResult.toCustomBanner(): ShoppingLiveViewerRollingBannerType.Custom {
        // Image banners carry only the link and image, while text banners carry only the title,
        // subtitle and link.
        return when (isImageType()) {
            true -> ShoppingLiveViewerRollingBannerType.Custom(
                linkUrl = this.linkUrl,
                imageUrl = this.imageUrl,
            )
            false -> ShoppingLiveViewerRollingBannerType.Custom(
                title = SpannableStringBuilder(this.title.orEmpty()).apply {
                    // A null or blank color leaves the title uncolored, with nothing applied.
                    if (!titleColor.isNullOrBlank()) {
                        applyColorString(titleColor)
                    }
                },
                subTitle = this.description.orEmpty(),
                linkUrl = this.linkUrl,
            )
        }
    }

    /**
     * 링크 정보가 유효한지 판단하고 유효할 경우 링크를 여는 이벤트를 실행시킨다.
     */
    fun openLinkUrl(url: String?): Boolean {
        // Returns true only when a non-blank url was handed to a web view; otherwise nothing is
        // opened.
        if (!url.isNullOrBlank()) {
            if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
                // 외부 뷰어일 때는 모달 웹뷰로 표시
                openModalWebView(ShoppingLiveViewerModalWebViewRequestInfo(url = url))
            } else {
                // 그 외에는 웹뷰로 전달
                openWebView(ShoppingLiveViewerWebViewRequestInfo(url = url))
            }
            return true
        }
        return false
    }

    /**
     * 맞춤배너를 조건에 맞는 경우 (isSolutionExternalProductExpose가 아니고, 노출여부가 유효한 경우) 리스트 끝에 추가한다.
     * @param bannerList 맞춤배너를 넣어줄 리스트
     */
    fun addCustomBanner(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        // 배너 정보가 없으면 추가하지 않는다.
        customBannerState.value?.let { banner ->
            // ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose()가 true일 경우,
            // 배너를 표시하지 않는다.
            if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) {
                // This return is non-local, so it exits addCustomBanner without adding the banner.
                return
            } else { // 배너를 표시해야 할 상황
                // A null visibility counts as hidden, just like false.
                if (isBannerVisible().isNullOrFalse()) return // 노출 여부가 false 면 추가하지 않는다.
                if (banner.isInvalid) return // 유효하지 않은 배너는 표시하지 않는다.
                bannerList.add(banner) // 맞춤배너 정보를 추가
            }
        }
    }

    /**
     * [isSelected] 맞춤배너 페이지 선택 여부
     */
    private fun setPageSelected(isSelected: Boolean) {
        pageSelectedState.value = isSelected
    }
}
