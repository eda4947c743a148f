/*
 * Backs a short-clip viewer screen. It exposes LiveData and StateFlow values to the UI through
 * plain getters, and turns gestures such as double-tap like, flicking, playback toggling, sharing
 * and search into click-tracking events and calls on the producer returned by getProducer.
 * onStartCompleted registers the network listeners, activates polling and fires the first data
 * requests. onStart and onStop restart and stop polling, and set a flag so that returning from the
 * background requests LCS again. onCleared removes the network listeners that onStartCompleted
 * added. Playback, overlay and like-disabled state is read from and written to the producer, not
 * kept in this class's fields.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieTask
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerToolTipInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipProducer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One instance receives data-update, polling, player, UI, lifecycle, network and before-start
 * callbacks. onStart and onStop only run once the instance is added as an observer to some
 * lifecycle.
 */
class ShoppingLiveViewerShortClipViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener,
    UiEventListener,
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    /**
     * resumePlayer reads this flag and then clears it. While it is true, the next resumePlayer
     * call also requests the short-clip count, and later calls skip that request until the flag is
     * set again.
     */
    private var isActive: Boolean = false

    /**
     * onStop sets this flag and onStart clears it. It tells onStart that the screen went through a
     * stop, so a fresh LCS request is needed.
     */
    private var isRefreshing: Boolean = false

    /**
     * resumePendingPlayback consumes this flag. It clears the flag and re-enables swiping only
     * while isNotWatched() is also true. Otherwise the flag stays set for a later attempt.
     */
    private var hasPendingResume: Boolean = false

    private val producer: IShoppingLiveViewerShortClipProducer

    /**
     * onStartCompleted passes this value to updateFlickingDirection, so it must be assigned before
     * the viewer start completes.
     */
    private var flickingDirection: ShoppingLiveViewerFlickingDirection

    /**
     * Read through .value in getExplainVisible, so the LiveData is created on the first call to
     * that getter.
     */
    private val explainVisibleLazy: Lazy<LiveData<Boolean>>

    private val clipInfoLazy: Lazy<*>

    private val clipSubtitle: LiveData<String>

    private val swipeEnabledLiveData: MutableLiveData<Boolean>

    private val clipSelected: LiveData<Boolean>

    private val broadcastEndedMediator: MediatorLiveData<Boolean>

    private val flagMediator: MediatorLiveData<Boolean>

    private val followVisible: LiveData<Boolean>

    private val emptyVisible: LiveData<Boolean>

    /**
     * Like explainVisibleLazy, this is only created when getBrandLabel first reads .value.
     */
    private val brandLabelLazy: Lazy<LiveData<String>>

    private val favoriteStateFlow: StateFlow<Boolean>

    private val backVisible: LiveData<Boolean>

    private val controlsVisible: LiveData<Boolean>

    private val mutableBackRequest: MutableLiveData<Unit>

    private val errorMessage: LiveData<String>

    private val hotDealOrCouponBadgeInfo: StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo>

    private val couponMediator: MediatorLiveData<Boolean>

    private val couponBadgeVisible: LiveData<Boolean>

    private val likeButtonEnabled: LiveData<Boolean>

    private val commentVisibleMediator: MediatorLiveData<Boolean>

    private val championAvailable: StateFlow<Boolean>

    private val externalServiceIds: MutableSharedFlow<List<String>>

    private val couponType: StateFlow<String>

    private val relatedLiveTypes: StateFlow<List<ShoppingLiveViewerShortClipRelatedLiveType>>

    private val favoriteState: MutableLiveData<Boolean>

    private val mutableSearchKeyword: MutableStateFlow<String>

    private val searchKeyword: StateFlow<String>

    private val descriptionFlow: StateFlow<String>

    private val countLiveData: LiveData<Int>

    private val categoryEmptyMediator: MediatorLiveData<Boolean>

    private val cartVisible: LiveData<Boolean>

    private val helpVisible: MutableLiveData<Boolean>

    private val mutableTooltipInfo: MutableLiveData<ShoppingLiveViewerToolTipInfo>

    private val toolTipEventLiveData: LiveData<ShoppingLiveViewerToolTipInfo>

    private val closeEvent: MutableSharedFlow<Unit>

    private val eventSharedFlow: SharedFlow<Unit>

    private val noticeResult: LiveData<ShoppingLiveViewerShortClipNoticeResult>

    private val enabledLiveData: LiveData<Boolean>

    private val categoryIdLiveData: LiveData<String>

    private val lottieTasks: LiveData<List<LottieTask<LottieComposition>>>

    private val flickingDirectionLive: LiveData<ShoppingLiveViewerFlickingDirection>

    private val durationMillis: StateFlow<Long>

    private val durationLiveData: LiveData<Long>

    private val isPlaybackPaused: StateFlow<Boolean>

    private val breadcrumbFlow: StateFlow<String>

    private val categoryName: LiveData<String>

    private val commentsVisible: LiveData<Boolean>

    fun getFlickingDirection(): LiveData<ShoppingLiveViewerFlickingDirection> {
        return flickingDirectionLive
    }

    fun shareClip() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SHARE)
        // Logs the share click first, then passes the URL from buildShortClipShareUrl to setTitle.
        setTitle(buildShortClipShareUrl())
    }

    fun getPlayTime(): LiveData<Long> {
        return durationLiveData
    }

    fun reloadClip() {
        // Only calls toggleExplanation. No info or LCS request is made here.
        toggleExplanation()
    }

    override fun getProducer(): IShoppingLiveViewerShortClipProducer = producer

    /**
     * Once any login check passes, the steps run in a fixed order: log the double-like click, run
     * onRefreshRequested, play the like effect, then send the like.
     */
    fun onDoubleTapLike() {
        // Stops here when a login is required and had to be requested first
        if (ShoppingLiveViewerSdkUiConfigsManager.isLikeNeedToLogin() && requestLoginIfNeeded()) {
            // Because && short-circuits, requestLoginIfNeeded is only called when the SDK config
            // says liking needs a login.
            return
        }
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_DOUBLE_LIKE)
        onRefreshRequested()
        showLikeEffect()
        sendLikeEvent()
    }

    fun onCloseRequested() {
        finishViewer()
    }

    fun getLottieTasks(): LiveData<List<LottieTask<LottieComposition>>> {
        return lottieTasks
    }

    fun togglePlayback() {
        val status = getStatus()

        // A null status counts as not possible through isNullOrFalse, so nothing changes until a
        // status exists.
        if (status?.isTogglePossible.isNullOrFalse) {
            return
        }

        // Although named for playback, this flips the producer's overlay visibility. It reads the
        // current value, then writes its negation in a second call.
        val isOverlayVisible = getProducer().isOverlayVisible()
        getProducer().setOverlayVisible(!isOverlayVisible)
    }

    fun getSearchKeyword(): StateFlow<String> {
        return searchKeyword
    }

    fun resumePendingPlayback() {
        if (hasPendingResume && isNotWatched()) {
            hasPendingResume = false
            updateSwipeEnabled(true)
        }
    }

    fun getDescriptionFlow(): StateFlow<String> {
        return descriptionFlow
    }

    /**
     * Unpauses the producer and enables swiping, then refreshes visibility using the result of
     * isShortClipPlaybackEnabled(). pausePlayer undoes the first two steps.
     */
    fun resumePlayer() {
        getProducer().setPaused(false)
        updateSwipeEnabled(true)
        if (isActive) {
            requestShortClipCount()
            isActive = false
        }
        onVisibilityChanged(isShortClipPlaybackEnabled())
    }

    fun pausePlayer() {
        getProducer().setPaused(true)
        // Swiping stays off while paused. Only resumePlayer or resumePendingPlayback turns it back
        // on.
        updateSwipeEnabled(false)
    }

    fun getNoticeResult(): LiveData<ShoppingLiveViewerShortClipNoticeResult> {
        return noticeResult
    }

    fun dismissOverlay() {
        onVisibilityChanged(false)
    }

    fun getToastMessageFlow(): SharedFlow<Unit> {
        return eventSharedFlow
    }

    fun flickToNext() {
        // Acts only when the mediator holds exactly true. A null or false value skips both the
        // tracking event and selectNext.
        if (categoryEmptyMediator.value == true) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_FLICKING_RIGHT)
            selectNext()
        }
    }

    fun getHotDealBadge(): StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo> {
        return hotDealOrCouponBadgeInfo
    }

    fun getPlayingState(): StateFlow<Boolean> {
        return isPlaybackPaused
    }

    fun getShowControls(): LiveData<Boolean> {
        return controlsVisible
    }

    /**
     * The producer is marked started and polling is activated before the listeners are registered
     * and the requests go out. The info request is flagged isFirstRequest = true. Swipe enablement
     * is set last, from the SDK config.
     */
    override fun onStartCompleted() {
        getProducer().setViewerStarted(true)
        getPollingManager().setActive(true)
        NetworkCallbackHelper.addListener(this)
        // The polling manager is registered alongside this view model. onCleared removes both, in
        // reverse order.
        NetworkCallbackHelper.addListener(getPollingManager())
        subscribeLikeClickThrottle()
        requestShortClipInfo(isFirstRequest = true)
        requestShortClipCount()
        requestShortClipWatched()
        requestShortClipRelatedBroadcast()
        updateFlickingDirection(flickingDirection)
        updateSwipeEnabled(ShoppingLiveViewerSdkUiConfigsManager.isSwipeEnable())
    }

    fun getPlaybackPosition(): StateFlow<Long> {
        return durationMillis
    }

    fun getLikeButtonEnabled(): LiveData<Boolean> {
        return likeButtonEnabled
    }

    fun getTitle(): LiveData<String> {
        return categoryIdLiveData
    }

    fun getCouponBadgeVisible(): LiveData<Boolean> {
        return couponBadgeVisible
    }

    fun getCartVisible(): LiveData<Boolean> {
        return cartVisible
    }

    fun getBrandLabel(): LiveData<String> {
        return brandLabelLazy.value
    }

    /**
     * All three checks must hold. A null likeDisabled value counts as not disabled, and a null
     * likeButtonEnabled value counts as enabled. For example, isLikeVisible true with both values
     * still null gives true. A null status or isLikeVisible false gives false.
     */
    fun isLikeShown(): Boolean {
        val status = getStatus()
        if (status != null) {
            if (status.isLikeVisible && getProducer().getLikeDisabled().value.isNullOrFalse
                && likeButtonEnabled.value.isNullOrTrue
            ) {
                return true
            }
        }
        return false
    }

    fun getRelatedLives(): StateFlow<List<ShoppingLiveViewerShortClipRelatedLiveType>> {
        return relatedLiveTypes
    }

    fun getRecommendVisible(): LiveData<Boolean> {
        return enabledLiveData
    }

    override fun onCleared() {
        // Unregisters the two listeners added in onStartCompleted before the base class clears the
        // rest.
        NetworkCallbackHelper.removeListener(getPollingManager())
        NetworkCallbackHelper.removeListener(this)
        super.onCleared()
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // While the producer reports visibility as fixed, player-driven changes are ignored and
        // the current overlay state is kept.
        if (!getProducer().isOverlayVisibilityFixed()) {
            getProducer().setOverlayVisible(visible)
        }
    }

    /**
     * LCS is requested only when a stop came first and the producer is ready and not finished.
     * Polling is restarted on every start either way.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Coming back from the background requests LCS again
        if (isRefreshing && getProducer().isReady() && !getProducer().isFinished()) {
            requestLcs(ShoppingLiveViewerRequestLcsReason.FROM_BG_TO_FG)
        }
        // Cleared unconditionally, so a start that follows another start never re-requests LCS.
        isRefreshing = false
        getPollingManager().start()
    }

    override fun onStop(owner: LifecycleOwner) {
        // The flag is set before polling stops, so the next onStart knows the screen was
        // backgrounded.
        isRefreshing = true
        getPollingManager().stop()
    }

    override fun onStopTrackingSeekBar() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_SEEKING_BAR)
    }

    fun getBackVisible(): LiveData<Boolean> {
        return backVisible
    }

    fun getPageTitleFlow(): StateFlow<String> {
        return breadcrumbFlow
    }

    fun getFollowVisible(): LiveData<Boolean> {
        return followVisible
    }

    override fun onReconnect() {
        // A reconnect is reported to the shared handler with true, meaning the network is
        // connected.
        handleNetworkConnected(true)
    }

    fun getClipSubtitle(): LiveData<String> {
        return clipSubtitle
    }

    fun getFavoriteState(): StateFlow<Boolean> {
        return favoriteStateFlow
    }

    fun getCategoryName(): LiveData<String> {
        return categoryName
    }

    fun getExplainVisible(): LiveData<Boolean> {
        return explainVisibleLazy.value
    }

    fun updateShowSearchEvent() {
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LAYER_TO_SEARCH)
        // emit suspends, so it runs in viewModelScope. The emitted brand name is null when there
        // is no short-clip result or it has no category component.
        viewModelScope.launch {
            _showSearchEvent.emit(getProducer().getShortClipResult().value?.categoryComponent?.brandName)
        }
    }

    fun getCommentsVisible(): LiveData<Boolean> {
        return commentsVisible
    }

    fun getLoadingVisible(): LiveData<Boolean> {
        return clipSelected
    }

    fun getEmptyVisible(): LiveData<Boolean> {
        return emptyVisible
    }
}
