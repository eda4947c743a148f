/*
 * Holds the UI state of a live commerce viewer screen as LiveData and coroutine flows, and derives
 * it from the live producer's flags, the live status and the SDK UI config. Private predicates
 * each combine a set of producer flags to decide whether to play, or to show the drawer, FAQ,
 * status view, notice banner or related contents. initCollectors subscribes to the producer's
 * event flows in viewModelScope and forwards them to handlers. initBadge makes the badge follow
 * three sources. The agreement and external-service-id helpers are given anonymous adapters that
 * route their callbacks back into this view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerExternalServiceIdErrorHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.agreement.ShoppingLiveViewerAgreementHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.isLocked
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.isTransitioning
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Implements the socket, polling, player event, player UI event, starting-point, lifecycle and
 * network callback interfaces, so one instance can be the target of all of them.
 */
class ShoppingLiveViewerLiveViewModel(
    app: Application
) : ShoppingLiveViewerBaseViewModel(app), IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener, IShoppingLivePollingCallbackListener, EventListener, UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver,
    NetWorkCallbackListener {
    /**
     * Starts false, so canPlayLive stays false until this is set, whatever isPlayable reports.
     */
    private var chatEnabled = false

    private var hasInitialized = false

    private val liveProducer: IShoppingLiveViewerLiveProducer

    private val lazyNudgeText: Lazy<*>

    private val externalIdLazy: Lazy<*>

    private val lazyBadgeText: Lazy<*>

    /**
     * A true value makes shouldShowNoticeBanner return false; null counts as not visible.
     */
    private val isNoticeSourceVisible: MediatorLiveData<Boolean>

    private val isPlayerVisible: LiveData<Boolean>

    private val liveTitle: LiveData<CharSequence>

    private val finishVisible: MutableLiveData<Boolean>

    private val displayTitle: LiveData<String>

    /**
     * Rebuilt by initBadge whenever the live status, player state or finishVisible changes.
     */
    private val badge: MediatorLiveData<ShoppingLiveViewerBadge>

    private val titleTextData: LiveData<String>

    /**
     * shouldShowNoticeBanner requires a non-null value here, so a missing text hides the banner.
     */
    private val noticeBannerText: MediatorLiveData<String>

    private val isNoticeBannerVisible: MediatorLiveData<Boolean>

    private val refreshTrigger: MutableLiveData<Unit>

    private val noticeBannerVisible: LiveData<Boolean>

    private val isNetworkAvailable: MediatorLiveData<Boolean>

    /**
     * Holds one of the View visibility constants INVISIBLE, VISIBLE or GONE, written by
     * updateNudgeVisibility.
     */
    private val nudgeVisibility: MediatorLiveData<Int>

    private val nudgeVisibilityData: LiveData<Int>

    /**
     * A true value forces the nudge to INVISIBLE before any other condition is checked.
     */
    private val isDrawerOpen: LiveData<Boolean>

    /**
     * As a StateFlow, assigning the value it already holds emits nothing to collectors.
     */
    private val chatToggleEvent: MutableStateFlow<Boolean>

    private val flickingDirection: MutableLiveData<ShoppingLiveViewerFlickingDirection>

    private val flickingDirectionData: LiveData<ShoppingLiveViewerFlickingDirection>

    private val refreshEvents: MutableSharedFlow<Unit>

    private val events: SharedFlow<Unit>

    /**
     * When true, shouldShowRightDrawer returns true no matter what the other conditions are.
     */
    private val isLoadingState: MutableStateFlow<Boolean>

    /**
     * Keeps only those producer data-update listeners that also implement the socket listener
     * interface, in their original order; returns an empty list when none do.
     */
    private fun getSocketListeners(): List<ShoppingLiveViewerSocketListener> {
        val list = mutableListOf<ShoppingLiveViewerSocketListener>()
        getLiveProducer().getDataUpdateListeners().map { listener ->
            val socketListener = listener as? ShoppingLiveViewerSocketListener
            if (socketListener != null) {
                list.add(socketListener)
            }
        }
        return list
    }

    /**
     * Playable only when the player container is visible, the playable state holds true, and the
     * commerce status view, playback block, inactive stream and expanded view are all off.
     */
    private fun isPlayable(): Boolean {
        return !getLiveProducer().getIsCommerceStatusViewVisible() &&
            !getLiveProducer().isPlaybackBlocked() &&
            getLiveProducer().isPlayerContainerVisible() &&
            !getLiveProducer().isStreamInactive() &&
            !getLiveProducer().isExpandedView() &&
            getLiveProducer().getPlayableState().value as Boolean
    }

    private fun updateChatToggleEvent(value: Boolean) {
        chatToggleEvent.value = value
    }

    /**
     * Loading short-circuits to true. Otherwise the config flag and the status's drawer flag must
     * both be on, and no blocking mode may apply. For example, loading while in PiP still shows
     * the drawer, but the same PiP state after loading is false hides it.
     */
    private fun shouldShowRightDrawer(): Boolean {
        return isLoadingState.value ||
            (ShoppingLiveViewerSdkUiConfigsManager.isContentLayerRightEnable() &&
                getLiveStatus()?.isLiveDrawerEnabled == true &&
                !getLiveProducer().isExpandedView() &&
                !getLiveProducer().getIsCommerceStatusViewVisible() &&
                !getLiveProducer().isPipMode() &&
                !getLiveProducer().isFullScreen() &&
                !getLiveProducer().isStreamInactive())
    }

    /**
     * A null live status compares unequal to true, so the FAQ stays hidden until the status
     * arrives.
     */
    private fun shouldShowFaq(): Boolean =
        getLiveProducer().isInitialized() && getLiveStatus()?.isLiveFaqVisible == true

    private fun updateIsNoticeBannerVisible(value: Boolean) {
        isNoticeBannerVisible.value = value
    }

    /**
     * Preview mode looks only at the preview status's flag and skips the producer checks.
     */
    private fun shouldShowStatusView(): Boolean {
        if (isPreviewMode()) {
            return getPreviewLiveStatus()?.isLiveStatusViewVisible == true
        }

        // Outside preview, either the status flag or active playback qualifies, but the stream
        // must not be inactive. With no live info the commerce status view is ignored; for
        // example, playing with no live info gives true even while that view is visible.
        return (getLiveStatus()?.isLiveStatusViewVisible == true || isPlayingNow()) &&
            !getLiveProducer().isStreamInactive() &&
            (!hasLiveInfo() || (hasLiveInfo() && !getLiveProducer().getIsCommerceStatusViewVisible()))
    }

    private fun hasExternalServiceId(): Boolean = hasText(getExternalServiceId())

    /**
     * The overlay LiveData counts as not shown when its value is null. The final condition
     * requires isLocked() to be true, alongside the global running state and being the current,
     * unpaused, error-free page outside PiP.
     */
    private fun isPlaybackAllowed(): Boolean {
        return ShoppingLivePrismPlayerManager.getRunningStates() &&
            !isTransitioning() &&
            !getLiveProducer().isPlayerPaused() &&
            isNullOrFalse(getLiveProducer().getIsOverlayShown().value) &&
            !getLiveProducer().isErrorVisible() &&
            getLiveProducer().isCurrentPage() &&
            !getLiveProducer().isPipMode() &&
            isLocked()
    }

    /**
     * A null live status or a null banner text returns false immediately, and the banner also
     * yields to a visible notice source.
     */
    private fun shouldShowNoticeBanner(): Boolean {
        val status = getLiveStatus() ?: return false
        return status.isNoticeBannerVisible &&
            !getLiveProducer().getIsCommerceStatusViewVisible() &&
            !getLiveProducer().isStreamInactive() &&
            noticeBannerText.value != null &&
            getLiveProducer().isInitialized() &&
            isNullOrFalse(isNoticeSourceVisible.value)
    }

    /**
     * Builds a new helper on each call. It is wired to an adapter that opens web views and snack
     * bars through this view model and starts its API requests in requestScope().
     */
    private fun initAgreementHelper(): ShoppingLiveViewerAgreementHelper =
        ShoppingLiveViewerAgreementHelper(
            object : ShoppingLiveViewerAgreementHelper.IShoppingLiveViewerAgreementHelperViewModel {
                override fun showWebView(value: ShoppingLiveViewerModalWebViewRequestInfo) {
                    openModalWebView(value)
                }

                override fun showSnackBar(value: ShoppingLiveViewerSnackBarInfo) {
                    openSnackBar(value)
                }

                // The explicit this@ qualifier is needed; without it the call would resolve to
                // this override itself and recurse.
                override fun getViewerRequestInfo(): ShoppingLiveViewerRequestInfo = this@ShoppingLiveViewerLiveViewModel.getViewerRequestInfo()

                override fun isExpandedView(): Boolean = getLiveProducer().isExpandedView()

                override fun closeAgreement() {
                    dismissAgreement()
                }

                // The request lambda is followed by three handlers that all receive the tag and
                // types, so each response can be tied back to the request that produced it.
                override fun requestNoneNaverAuthTypeAgreementUpdate(
                    tag: String,
                    types: Array<String>,
                    actionAfterAgreement: (() -> Unit)?,
                ) {
                    requestApi(
                        requestScope(),
                        { updateNoneNaverAuthTypeAgreement(types) },
                        { onNoneNaverAuthTypeAgreementUpdated(tag, types, actionAfterAgreement) },
                        { onNoneNaverAuthTypeAgreementUpdateFailed(tag, types, actionAfterAgreement) },
                        { onNoneNaverAuthTypeAgreementUpdateFinished(tag, types) },
                    )
                }

                override fun requestAgreementIsAccepted(tag: String) {
                    requestApi(
                        requestScope(),
                        { fetchAgreementIsAccepted() },
                        { onAgreementIsAcceptedLoaded(tag, it) },
                        { onAgreementIsAcceptedFailed(tag) },
                        { onAgreementIsAcceptedFinished(tag) },
                    )
                }
            },
        )

    // INVISIBLE while the drawer is open; otherwise VISIBLE or GONE depending on whether the nudge can show.
    private fun updateNudgeVisibility() {
        // Declared lazy so that none of these producer and config checks run when the drawer is
        // already open.
        val isVisible by lazy {
            getLiveProducer().isInitialized() &&
                getLiveStatus()?.isLiveDrawerEnabled == true &&
                !getLiveProducer().getIsCommerceStatusViewVisible() &&
                !getLiveProducer().isExpandedView() &&
                !getLiveProducer().isStreamInactive() &&
                ShoppingLiveViewerSdkUiConfigsManager.isContentLayerRightEnable() &&
                getNudgeText().value != null
        }
        // The drawer check comes first, so an open drawer yields INVISIBLE even when the nudge
        // could not show at all, keeping its layout space instead of GONE.
        val visibility = if (isDrawerOpen.value.isTrue) {
            View.INVISIBLE
        } else if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        nudgeVisibility.value = visibility
    }

    /**
     * Every source recomputes the whole badge from current state instead of using the emitted
     * value. MediatorLiveData only relays source changes while the badge itself has active
     * observers.
     */
    private fun initBadge() {
        badge.addSource(getLiveStatusData()) {
            updateBadge(createBadge())
        }
        badge.addSource(getLiveProducer().getPlayerState()) {
            updateBadge(createBadge())
        }
        badge.addSource(finishVisible) {
            updateBadge(createBadge())
        }
    }

    private fun hasLiveInfo() = getLiveProducer().getLiveInfo() != null

    /**
     * Requires chat to be enabled in addition to every isPlayable condition.
     */
    private fun canPlayLive(): Boolean = chatEnabled && isPlayable()

    /**
     * Each collector runs in viewModelScope and is cancelled when the view model is cleared.
     * collectLatest cancels a handler still running when a newer value arrives, and filterNotNull
     * drops null events so handlers never see them.
     */
    private fun initCollectors() {
        with(viewModelScope) {
            launch {
                getLiveProducer().getProductsFlow().collectLatest { products ->
                    updateProducts(products)
                }
            }
            launch {
                getLiveProducer().getLiveEndEvent().filterNotNull().collectLatest {
                    onLiveEnded()
                }
            }
            launch {
                getLiveProducer().getRetryEvent().filterNotNull().collectLatest {
                    onRetry()
                }
            }
            launch {
                getLiveProducer().getPlayerRestartEvent().filterNotNull().collectLatest {
                    onPlayerRestart()
                }
            }
            launch {
                getLiveProducer().getCloseEvent().filterNotNull().collectLatest {
                    onClose()
                }
            }
            // The active flow is turned into a state flow with false as its starting value before
            // it is collected.
            val isActiveFlow = getLiveProducer().getIsActiveFlow().stateIn(viewModelScope, false)
            launch {
                isActiveFlow.filterNotNull().collectLatest { isActive ->
                    onActiveChanged(isActive)
                }
            }
        }
    }

    private fun shouldShowRelativeContents(): Boolean {
        return ShoppingLiveViewerSdkUiConfigsManager.isRelativeContentsEnable() &&
            !getLiveProducer().isExpandedView() &&
            getLiveStatus()?.isLiveDrawerEnabled == true
    }

    /**
     * On an external service id error, the error is shown first and then passed to the polling
     * manager.
     */
    private fun initExternalServiceIdErrorHelper(): ShoppingLiveViewerExternalServiceIdErrorHelper =
        ShoppingLiveViewerExternalServiceIdErrorHelper(
            object : ShoppingLiveViewerExternalServiceIdErrorHelper.Listener {
                override fun onExternalServiceIdError(error: ShoppingLiveViewerError) {
                    showExternalError(error)
                    pollingManager.handleError(error)
                }
            }
        )

    companion object {
        private const val DEFAULT_DELAY_MILLIS = 2000L
        const val DELAY_MS = 200L
        private const val LONG_DELAY_MILLIS = 10000L

        // Kept in the companion object, so the flag is shared by every instance of this view model
        // in the process rather than reset per screen.
        private var hasShownStartingPoint = false
    }
}
