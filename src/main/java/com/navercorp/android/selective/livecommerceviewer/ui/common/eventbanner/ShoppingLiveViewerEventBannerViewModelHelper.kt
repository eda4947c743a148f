/*
 * Decides whether an event banner should appear in the live viewer and exposes its image URL,
 * forwarding every interface member to the wrapped impl. A request stores the fetched banner in
 * eventBannerResult and raises isRequestDone. Two combined state flows derive from these values,
 * plus the UI's bannerVisibleFlow and the shown flag, a tri-state "banner determined" value and a
 * visibility flag. Collectors started in init push both derived values back through
 * setBannerVisibleObject and setBannerVisible. clearData resets the shared state so the next
 * request cycle starts undetermined again.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.isInvalid
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerEventBannerViewModelHelper(
    private val impl: IShoppingLiveViewerEventBannerViewModelHelper,
) : IShoppingLiveViewerEventBannerViewModelHelper by impl {

    /**
     * Declared before imageUrl because initEventBannerUrl reads it while the object is
     * constructed; placing it below would leave it unset when the map is built.
     */
    private val eventBannerResult =
        MutableStateFlow<ShoppingLiveEventBannerResult?>(null)

    val imageUrl: StateFlow<String?> = initEventBannerUrl()
    private val isBannerShown = MutableStateFlow(false)

    val isEventBannerVisible by lazy {
        initIsEventBannerVisible()
    }

    /**
     * Stays null until a request finishes, then becomes true for a valid banner and false
     * otherwise, so consumers can tell "not known yet" from "no banner".
     */
    private val isEventBannerShownOnceDetermined by lazy {
        initIsEventBannerShownOnceDetermined()
    }

    private val isRequestDone = MutableStateFlow(false)

    /**
     * Touching the lazy flows here builds them, which is only valid because every state flow they
     * combine is already initialized above this block.
     */
    init {
        scope.launch {
            isEventBannerShownOnceDetermined.collectLatest { value: Boolean? ->
                setBannerVisibleObject(value)
            }
        }
        scope.launch {
            isEventBannerVisible.filterNotNull().collectLatest { value: Boolean ->
                setBannerVisible(value)
            }
        }
    }

    private fun initEventBannerUrl(): StateFlow<String?> {
        return eventBannerResult.map { it?.imageUrl }.stateIn(scope, null)
    }

    private fun initIsEventBannerShownOnceDetermined(): StateFlow<Boolean?> {
        return combine(eventBannerResult, isRequestDone) { banner, isDone ->
            if (isDone.not()) {
                null
            } else if (banner.isInvalid().not()) {
                true
            } else {
                false
            }
        }.stateIn(scope, null)
    }

    private fun initIsEventBannerVisible(): StateFlow<Boolean> {
        // Any of the first four conditions hides the banner. For example, a valid banner with the
        // feature enabled, the UI not visible and the banner not yet shown reaches the preference
        // check.
        return combine(
            bannerVisibleFlow,
            isBannerShown,
            eventBannerResult,
        ) { isUiVisible, isAlreadyShown, eventBanner ->
            when {
                isUiVisible -> false
                isAlreadyShown -> false // 이미 보여졌으나 사라진 상태
                eventBanner.isInvalid() -> false // 이벤트 배너 응답 데이터가 유효하지 않음
                ShoppingLiveViewerSdkUiConfigsManager.isPromotionBannerEnable.not() -> false // 플레이어 Feature Config 사용유무
                // The value read here is this flow's own previous output. Once the banner is
                // visible, later emissions fall to the else branch and stay true, so the
                // preference check only gates its first appearance.
                isEventBannerVisible.value.not() -> {
                    // 아직 노출되지 않은 경우 이미 본 배너인지 확인
                    val eventBannerId = eventBanner?.eventBannerId
                    eventBannerId != null && ShoppingLiveViewerPreferenceManager.instance.isIdShown(
                        eventBannerId
                    ).not()
                }

                else -> true
            }.also {
                // 이벤트 배너 ID를 최초로 보여지는 조건의 데이터로 설정
                if (it) {
                    // Records the ID the first time the banner turns visible, so later sessions
                    // skip it. A null ID makes the whole emission false instead.
                    ShoppingLiveViewerPreferenceManager.instance.markIdShown(
                        eventBanner?.eventBannerId ?: return@combine false
                    )
                }
            }
        }.stateIn(scope, false)

    }

    fun clearData() {
        setEventBannerResult(null)
        setEventBannerShown(false)
        setRequestDone(false)
    }

    fun requestEventBannerIfNeeded() {
        // With the feature disabled no request is made, and marking the request done lets the
        // determined flow resolve from the empty result.
        if (ShoppingLiveViewerSdkUiConfigsManager.isPromotionBannerEnable.not()) {
            setRequestDone(true)
            return
        }
        viewModelScope.requestApiWithFlow({ fetchEventBanners() }, { result ->
            ShoppingLiveViewerLogger.instance.info(
                tag = actionText,
                message = "API 응답(성공) : $titleText - $actionText > requestEventBanner() : \n(1) 요청데이터 : $descriptionText \n(2) 응답데이터 : response=$result"
            )
            // A successful response that yields no valid recent banner stores null, which the
            // derived flows treat as no banner.
            setEventBannerResult(result?.getValidRecentEventBannerOrNull())
            setRequestDone(true)
        }, { error ->
            ShoppingLiveViewerLogger.instance.error(
                tag = actionText,
                message = "API 응답(실패) : $titleText - $actionText > requestEventBanner() : \n(1) 요청데이터 : $descriptionText \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
                throwable = error.throwable
            )
            // Failure still completes the request; the cancellation branch below does not, so
            // after a cancel the determined flow stays null.
            setRequestDone(true)
        }, { error ->
            ShoppingLiveViewerLogger.instance.warn(
                tag = actionText,
                message = "API 응답(취소) : $titleText - $actionText > requestEventBanner() : \n(1) 요청데이터 : $descriptionText \n(2) 응답에러 : errorCode=${error.errorCode}, message=${error.message}",
            )
        })
    }

    fun setRequestDone(value: Boolean) {
        isRequestDone.value = value
    }

    private fun setEventBannerResult(value: ShoppingLiveEventBannerResult?) {
        eventBannerResult.value = value
    }

    /**
     * Setting true hides the banner permanently for this cycle, because the visibility flow
     * returns false whenever this flag is set.
     */
    fun setEventBannerShown(value: Boolean) {
        isBannerShown.value = value
    }
}
