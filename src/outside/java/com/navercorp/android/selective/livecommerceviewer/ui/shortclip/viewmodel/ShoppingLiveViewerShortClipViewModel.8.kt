/*
 * Drives the short-clip viewer screen: user clicks on like, option, PiP, recommend info, related
 * live and same-product buttons become analytics events, LiveData or Flow emissions, and requests
 * to open another player or a modal web view. The view reads screen state through the getter
 * methods, which hand out read-only LiveData, StateFlow and SharedFlow fields; the Lazy-backed
 * ones are created the first time their value is read. A like click passes through a login check,
 * analytics, bus posts and a click counter before likeEvent is set. A separate path throttles
 * likeClickSubject to one onLikeChanged and onChangeLikeState call per second. Swipe enabling
 * depends on visibility, the swipe-guide preference and producer state, and starting PiP is gated
 * on the short-clip status and player readiness.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.ShoppingLiveViewerShortClipRepository
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isStateInReadySet
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendQueryParam
import com.navercorp.android.selective.livecommerceviewer.tools.extension.loadLottieAssets
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortClipPollingManager
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.categories.ShoppingLiveViewerShortClipCategoryItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Acts as the listener for data updates, polling, player and UI events, lifecycle, network
 * callbacks and the before-starting callback, so all of these feed into one shared state held by
 * this ViewModel.
 */
class ShoppingLiveViewerShortClipViewModel(
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener, EventListener, UiEventListener,
    DefaultLifecycleObserver, NetWorkCallbackListener, IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        private const val SMALL_LIKE_RATIO = 0.3935f
        private const val LARGE_LIKE_RATIO = 0.5119f
        private val TAG = ShoppingLiveViewerShortClipViewModel::class.java.simpleName
    }

    /**
     * Running total of like clicks made through onClickLike; updateLikeCount increments it and
     * uses it to decide when to emit.
     */
    private var currentLikeCount = 0
    /**
     * Cleared to null by clearOnlyOneHelper.
     */
    private var onlyOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? = null
    /**
     * The repository, polling manager and logo helper are held as Lazy and resolved by their
     * private getters, so each is created only on first use.
     */
    private val repository: Lazy<ShoppingLiveViewerShortClipRepository>
    private val pollingManager: Lazy<ShoppingLiveViewerShortClipPollingManager>
    /**
     * Declared as var so the subject can be replaced; subscribeLikeClickThrottle subscribes to
     * whatever instance is held when it runs.
     */
    private var likeClickSubject: PublishSubject<Unit> = PublishSubject.create()
    private val serviceLogoHelper: Lazy<ShoppingLiveViewerServiceLogoHelper>
    private val isMenuVisible: Lazy<LiveData<Boolean>>
    private val isTooltipVisible: Lazy<LiveData<Boolean>>
    private val isVisibleFlagLiveData: Lazy<LiveData<Boolean>>
    private val isPlayerExpandedLiveData: Lazy<LiveData<Boolean>>
    private val relatedNextVodUrl: LiveData<String>
    private val isOpenedLiveData: LiveData<Boolean>
    private val isVisibleLiveData: LiveData<Boolean>
    private val badgeLiveData: LiveData<ShoppingLiveViewerBadge>
    private val isRecommendShown: LiveData<Boolean>
    private val likeButtonVisibility: LiveData<Boolean>
    private val likeEvent: MutableLiveData<Unit>
    private val changeLikeStateEvent: LiveData<Unit>
    private val _stopSwipeRefreshEvent: MutableLiveData<Unit>
    private val stopSwipeRefreshEvent: LiveData<Unit>
    private val pendingUrlInput: MutableLiveData<String>
    private val pendingUrl: LiveData<String>
    private val _updateLikeCountEvent: MutableLiveData<Int>
    private val updateLikeCountEvent: LiveData<Int>
    private val _closeClickEvent: MutableLiveData<Unit>
    private val menuEvent: LiveData<Unit>
    private val isSwipeEnabled: LiveData<Boolean>
    private val loadingLiveData: LiveData<Boolean>
    private val currentTag: StateFlow<String?>
    private val relatedBroadcastState: MutableStateFlow<ShoppingLiveViewerShortClipRelatedBroadcastResult?>
    private val likeCountLiveData: LiveData<Int>
    private val mutableTooltipInfo: MutableLiveData<ShoppingLiveViewerToolTipInfo>
    private val toolTipEvent: LiveData<ShoppingLiveViewerToolTipInfo>
    private val hideRecommendToolTipEvent: MutableSharedFlow<Unit>
    private val _defaultHeartLottieList: MutableLiveData<List<LottieTask<LottieComposition>>>
    private val lottieListEvent: LiveData<List<LottieTask<LottieComposition>>>
    private val playbackTime: LiveData<Long>
    private val categoryItems: StateFlow<List<ShoppingLiveViewerShortClipCategoryItem>>
    private val toastMessageFlow: SharedFlow<String>
    private val isPipPossibleFlow: StateFlow<Boolean>

    private fun clearOnlyOneHelper() {
        onlyOnceHelper = null
    }

    /**
     * Reading pollingManager.value creates the manager on the first call and returns the same
     * instance on every later call.
     */
    private fun getPollingManager(): ShoppingLiveViewerShortClipPollingManager {
        return pollingManager.value
    }

    /**
     * Setting the value on _stopSwipeRefreshEvent emits Unit to observers of
     * getRefreshEventLiveData. The setter must run on the main thread.
     */
    private fun notifyRefresh() {
        _stopSwipeRefreshEvent.value = Unit
    }

    /**
     * likeEvent is a MutableLiveData, so setting it must happen on the main thread. The shown
     * callers, onClickLike and the throttled subscription, run there.
     */
    private fun notifyLikeChanged() {
        likeEvent.value = Unit
    }

    // 10회마다 누적 좋아요 클릭 수 전달
    private fun updateLikeCount() {
        // Emits only on every tenth click. Clicks 1 to 9 emit nothing, click 10 emits 10 and click
        // 20 emits 20. Clicks in between update only the counter, so observers of getCountLiveData
        // see the running total in steps of ten.
        currentLikeCount++
        if (currentLikeCount % 10 == 0) {
            _updateLikeCountEvent.value = currentLikeCount
        }
    }

    private fun getRepository(): ShoppingLiveViewerShortClipRepository {
        return repository.value
    }

    // 좋아요 클릭을 1초 단위로 스로틀링
    private fun subscribeLikeClickThrottle() {
        // throttleLast keeps only the last item in each 1000 ms window. Five clicks within one
        // second therefore cause a single onLikeChanged and onChangeLikeState pair at the end of
        // that window. observeOn moves that pair onto the main thread. addTo registers the
        // subscription in disposables so it is disposed along with them.
        likeClickSubject.throttleLast(
            1000L,
            TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onLikeChanged()
                onChangeLikeState()
            }.addTo(disposables)
    }

    /**
     * If the application context is null, the safe call yields null and the LiveData is set to
     * null rather than to a list. Observers of getLottieListStateLiveData must handle that case.
     */
    private fun setDefaultHeartLottie() {
        _defaultHeartLottieList.value =
            ShoppingLiveViewerSdkManager.getApplicationContext()?.loadLottieAssets(
                R.array.shopping_live_viewer_default_heart_like_lottie
            )
    }

    // 추천 툴팁 숨김 이벤트 emit
    private fun updateHideRecommendToolTip() {
        // Emitting on a SharedFlow suspends, so it is launched in viewModelScope. The emission is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            hideRecommendToolTipEvent.emit(Unit)
        }
    }

    private fun getServiceLogoHelper(): ShoppingLiveViewerServiceLogoHelper {
        return serviceLogoHelper.value
    }

    fun getRefreshEventLiveData(): LiveData<Unit> {
        return stopSwipeRefreshEvent
    }

    fun getIsLoadingLiveData(): LiveData<Boolean> {
        return loadingLiveData
    }

    /**
     * Exposes the every-tenth-click total from updateLikeCount; getCountLiveDataValue returns the
     * separate likeCountLiveData.
     */
    fun getCountLiveData(): LiveData<Int> {
        return updateLikeCountEvent
    }

    /**
     * Returns true only when a non-null pending URL was present and has now been cleared, so the
     * caller can tell whether anything was consumed. An already-empty value returns false and
     * changes nothing.
     */
    fun clearPendingUrl(): Boolean {
        if (pendingUrlInput.value != null) {
            pendingUrlInput.value = null
            return true
        }
        return false
    }

    fun getLikeEventLiveData(): LiveData<Unit> {
        return changeLikeStateEvent
    }

    fun getIsLikeEnabledLiveData(): LiveData<Boolean> {
        return likeButtonVisibility
    }

    fun updateVisibility(isVisible: Boolean) {
        // A pending swipe guide wins over everything: swipe is disabled and the method returns
        // whatever isVisible is.
        ShoppingLiveViewerPreferenceManager.let {
            if (it.shouldShowSwipeGuide()) {
                getProducer().enableSwipe(false)
                return
            }

            when {
                // Swipe is enabled only when the view is visible, the producer has not unlocked
                // swipe and the SDK UI config allows swipe. Every other case disables it.
                isVisible && !getProducer().isSwipeUnlocked() && ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable() -> {
                    getProducer().enableSwipe(true)
                }

                // On becoming hidden while the producer reports the tip above, the guide flag is
                // stored in preferences. The next call then takes the early-return branch at the
                // top.
                isVisible.not() && getProducer().isTipAbove() -> {
                    it.setShowSwipeGuide(true)
                    getProducer().enableSwipe(false)
                }

                else -> getProducer().enableSwipe(false)
            }
        }
    }

    fun getOptionEventLiveData(): LiveData<Unit> {
        return menuEvent
    }

    fun getIsVisibleLiveData(): LiveData<Boolean> {
        return isVisibleLiveData
    }

    fun getToastMessageFlow(): SharedFlow<String> {
        return toastMessageFlow
    }

    fun getIsOpenedLiveData(): LiveData<Boolean> {
        return isOpenedLiveData
    }

    fun getPendingUrlLiveData(): LiveData<String> {
        return pendingUrl
    }

    fun getLottieListStateLiveData(): LiveData<List<LottieTask<LottieComposition>>> {
        return lottieListEvent
    }

    /**
     * Returns the LiveData inside the Lazy isPlayerExpandedLiveData, creating it on the first
     * call.
     */
    fun getIsFlagLiveData(): LiveData<Boolean> {
        return isPlayerExpandedLiveData.value
    }

    fun getRelatedLiveUrl(): LiveData<String> {
        return relatedNextVodUrl
    }

    fun isStartPipPossible(): Boolean {
        val shortClipStatus = getStatus()
        val playerState = getProducer().getPlayerStateLiveData().value
        // A null status always gives false. A non-null status blocks PiP only when it is opened
        // and the player state is null or outside the ready set. Examples: opened and ready gives
        // true, opened with no player state gives false, not opened gives true whatever the player
        // state.
        val isPossible = if (shortClipStatus != null) {
            !(shortClipStatus.isOpened() && (playerState == null || playerState.isStateInReadySet().not()))
        } else {
            false
        }
        // Logs the status and player state only when PiP is refused, to record why.
        if (!isPossible) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "$TAG > isStartPipPossible() > shortClipStatus:$shortClipStatus > playerState:$playerState"
            )
        }
        return isPossible
    }

    fun getCountLiveDataValue(): LiveData<Int> {
        return likeCountLiveData
    }

    fun getIsTooltipLiveData(): LiveData<Boolean> {
        return isTooltipVisible.value
    }

    fun getTimeLiveData(): LiveData<Long> {
        return playbackTime
    }

    fun getIsSwipeLiveData(): LiveData<Boolean> {
        return isSwipeEnabled
    }

    /**
     * Returns the LiveData inside the Lazy isMenuVisible, not a PiP-specific value.
     */
    fun getIsPipFlagLiveData(): LiveData<Boolean> {
        return isMenuVisible.value
    }

    fun getIsVisibleFlagLiveData(): LiveData<Boolean> {
        return isVisibleFlagLiveData.value
    }

    fun getIsRecommendShownLiveData(): LiveData<Boolean> {
        return isRecommendShown
    }

    fun getIsPipPossibleFlow(): StateFlow<Boolean> {
        return isPipPossibleFlow
    }

    /**
     * 좋아요 클릭
     */
    fun onClickLike() {
        // When the SDK config requires login for likes and isLoginRequired returns true, the click
        // is dropped before any analytics, bus event or count change.
        if (ShoppingLiveViewerSdkUiConfigsManager.isLikeNeedToLogin() && isLoginRequired()) {
            return
        }

        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LIKE)

        // The steps run in a fixed order after the login gate: refresh request, lottie bus event,
        // a bare Unit bus post, then the counter and likeEvent. Observers of likeEvent therefore
        // run after the count for this click has been applied.
        onRefreshRequested()

        //하트 lottie 애니메이션 발생
        EventBus.post(Events.ShoppingLiveLikeLottieEvent())

        EventBus.post(Unit)

        updateLikeCount()

        notifyLikeChanged()
    }

    /**
     * 옵션 버튼 클릭
     */
    fun onClickOption() {
        // Only an exact true passes the check. A null or false option-enabled value drops the
        // click without sending analytics.
        if (getProducer().getOptionEnabledLiveData().value == true) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_OPTION)
            _closeClickEvent.value = Unit
        }
    }

    /**
     * PIP버튼 클릭 코드
     */
    fun onClickPipButton() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_PIP_BT)

        startPipMode()
    }

    /**
     * 추천 툴팁 정보 노출 버튼 클릭 코드
     */
    fun onClickRecommendInfo() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RECOMM_INFO)

        // The recommend tooltip text comes from the current request info. The close button is
        // hidden (isVisibleClose = false), so the tooltip needs another path to be dismissed.
        mutableTooltipInfo.value = ShoppingLiveViewerToolTipInfo(
            isDisplay = true,
            isVisibleFrameLayout = true,
            showType = ShoppingLiveViewerToolTipType.RECOMMEND,
            description = getRequestInfo().getRecommendTooltip(),
            isVisibleClose = false
        )
    }

    /**
     * 관련 라이브 이동 코드 클릭
     */
    fun onClickRelatedLive() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_TO_LIVE)

        // currentTag's value is used as the showroom link URL for the new player request. When it
        // is null nothing is opened, although the analytics event above has already been sent.
        currentTag.value?.also {
            //라이브 관련영상 이동
            ShoppingLiveViewerLogger.log(TAG, "$TAG > onClickRelatedLive > url:$it")
            requestPlayerOpen(
                ShoppingLiveViewerRequestInfo(
                    showroomLinkUrl = it,
                    isFromRelatedLive = true
                )
            )
        } ?: Unit
    }

    fun getBadgeLiveData(): LiveData<ShoppingLiveViewerBadge> {
        return badgeLiveData
    }

    /**
     * 동일 상품 라이브로 이동
     */
    fun onClickSameProductOnAir() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_TO_PRODUCT_LIVE)

        // Opens the related broadcast's link in the player. If the state or its linkUrl is null,
        // only the analytics event is sent.
        relatedBroadcastState.value?.linkUrl?.also {
            ShoppingLiveViewerLogger.log(TAG, "$TAG > onClickSameProductOnAir > url:$it")
            requestPlayerOpen(
                ShoppingLiveViewerRequestInfo(
                    showroomLinkUrl = it
                )
            )
        }
    }

    fun getToolTipEventLiveData(): LiveData<ShoppingLiveViewerToolTipInfo> {
        return toolTipEvent
    }

    /**
     * 동일 상품 링크를 헤더와 GNB 없이 모달 웹뷰로 노출
     */
    fun onClickSameProductStandby() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_TO_PRODUCT_BRIDGE)

        relatedBroadcastState.value?.linkUrl?.also {
            // Adds hasHeader=false and hasGnb=false as query parameters before opening the link in
            // an expanded modal web view with a navigation-bar header.
            val url = it.appendQueryParam("hasHeader", "false").appendQueryParam("hasGnb", "false")
            ShoppingLiveViewerLogger.log(TAG, "$TAG > onClickSameProductStandby > url:$url")

            requestModalWebView(
                ShoppingLiveViewerModalWebViewRequestInfo(
                    viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                    headerType = ShoppingLiveViewerModalWebViewHeaderType.NaviBarHeaderType(),
                    linkUrl = url
                )
            )
        }
    }

    override fun onRequestStarted() {
        onError(ShoppingLiveViewerError.NETWORK_ERROR)
    }

    fun getCategoryItemsFlow(): StateFlow<List<ShoppingLiveViewerShortClipCategoryItem>> {
        return categoryItems
    }

    /**
     * Passes through to the lazily created logo helper's onLogoClick.
     */
    fun refreshServiceLogo() {
        getServiceLogoHelper().onLogoClick()
    }
}
