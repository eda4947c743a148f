/*
 * Drives view state for a live commerce viewer screen by combining LiveData sources into
 * MediatorLiveData flags. Each init method adds sources to a mediator, so that any emitted change
 * recomputes one flag (drawer, FAQ, FAQ dot or back-clip visibility) through base-class setters.
 * Before a broadcast starts, a one-second RxJava interval refreshes the remaining time, countdown
 * text and badge until the status reaches ONAIR. Mediator sources deliver only while the mediator
 * itself has an active observer, so these flags stay idle until something observes them.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementing the socket, polling, player, UI, lifecycle and network listener interfaces lets one
 * instance be registered with each of those sources.
 */
class ShoppingLiveViewerLiveViewModel :
    ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {

    /**
     * Null until the first countdown starts; checkStandbyCountDown reads it so that a second
     * interval is not started while one is still running.
     */
    private var standbyCountDownDisposable: Disposable? = null
    private val loadingLiveData: MutableLiveData<Boolean>
    private val isNetworkAvailable: MediatorLiveData<Boolean>
    private val _isFaqVisible: MediatorLiveData<Boolean>
    private val _isFaqDotVisible: MediatorLiveData<Boolean>
    private val replyChatSocketResult: LiveData<ShoppingLiveReplyChatSocketResult>
    private val isFlickingEnabled: MediatorLiveData<Boolean>
    private val isPlaybackReady: MutableLiveData<Boolean>
    private val isScreenVisible: MutableStateFlow<Boolean>
    private val isLoadingState: MutableStateFlow<Boolean>

    /**
     * True only when the viewer is active, rotation view is enabled and the current status allows
     * it; a null status yields false.
     */
    private val isRotationViewVisible: Boolean
        get() = getLiveProducer().isViewerActive() &&
            getLiveStatus()?.isRotationViewVisible == true &&
            getLiveProducer().isRotationViewEnabled()

    /**
     * All four conditions must hold; a null playback-ready value counts as not ready.
     */
    private val isPlaybackAvailable: Boolean
        get() = getLiveProducer().isViewerActive() &&
            isPlaybackReady.value == true &&
            isScreenVisible.value &&
            !getLiveProducer().isBlocked()

    private fun initIsBackShortClipVisible() {
        // Entries that are not related live keep their defaults and register no sources.
        if (!getViewerRequestInfo().isRelatedLive()) {
            return
        }
        this.setRealTimeVisible(true)
        isNetworkAvailable.apply {
            // Overlay and chat changes lead to the same recomputation, so the order they emit in
            // does not matter; the value comes from isPlayerReady at that moment.
            addSource(getIsOverlayShown()) { setIsBackShortClipVisible(isPlayerReady()) }
            addSource(getIsChatVisible()) { setIsBackShortClipVisible(isPlayerReady()) }
        }
    }

    /*
    Drawer 의 활성/비활성 상태를 초기화 한다.
     */

    private fun initIsDrawerEnabled() {
        // Any of the nine sources emitting re-evaluates isAutoPlayEnabled, so a new condition must
        // be added here as a source or it will not refresh the drawer state.
        isFlickingEnabled.apply {
            addSource(getLiveProducer().getInitConfigurationResult()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getLiveStatusLiveData()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getIsChatVisible()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getIsPopupShown()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getLiveProducer().getIsSheetShown()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getLiveProducer().getIsDialogShown()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getIsOverlayShown()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(getReplyEnabled()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
            addSource(isLoadingState.asLiveData()) { setIsDrawerEnabled(isAutoPlayEnabled()) }
        }
    }

    private fun setMuteIfExternalViewer(isEnableChatSocket: Boolean) {
        // For other viewers loadingLiveData keeps its current value.
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            return
        }
        loadingLiveData.value = isEnableChatSocket
    }

    // FAQ 가 숨겨지면 점을 끄고, 답글 채팅이 오면 FAQ 데이터가 있을 때 점을 켠다
    private fun initIsFaqDotVisible() {
        // For example, hiding the FAQ turns the dot off, and a reply chat that arrives while FAQ
        // data exists turns it on; a reply that arrives with no FAQ data leaves the dot unchanged.
        _isFaqDotVisible.apply {
            addSource(_isFaqVisible) {
                if (!it) {
                    setIsFaqDotVisible(false)
                }
            }
            addSource(replyChatSocketResult) {
                if (getFaqResult().value != null) {
                    setIsFaqDotVisible(true)
                }
            }
        }
    }

    // 방송 시작 전이면 ONAIR 가 될 때까지 1초마다 남은 시간, 카운트다운 문구, 배지를 갱신
    private fun checkStandbyCountDown() {
        // False when no subscription exists yet or the previous one was disposed.
        val isCountingDown = standbyCountDownDisposable?.isDisposed == false
        // Runs only when the before-on-air flag is set and no countdown is live, so repeated calls
        // do not stack timers.
        if (!getLiveStatus()?.isBeforeLiveOnAir.isNullOrFalse && !isCountingDown) {
            // An initial delay of 0 makes the first update immediate, takeWhile stops on the tick
            // that sees ONAIR, and onBackpressureDrop discards ticks the main thread cannot keep
            // up with.
            standbyCountDownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .takeWhile { getLiveStatus() != ShoppingLiveStatus.ONAIR }
                .onBackpressureDrop()
                .applyIoMainSchedulers()
                .subscribe({
                    // A tick does nothing when the expected start date or the application context
                    // is null.
                    getLiveInfoResult()?.expectedStartDate?.let { expectedStartDate ->
                        ShoppingLiveViewerSdkManager.getApplicationContext()?.let { context ->
                            setRemainingTime(ShoppingLiveViewerDateUtil.getRemainingTime(expectedStartDate))
                            setCountDownText(ShoppingLiveViewerDateUtil.getCountDownText(context, expectedStartDate))
                            updateBadge(createBadge())
                        }
                    }
                }, {})
                .also { it.addTo(disposables) }
        }
    }

    private fun initIsFaqVisible() {
        // shouldShowFaq is recomputed whenever the live status or reply state changes; a false
        // result then turns the dot off through initIsFaqDotVisible.
        _isFaqVisible.apply {
            addSource(getLiveStatusLiveData()) { setIsFaqVisible(shouldShowFaq()) }
            addSource(getReplyEnabled()) { setIsFaqVisible(shouldShowFaq()) }
        }
    }

    companion object {
        private val TAG: String = ShoppingLiveViewerLiveViewModel::class.java.simpleName
        /**
         * Shared by every instance of the class rather than held per view model.
         */
        private var active: Boolean = false

        /**
         * JvmStatic lets Java callers reach these as static methods on the class.
         */
        @JvmStatic
        fun getTag(): String = TAG

        @JvmStatic
        fun isActive(): Boolean = active
    }
}
