/*
 * Derives the live viewer's visibility flags and notice banner text by attaching LiveData sources
 * to MediatorLiveData fields. Each source callback recomputes a value from the view model's
 * current state through helpers such as isViewCountAndBadgeVisibleOf and writes it through a
 * setter such as setChatFlagOf or setPipFlagOf, so it does not matter which source fired. The
 * lateinit fields must be assigned before any init function runs. Each init function must run only
 * once, because MediatorLiveData rejects adding the same source again with a different observer.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Wires the live state sources to the view model's mediators, covering view count and badge,
// the none-player view, the real-time watch button and the notice banner.
class ShoppingLiveViewerLiveViewModel(
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener, IShoppingLivePollingCallbackListener, EventListener,
    UiEventListener, IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver,
    NetWorkCallbackListener {

    /**
     * Both lazies are lateinit, so they must be assigned before their first read, which runs the
     * initializer once and caches the result.
     */
    private lateinit var lazyBadgeText: Lazy<String>
    private lateinit var extraRequestParamsHolderLazy: Lazy<ShoppingLiveExtraRequestParamsHolder>

    /**
     * Every read goes through the lazy, so the holder is built on first access rather than at
     * construction.
     */
    private val extraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder
        get() = extraRequestParamsHolderLazy.value

    // 시청자 수
    private lateinit var viewCount: MutableLiveData<Long>
    /**
     * Used both as a source for the view count and badge flag and as its own LiveData.
     */
    private lateinit var badge: MediatorLiveData<ShoppingLiveViewerBadge?>
    /**
     * Mediators only observe their sources while they have an active observer, so the flag
     * recomputes only while the UI observes it.
     */
    private lateinit var isViewCountAndBadgeVisible: MediatorLiveData<Boolean>

    private lateinit var isNoticeVisible: MutableLiveData<Boolean>

    private lateinit var isNonePlayerVisible: MediatorLiveData<Boolean>

    private lateinit var liveIdText: LiveData<String>
    private lateinit var noticeBannerText: MediatorLiveData<String>
    private lateinit var isNoticeBannerVisible: MediatorLiveData<Boolean>

    private lateinit var refreshTrigger: MutableLiveData<Unit>
    private lateinit var isWatchRealTimeVisible: MediatorLiveData<Boolean>

    private lateinit var isPlayerVisible: MutableLiveData<Boolean>
    private lateinit var isFullScreen: LiveData<Boolean>
    private lateinit var isPlayerVisible2: LiveData<Boolean>
    private lateinit var isPlayerForegroundCauseOfApp: MutableStateFlow<Boolean>

    /**
     * All four sources run the same recomputation, so a change in badge, view count, landscape
     * state or replyEnabled each yields a value based on all current inputs.
     */
    private fun initIsViewCountAndBadgeVisible() {
        isViewCountAndBadgeVisible.apply {
            addSource(badge) {
                setChatFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewCountAndBadgeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(viewCount) {
                setChatFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewCountAndBadgeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(isLandscapeChangedForNewWeb) {
                setChatFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewCountAndBadgeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(replyEnabled) {
                setChatFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewCountAndBadgeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
        }
    }

    /**
     * Safe cast: if isViewNonePlayerVisible is not a MediatorLiveData, no sources are wired and
     * the value never changes from here.
     */
    private fun initIsViewNonePlayerVisible() {
        (isViewNonePlayerVisible as? MediatorLiveData<Boolean>)?.apply {
            addSource(replyEnabled) {
                setSheetFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewNonePlayerVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            // asLiveData collects the StateFlow only while the mediator is active, and a StateFlow
            // emits its current value on collection, so the flag is recomputed at once when
            // observation starts.
            addSource(isPlayerForegroundCauseOfApp.asLiveData()) {
                setSheetFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewNonePlayerVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(isPlayerVisible) {
                setSheetFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isViewNonePlayerVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            // This source does not use the shared recomputation. It hands the trigger state to
            // applyNonePlayerVisibility inside viewModelScope, so that work is cancelled when the
            // view model is cleared.
            addSource(liveDataUpdateListener.nonePlayerVisibilityTrigger) { state ->
                viewModelScope.launch {
                    applyNonePlayerVisibility(state)
                }
            }
        }
    }

    /**
     * The cast is to a nullable type, so a null liveInfo value yields null, but a value of another
     * type throws ClassCastException.
     */
    private val liveInfoResult: ShoppingLiveViewerLiveInfoResult?
        get() = liveDataUpdateListener.liveInfo.value as ShoppingLiveViewerLiveInfoResult?

    private fun initIsWatchRealTimeVisible() {
        // The first four sources share one recomputation, while the last two can force the flag
        // off.
        isWatchRealTimeVisible.apply {
            addSource(replyEnabled) {
                setPipFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isWatchRealTimeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(liveStatus) {
                setPipFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isWatchRealTimeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(liveDataUpdateListener.playerState) {
                setPipFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isWatchRealTimeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            addSource(isFullScreen) {
                setPipFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    isWatchRealTimeVisibleOf(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            // This callback overrides the general rule: shouldHide true always sets false. False
            // falls back to isPlaybackPausedState, not isWatchRealTimeVisibleOf.
            addSource(shouldHideWatchRealTime) { shouldHide ->
                setPipFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    if (shouldHide) false else isPlaybackPausedState(this@ShoppingLiveViewerLiveViewModel)
                )
            }
            // Same shape as the shouldHide source: a landscape change hides the button, otherwise
            // the paused-playback state decides.
            addSource(isLandscapeChangedForNewWeb) { isLandscapeChanged ->
                setPipFlagOf(
                    this@ShoppingLiveViewerLiveViewModel,
                    if (isLandscapeChanged) false else isPlaybackPausedState(this@ShoppingLiveViewerLiveViewModel)
                )
            }
        }
    }

    private fun initNoticeBanner() {
        noticeBannerText.apply {
            // The lazy delegate reads noticeBannerDefaultText on the first reset only, and the
            // three reset sources below then reuse that cached string.
            val defaultText: String by lazy { noticeBannerDefaultText }
            // Every extraResult emission rebuilds the banner text from getNoticeBannerText.
            addSource(liveDataUpdateListener.extraResult) {
                setNoticeBannerTextOf(this@ShoppingLiveViewerLiveViewModel, getNoticeBannerText())
            }
            addSource(liveDataUpdateListener.getPolledJamKind) {
                // Only a false emission refreshes the text, and a true emission leaves the banner
                // unchanged.
                if (!it) {
                    setNoticeBannerTextOf(this@ShoppingLiveViewerLiveViewModel, getNoticeBannerText())
                }
            }
            addSource(refreshTrigger) {
                // When the live is not currently watched, a refresh resets the banner to the
                // default text, and otherwise the current text stays.
                if (!isCurrentlyWatched(this@ShoppingLiveViewerLiveViewModel)) {
                    setNoticeBannerTextOf(this@ShoppingLiveViewerLiveViewModel, defaultText)
                }
            }
            // The notice value is not read here, so any emission, null included, resets the banner
            // when the live is not currently watched.
            addSource(liveDataUpdateListener.sessionIoErrorNotice) { notice ->
                if (!isCurrentlyWatched(this@ShoppingLiveViewerLiveViewModel)) {
                    setNoticeBannerTextOf(this@ShoppingLiveViewerLiveViewModel, defaultText)
                }
            }
            addSource(liveDataUpdateListener.sessionIoRequestErrorNotice) { notice ->
                if (!isCurrentlyWatched(this@ShoppingLiveViewerLiveViewModel) && notice != null) {
                    setNoticeBannerTextOf(this@ShoppingLiveViewerLiveViewModel, defaultText)
                }
            }
        }
    }

    companion object {
        private const val DELAY_MILLIS = 10000L
    }
}
