/*
 * Derives visibility flags and a status badge for the live viewer screen by attaching
 * `MediatorLiveData` instances to shared sources such as the overlay-shown, UI-hidden and
 * live-status streams. Each source lambda ignores the emitted value and recomputes the whole flag
 * from current state through a helper, so an emission from any source refreshes the result. The
 * badge and the watch-real-time button are computed from the live status, the expected start date,
 * the player state and the live-edge and availability flags read from `dataStore`. The mediators
 * are `lateinit`, so they must be assigned before the init methods attach their sources.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.prismplayer.isStateInPendingSet
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

/**
 * Implements the lifecycle, network, player event, UI event, polling, data-update, socket and
 * before-starting callback interfaces, so one instance can be registered with each of those
 * sources.
 */
class ShoppingLiveViewerLiveViewModel(
) : ShoppingLiveViewerBaseViewModel(),
    DefaultLifecycleObserver,
    NetWorkCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLivePollingCallbackListener,
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        /**
         * TAG
         */
        private var TAG: String = ShoppingLiveViewerLiveViewModel::class.java.simpleName

        /**
         * Two seconds, expressed in milliseconds.
         */
        private const val DEFAULT_DELAY_MILLIS: Long = 2000
    }

    private var timerDisposable: Disposable? = null

    private var timerJob: Job? = null

    private lateinit var lazyChannelName: Lazy<String>

    private lateinit var lazyExpectedStartDate: Lazy<String>

    private lateinit var lazyLiveTitle: Lazy<String>

    /**
     * Overwritten by every `shouldShowWatchRealTime` call, so it only becomes true after a call in
     * the started branch computes a visible button.
     */
    private var hasInitialized: Boolean = false

    private var chatOpen: Boolean = false

    /**
     * 라이브 스테이터스 뷰가 노출되어야 하는지 여부
     */
    private lateinit var isLiveStatusViewVisible: MediatorLiveData<Boolean>

    /**
     * One of the sources of `isLiveStatusViewVisible`, so setting it triggers a recompute of that
     * flag.
     */
    private val finishVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 라이브 스테이터스 뷰 소스
     */
    private lateinit var isLiveStatusSource: LiveData<Boolean>

    private lateinit var isNoticeSourceVisible: MediatorLiveData<Boolean>

    private lateinit var visibleState: LiveData<Boolean>

    private lateinit var noticeBannerText: MediatorLiveData<String>

    private lateinit var displayText: LiveData<String>

    /**
     * 라이브 배지
     */
    private lateinit var badge: MediatorLiveData<ShoppingLiveViewerBadge>

    private lateinit var followMediator: MediatorLiveData<Boolean>

    private val likeData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    private lateinit var headerVisible: MediatorLiveData<Boolean>

    private lateinit var extraVisible: MediatorLiveData<Boolean>

    private lateinit var isNoticeBannerVisible: MediatorLiveData<Boolean>

    /**
     * 레이아웃 유저 액션 노출 여부를 소스 변경 시마다 다시 계산
     */
    private fun initIsLayoutUserActionVisible() {
        // Both sources run the same recompute, so the header flag follows whichever of the two
        // changes last.
        headerVisible.addSource(getUiHiddenState()) { setHeaderVisibleOf(isBeforeStarting()) }
        headerVisible.addSource(getOverlayShownState()) { setHeaderVisibleOf(isBeforeStarting()) }
    }

    /**
     * 라이브 스테이터스 뷰 달아주기
     */
    private fun initIsLiveStatusViewVisible() {
        // Calling this init a second time would throw, because `MediatorLiveData` rejects
        // re-adding the same source with a different observer lambda.
        isLiveStatusViewVisible.addSource(getLiveStatusLiveData()) { setLiveInfoFlagOf(isCompleted()) }
        isLiveStatusViewVisible.addSource(finishVisible) { setLiveInfoFlagOf(isCompleted()) }
        isLiveStatusViewVisible.addSource(isLiveStatusSource) { setLiveInfoFlagOf(isCompleted()) }
        isLiveStatusViewVisible.addSource(getOverlayShownState()) { setLiveInfoFlagOf(isCompleted()) }
        isLiveStatusViewVisible.addSource(getUiHiddenState()) { setLiveInfoFlagOf(isCompleted()) }
    }

    private fun setWatchRealTimeVisible(visible: Boolean) {
        // Uses `setValue`, so this must run on the main thread.
        followMediator.value = visible
    }

    /**
     * 실시간 보기 버튼 노출 가능 여부
     */
    private fun shouldShowWatchRealTime(): Boolean {
        // Started live example: a player that is attached but behind the live edge falls through
        // to `isWatchRealTimeAvailable()`, while a detached player or one already at the edge
        // gives false.
        val visible: Boolean = if (getLiveStatus()?.isStarted == true) {
            if (!dataStore.isPlayerAttached() || dataStore.isPlayingInLiveEdge()) {
                false
            } else {
                dataStore.isWatchRealTimeAvailable()
            }
        } else if (getLiveStatus()?.isHideWatchRealTimeButton.isNullOrTrue() || isPlayingNow() || !hasInitialized) {
            // Before start, the button stays hidden when the hide flag is null or true, while
            // playing now, or while `hasInitialized` is still false.
            false
        } else {
            dataStore.isWatchRealTimeAvailable()
        }
        // Stored before the hidden and blocked checks, so a button that is blocked still counts as
        // initialized.
        hasInitialized = visible
        return (visible && !dataStore.isWatchRealTimeHidden() && !dataStore.isWatchRealTimeBlocked())
    }

    /**
     * 현재 배지 계산하기
     */
    private fun computeBadge(): ShoppingLiveViewerBadge? {

        // With no live status yet, no badge is produced.
        val statusValue = getLiveStatus() ?: return null
        val expectedStartDate: String = getLiveInfoResult()?.expectedStartDate ?: ""

        // player 의 상태가 play 인지
        val playerState = dataStore.playerState.value ?: PrismPlayer.State.IDLE
        val isPlayerPlaying = isStateInPendingSet(playerState)

        // Branches are checked in order and the first match wins; for example, a started live at
        // the live edge with a playing player gives `LIVE_IN_EDGE`, and the same live behind the
        // edge gives `LIVE_IN_EDGE_NOT`.
        var badge: ShoppingLiveViewerBadge?
        if (statusValue.isBeforeLiveOnAir && ShoppingLiveViewerDateUtil.isLiveNotStartingSoon(expectedStartDate)) {
            badge = ShoppingLiveViewerBadge.LIVE_PLAN
        } else if (statusValue.isBeforeLiveOnAir && ShoppingLiveViewerDateUtil.isLiveStartingOrStarted(expectedStartDate)) {
            badge = ShoppingLiveViewerBadge.LIVE_SOON
        } else if (statusValue.isStarted && dataStore.isPlayingInLiveEdge() && isPlayerPlaying) {
            badge = ShoppingLiveViewerBadge.LIVE_IN_EDGE
        } else if (statusValue.isStarted && !dataStore.isPlayingInLiveEdge() && isPlayerPlaying) {
            badge = ShoppingLiveViewerBadge.LIVE_IN_EDGE_NOT
        } else if (statusValue.isPaused) {
            // While paused, the badge already shown is kept, and `LIVE_IN_EDGE` is used when none
            // has been set.
            badge = if (this.badge.value == null) {
                ShoppingLiveViewerBadge.LIVE_IN_EDGE
            } else {
                this.badge.value
            }
        } else if (statusValue.isLiveFinish && isPlayingNow()) {
            // A finished live shows END only if `isPlayingNow()` is true, whereas a blinded live
            // shows END unconditionally.
            badge = ShoppingLiveViewerBadge.END
        } else if (statusValue.isBlind) {
            badge = ShoppingLiveViewerBadge.END
        } else {
            // No rule matched, so the current badge is kept, which may be null.
            badge = this.badge.value
        }

        // Logs the inputs used for the decision together with the chosen badge.
        Logger.log(
            TAG, TAG + " > getBadge() > liveId:" + soundLive() + " > badge:" + badge.toString() +
                    " > liveStatusValue:" + getLiveStatus() +
                    " > expectedStartDate:" + expectedStartDate +
                    " >  dataStore.isPlayingInLiveEdge():" + dataStore.isPlayingInLiveEdge() +
                    " > isPlayerPlaying:" + isPlayerPlaying + " > playerState:" + dataStore.playerState.value)

        return badge
    }

    /**
     * 작은 스틱 배너 초기화
     */
    private fun initIsNoticeBannerVisible() {
        // Six sources feed the notice banner flag, and each recomputes it from `isScreenLocked()`
        // without using the emitted value.
        isNoticeBannerVisible.addSource(getOverlayShownState()) { setPlayerFlagOf(isScreenLocked()) }
        isNoticeBannerVisible.addSource(getUiHiddenState()) { setPlayerFlagOf(isScreenLocked()) }
        isNoticeBannerVisible.addSource(noticeBannerText) { setPlayerFlagOf(isScreenLocked()) }
        isNoticeBannerVisible.addSource(getLiveStatusLiveData()) { setPlayerFlagOf(isScreenLocked()) }
        isNoticeBannerVisible.addSource(getReplyEnabled()) { setPlayerFlagOf(isScreenLocked()) }
        isNoticeBannerVisible.addSource(isNoticeSourceVisible) { setPlayerFlagOf(isScreenLocked()) }
    }

    /**
     * Forwards the flag to `dataStore` instead of holding it in this view model.
     */
    private fun applyPlayerFlag(visible: Boolean) {
        dataStore.updatePlayerFlag(visible)
    }
}
