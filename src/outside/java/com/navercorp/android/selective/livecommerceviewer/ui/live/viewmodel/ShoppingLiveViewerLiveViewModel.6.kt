/*
 * Builds UI state for a live-commerce viewer screen from a producer returned by currentProducer()
 * and from several LiveData and Flow sources. Three init functions connect MediatorLiveData
 * instances to those sources. A change in any one source then reruns a single recompute call:
 * resumeLive() for the nudge, setRealTimeStatusVisible(isRealTimeShown()) for the bottom sheet,
 * and setEndedFlagOf(isRelatedContentsShown()) for the overlay. Helpers such as the polling
 * manager and the badge are held as Lazy values and built on first access, and player state
 * changes are forwarded to the producer from a coroutine.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ShoppingLiveViewerLiveViewModel(

) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener, EventListener, UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {

    /*******************************************************
     * Member > Handlers
     *******************************************************/

    private var standbyPlayerJob: Job? = null

    private var wasInBackground = false

    private var secondarySubscription: Disposable? = null

    /*******************************************************
     * Member > Producers
     *******************************************************/

    override val liveProducer: IShoppingLiveViewerLiveProducer = getProducer { this@ShoppingLiveViewerLiveViewModel }

    /*******************************************************
     * Member
     *******************************************************/

    private val externalServiceIdErrorHelperLazy = lazy {
        // Held as a Lazy and passed unresolved to the polling manager below, so the helper is
        // constructed only when something reads its value.
        ShoppingLiveExternalServiceIdErrorHelper(errorMessageHandler, infoMessageHandler)
    }

    /**
     * The badge and all the handlers passed to it are built only on the first read of this Lazy's
     * value.
     */
    private val badge2 = lazy {
        ShoppingLiveViewerBadge(
            this,
            websocketEventHandler,
            itemRecyclerUiModelHandler,
            reactionChannel,
            replyChannelHost,
            eventPipelineHolder
        )
    }

    private val pollingManagerLazy = lazy {
        // Receives this ViewModel twice, once positionally and once as pollingCallbackHost, which
        // it satisfies by implementing IShoppingLivePollingCallbackListener.
        ShoppingLivePollingManager(
            this,
            pollingCallbackHost = this,
            externalServiceIdErrorHelper = externalServiceIdErrorHelperLazy,
            temporaryEventHandler,
            overlayMessageHandler,
            miniPopUpBannerMessageHandler,
            interactiveVoteOverlayBannerHandler,
            interactiveQuizOverlayBannerHandler,
            eventPipelineHolder
        )
    }

    /*******************************************************
     * UI data
     *******************************************************/


    /*******************************************************
     * UI data > Player
     *******************************************************/

    private val errorData = MutableLiveData<Boolean>()

    /**
     * Assigning value goes through LiveData.setValue, which throws when called off the main
     * thread.
     */
    private fun setErrorData(value: Boolean) {
        errorData.value = value
    }

    /**
     * Read from the producer once, while the ViewModel is being constructed, rather than on each
     * access.
     */
    private val liveIdText = currentProducer().liveIdText()

    // Visibility (View.VISIBLE / View.GONE) of the nudge
    private val nudgeVisibility = MediatorLiveData<Int>()

    /**
     * Must be assigned before initIsNudgeVisible runs, since that function registers it as a
     * mediator source.
     */
    private val isDrawerOpen: LiveData<Boolean>

    private val titleStateFlow: StateFlow<String>

    /**
     * When the content-layer-right feature check returns true, the nudge is pinned to GONE and no
     * sources are added, so it never changes afterwards. Otherwise every emission from any of the
     * eight sources calls resumeLive(). A MediatorLiveData observes its sources only while it has
     * active observers. A second call throws if a producer call returns the same LiveData as
     * before, because MediatorLiveData rejects a source already added with a different observer.
     */
    private fun initIsNudgeVisible() {

        if (ShoppingLiveViewerSdkConfigsManager.isOffFeatureContentLayerRight()) {
            nudgeVisibility.value = View.GONE
            return
        }

        nudgeVisibility.run {
            addSource(currentProducer().initConfigurationLive()) { resumeLive() }
            addSource(getLiveStatusLiveData()) { resumeLive() }
            addSource(isStandbyVisible()) { resumeLive() }
            addSource(getIsChatVisible()) { resumeLive() }
            addSource(isLiveInfoAvailable()) { resumeLive() }
            addSource(getReplyEnabled()) { resumeLive() }
            addSource(isDrawerOpen) { resumeLive() }
            // asLiveData creates a new LiveData that collects the flow only while it is active, so
            // title changes reach this mediator only while the nudge is observed.
            addSource(titleStateFlow.asLiveData()) { resumeLive() }
        }
    }

    /**
     * Starts at false so that an observer sees a defined value before setWatchRealTimeVisible is
     * first called.
     */
    private val isWatchRealTimeVisible = MediatorLiveData<Boolean>().apply { value = false }

    private fun setWatchRealTimeVisible(value: Boolean) {
        isWatchRealTimeVisible.value = value
    }

    private val bottomSheetVisibleLiveData = MediatorLiveData<Boolean>().apply { value = false }

    /**
     * All six sources trigger the same recompute. The result therefore depends only on the state
     * that isRealTimeShown() reads at that moment, not on which source fired or in what order.
     */
    private fun initIsRealTimeStatusVisible() {
        bottomSheetVisibleLiveData.run {
            addSource(isStandbyVisible()) { setRealTimeStatusVisible(isRealTimeShown()) }
            addSource(getLiveStatusLiveData()) { setRealTimeStatusVisible(isRealTimeShown()) }
            addSource(currentProducer().playerReadyLive()) { setRealTimeStatusVisible(isRealTimeShown()) }
            addSource(isLiveInfoAvailable()) { setRealTimeStatusVisible(isRealTimeShown()) }
            addSource(getIsChatVisible()) { setRealTimeStatusVisible(isRealTimeShown()) }
            addSource(currentProducer().isPlayingFlow().asLiveData()) { setRealTimeStatusVisible(isRealTimeShown()) }
        }
    }

    private val isLiveEnded = currentProducer().isLiveEndedLiveData()

    /*******************************************************
     * UI data > Overlay
     *******************************************************/

    // 관련 콘텐츠 UI

    private val overlayMediator = MediatorLiveData<Boolean>()

    /**
     * Any of the three sources firing recomputes isRelatedContentsShown() and passes the result to
     * setEndedFlagOf. As with the other mediators, nothing updates until overlayMediator has an
     * active observer.
     */
    private fun initIsRelatedContentsVisible() {
        overlayMediator.run {
            addSource(currentProducer().initConfigurationLive()) { setEndedFlagOf(isRelatedContentsShown()) }
            addSource(getIsChatVisible()) { setEndedFlagOf(isRelatedContentsShown()) }
            addSource(getLiveStatusLiveData()) { setEndedFlagOf(isRelatedContentsShown()) }
        }
    }


    /*******************************************************
     * Common methods
     *******************************************************/

    private fun updateSetBgImageVisibleEvent(isVisible: Boolean) {
        // Launched on viewModelScope so the producer call does not block the caller and is
        // cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            currentProducer().onPlayerStateChanged(isVisible)
        }
    }
}
