/*
 * Derives the live viewer's UI state by wiring MediatorLiveData fields to status, player, reply
 * and sound sources. It also forwards visibility changes to the live producer through coroutines
 * in viewModelScope. Helpers and display values sit behind lateinit fields, so those fields must
 * be assigned before any getter or init method reads them, or Kotlin throws
 * UninitializedPropertyAccessException. Each init method registers sources whose callbacks ignore
 * the emitted value and recompute the target from current view model state, so any single source
 * change re-evaluates the whole flag. Mediator sources only fire while the mediator itself has an
 * active observer.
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
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsHelper
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerExternalServiceIdErrorHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.launch

/**
 * Implements socket, polling, player, UI, lifecycle and network callback interfaces, so this one
 * view model receives events from all those channels on top of the base view model state.
 */
class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener, IShoppingLivePollingCallbackListener, EventListener, UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback, DefaultLifecycleObserver, NetWorkCallbackListener {

    /**
     * Starts as null; a non-null value later reaching it makes the reply banner mediator reset the
     * session before recomputing.
     */
    private val replyChatResult: MutableLiveData<ShoppingLiveReplyChatSocketResult?> = MutableLiveData(null)
    private var flag = false

    private lateinit var gestureHander: Lazy<*>
    private lateinit var requestLcsHelperLazy: Lazy<ShoppingLiveViewerRequestLcsHelper>

    private lateinit var lazyExpectedStartDate: Lazy<*>
    private lateinit var lazyLiveTitle: Lazy<*>
    private lateinit var lazyLiveId: Lazy<*>

    private lateinit var externalServiceIdErrorHelperLazy: Lazy<ShoppingLiveViewerExternalServiceIdErrorHelper>

    private lateinit var isWatchRealTimeFlag: MutableLiveData<Boolean>
    private lateinit var liveIdText: LiveData<String>
    private lateinit var noticeBannerText: MediatorLiveData<String>
    private lateinit var enabled: LiveData<Boolean>
    private lateinit var isMuted: LiveData<Boolean>
    private lateinit var isPlayerVisible2: LiveData<Boolean>
    private lateinit var isNonePlayerVisible: MediatorLiveData<Boolean>
    private lateinit var isBuffering: LiveData<Boolean>
    private lateinit var chatVisible: MediatorLiveData<Boolean>
    private lateinit var isNoticeSourceVisible: MediatorLiveData<Boolean>

    /**
     * Resolves the helper on first call through Lazy.value, which requires
     * externalServiceIdErrorHelperLazy to have been assigned already.
     */
    private fun getExternalServiceIdErrorHelper(): ShoppingLiveViewerExternalServiceIdErrorHelper =
        externalServiceIdErrorHelperLazy.value

    private fun getRequestLcsHelper(): ShoppingLiveViewerRequestLcsHelper = requestLcsHelperLazy.value

    // Picks the viewer url for the current live depending on the chatVisible state.
    private fun getViewerUrl(): String =
        if (chatVisible.value == true) ShoppingLiveViewerUrl.getAlternateLiveUrl(getLiveNo())
        else ShoppingLiveViewerUrl.getLiveUrl(getLiveNo())

    /**
     * The producer call runs in a coroutine in viewModelScope, so this method returns before the
     * producer handles it, and pending work is cancelled when the view model is cleared.
     */
    private fun updateCoverImageVisible(visible: Boolean) {
        viewModelScope.launch {
            getLiveProducer().onPlayerMuted(visible)
        }
    }

    private fun updateStopPlayer(visible: Boolean) {
        viewModelScope.launch {
            getLiveProducer().onPlayerFlag(visible)
        }
    }

    /**
     * Picks a pair of opacities and sends it to the producer: visible=true sends 0.25 to 0.10, and
     * visible=false sends 0.45 to 0.30.
     */
    private fun updateFullShadowOpacity(visible: Boolean) {
        val liveStatus = getLiveStatus()
        // The comparison with true treats a null status as not blind, so the shadow still updates
        // when no status is loaded; only a blind status skips the update.
        if (liveStatus?.isBlind == true) return

        val opacityPair = if (visible) 0.25F to 0.10F else 0.45F to 0.30F
        viewModelScope.launch {
            getLiveProducer().onShadowOpacity(opacityPair)
        }
    }

    /**
     * Makes isNonePlayerVisible follow live status, player readiness and reply enablement, each
     * recomputing from isRotateViewShown, so a player turning ready also re-reads the latest
     * status. addSource throws if the same LiveData is added again with a different observer, and
     * each call creates new lambdas, so this must run only once per view model.
     */
    private fun ShoppingLiveViewerLiveViewModel.initRotateViewVisible() {
        this.isNonePlayerVisible.addSource(getLiveStatusLiveData()) { liveStatus: ShoppingLiveStatus? ->
            this.setReplyFlagOf(this.isRotateViewShown)
        }
        this.isNonePlayerVisible.addSource(getLiveProducer().getPlayerLiveData()) { isReady: Boolean ->
            this.setReplyFlagOf(this.isRotateViewShown)
        }
        this.isNonePlayerVisible.addSource(getReplyEnabled()) { isReplyBarShown: Boolean ->
            this.setReplyFlagOf(this.isRotateViewShown)
        }
    }

    /**
     * Drives isNoticeSourceVisible from banner, tab, live status and reply result changes, each
     * recomputing from isReplyBannerShown.
     */
    private fun ShoppingLiveViewerLiveViewModel.initReplyBannerVisible() {
        this.isNoticeSourceVisible.addSource(getReplyBannerLive()) { isReplyBannerVisible: Boolean ->
            this.setOverlayFlagOf(this.isReplyBannerShown)
        }
        this.isNoticeSourceVisible.addSource(getReplyTabLive()) { isReplyTabShown: Boolean ->
            this.setOverlayFlagOf(this.isReplyBannerShown)
        }
        // Status changes only recompute while a reply result is present, so before any reply
        // arrives they leave the banner flag untouched.
        this.isNoticeSourceVisible.addSource(getLiveStatusLiveData()) { liveStatus: ShoppingLiveStatus? ->
            if (this.getReplyChatResult().value != null) {
                this.setOverlayFlagOf(this.isReplyBannerShown)
            }
        }
        // The initial null emission only recomputes; each non-null reply first resets the session
        // and then recomputes.
        this.isNoticeSourceVisible.addSource(this.replyChatResult) { replyChatResult: ShoppingLiveReplyChatSocketResult? ->
            if (replyChatResult != null) {
                this.resetSession()
            }
            this.setOverlayFlagOf(this.isReplyBannerShown)
        }
    }

    /**
     * Wires the sound-on button to six sources, each recomputing from isPrismPlayable; if
     * getSoundSourceLive does not return a MediatorLiveData, the method returns and nothing is
     * wired.
     */
    private fun initSoundOnButtonVisible() {
        val isSoundOnButtonVisible: MediatorLiveData<Boolean> = getSoundSourceLive() as? MediatorLiveData<Boolean>
            ?: return
        isSoundOnButtonVisible.addSource(getReplyEnabled()) { replyEnabled: Boolean ->
            this.setSoundOnButtonVisible(this.isPrismPlayable)
        }
        isSoundOnButtonVisible.addSource(getSoundStateLive()) { isMuted: Boolean ->
            this.setSoundOnButtonVisible(this.isPrismPlayable)
        }
        // asLiveData turns the player flow into a LiveData source, which collects the flow only
        // while the button mediator has active observers.
        isSoundOnButtonVisible.addSource(getLiveProducer().getPlayerFlow().asLiveData()) { state: Boolean ->
            this.setSoundOnButtonVisible(this.isPrismPlayable)
        }
        isSoundOnButtonVisible.addSource(getLiveProducer().getMuteLiveData()) { isMuted: Boolean ->
            this.setSoundOnButtonVisible(this.isPrismPlayable)
        }
        isSoundOnButtonVisible.addSource(getSoundFlagLive()) { flag: Boolean ->
            this.setSoundOnButtonVisible(this.isPrismPlayable)
        }
        isSoundOnButtonVisible.addSource(getLiveProducer().getPlayingLiveData()) { isPlaying: Boolean ->
            this.setSoundOnButtonVisible(this.isPrismPlayable)
        }
    }
}
