/*
 * Backs one live shopping page: it reacts to data-store updates, sockets, polling, player events,
 * network callbacks and a pre-start check, and exposes the results as LiveData for the UI. When
 * the page is selected, onPageSelected wires the pre-start check, polling, socket and network
 * listeners, requests data and pushes the current SDK config to the producer. Marquee starts for
 * the notice banner and the title are delayed through coroutine jobs in viewModelScope, and each
 * job is cancelled before it is relaunched. Many updates check producer().isPageSelected(), so an
 * unselected page stops its marquees and ignores live-hidden changes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.WebMessageType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveViewerRealTimeStatusResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingLive
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveProducer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShoppingLiveViewerLiveViewModel: ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    ShoppingLiveViewerSocketListener,
    IShoppingLivePollingCallbackListener,
    EventListener,
    UiEventListener,
    IShoppingLiveViewerBeforeStartingCallback,
    DefaultLifecycleObserver,
    NetWorkCallbackListener {

    companion object {
        private val TAG = ShoppingLiveViewerLiveViewModel::class.java.simpleName
        // One-shot flag: the landscape scheme is applied only for the first live info.
        private var needsLandscapeCheck = true
    }

    /**
     * timerJob holds the pending title-marquee start and primaryJob the pending banner-marquee
     * start; cancelling each before reassigning leaves at most one pending start per marquee.
     */
    private var timerJob: Job? = null
    private var primaryJob: Job? = null

    private val liveProducer: IShoppingLiveViewerLiveProducer

    private val captionText = MutableLiveData<CharSequence>()

    private val liveTitle: LiveData<String>

    private val badge: MediatorLiveData<ShoppingLiveViewerBadge>

    private val noticeBannerText: MediatorLiveData<String>

    private val bottomSheetVisibleLiveData: MediatorLiveData<Boolean>

    private val realTimeStatus = MutableLiveData<ShoppingLiveViewerRealTimeStatusResult>()

    private val replyChat = MutableLiveData<ShoppingLiveReplyChatSocketResult>()

    private val shownFlag: MediatorLiveData<Boolean>

    private val flickingDirection = MutableLiveData<ShoppingLiveViewerFlickingDirection>()

    /**
     * Set only from a non-null argument to onPageSelected; because it is lateinit, reading it
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var lastFlickingDirection: ShoppingLiveViewerFlickingDirection

    /**
     * Example: with the marquee running (true), it is set to false and set back to true after 100
     * ms; with false or null it becomes true after 2000 ms. If the page is not selected or there
     * is no banner text, it is forced to false and no job is launched.
     */
    private fun updateStartMarquee(isStartMarquee: MediatorLiveData<Boolean>) {
        primaryJob?.cancel()
        // A running marquee is stopped first and restarted after a short delay.
        val delayMillis = if (isStartMarquee.value == true) {
            isStartMarquee.value = false
            100L
        } else {
            2000L
        }
        if (producer().isPageSelected() && noticeBannerText.value != null) {
            primaryJob = viewModelScope.launch {
                delay(delayMillis)
                isStartMarquee.value = true
            }
        } else {
            isStartMarquee.value = false
        }
    }

    /**
     * A null value is always written, which clears the flag; a non-null value is written only
     * while the page is selected and is dropped otherwise.
     */
    private fun updateShownFlag(value: Boolean?) {
        if (producer().isPageSelected() || value == null) {
            shownFlag.value = value
        }
    }

    /**
     * Unlike the banner marquee, the title marquee is not reset to false first and always waits
     * the full 2000 ms.
     */
    private fun updateIsStartTitleMarquee(isStartTitleMarquee: MediatorLiveData<Boolean>) {
        timerJob?.cancel()
        if (producer().isPageSelected() && liveTitle.value != null) {
            timerJob = viewModelScope.launch {
                delay(2000L)
                isStartTitleMarquee.value = true
            }
        } else {
            isStartTitleMarquee.value = false
        }
    }

    private fun setCaptionText(value: CharSequence?) {
        captionText.value = value
    }

    override fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult) {
        handleInitConfiguration(response)
    }

    fun setBottomSheetVisible(value: Boolean) {
        bottomSheetVisibleLiveData.value = value
    }

    override fun onUserLoaded(response: ShoppingLiveViewerUserResult) {
        producer().updateUser(response)
        // The user is stored in the producer before the agreement check is requested, so that
        // check runs after the new user is set.
        agreementHelper().requestAgreementIsAccepted2(TAG)
    }

    private fun setFlickingDirection(value: ShoppingLiveViewerFlickingDirection?) {
        flickingDirection.value = value
    }

    /**
     * Calls made while the page is not selected are ignored, so a page that is not selected cannot
     * change the shared hidden state.
     */
    fun setLiveFlag(value: Boolean) {
        if (!producer().isPageSelected()) {
            return
        }
        producer().setLiveHidden(value)
    }

    /**
     * After the base class handles the error, updateStopPlayer is called with false.
     */
    override fun onError(error: ShoppingLiveViewerError) {
        super.onError(error)

        updateStopPlayer(value = false)
    }

    /**
     * The return URL is used only for a related live; a URL without that flag, or a related live
     * without a URL, ends in the no-live screen.
     */
    fun handleReturnToShortClip() {
        val returnToShortClipUrl = requestInfo().urlIfReturnToShortClip

        if (requestInfo().isRelatedLive && returnToShortClipUrl != null) {
            openRelatedLive(url = returnToShortClipUrl)
        } else {
            showNoLive()
        }
    }

    override fun onNetworkAvailable(network: Network?) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > liveId:${liveId()} > Network onAvailable")

        requestNetworkOnAvailable()
    }

    fun onWebModalHideStart() {
        applyResumeParams("onWebModalHideStart")
    }

    /**
     * Runs only when the live info asks for player initialization. Any existing player info is
     * cleared first, and a missing playback then returns early, which leaves the player cleared
     * with nothing started. A null title becomes an empty string.
     */
    private fun initPlayer(liveInfoResult: ShoppingLiveViewerLiveInfoResult) {
        if (liveInfoResult.isInitLivePlayer()) {
            Logger.debug(TAG, "$TAG > initPlayer > liveId:${liveId()}")
            if (isPlayerInitialized()) {
                setPlayerInfo(null)
            }
            val playback = liveInfoResult.playback ?: return
            startPlayer(
                ShoppingLivePlayerInfo(
                    liveId().toString(),
                    liveInfoResult.title ?: "",
                    playback = playback,
                    isVod = false
                )
            )
        }
    }

    /**
     * Does nothing until a live info result exists; otherwise the result with the new product list
     * is pushed to the producer, tagged with the calling step's name.
     */
    private fun updateProductList(newList: List<ShoppingLiveProductResult>) {
        val result = getLiveInfoResult() ?: return
        producer().updateLiveInfoResult(result.updateProductList(newList), "updateProductList")
    }

    /**
     * With the landscape scheme, the isLandscape end-URL parameter is removed and landscape is
     * turned on only for a non-blind live whose landscapeMode is true; without the scheme,
     * landscape is turned off. The flag is cleared on both paths, and since it lives in the
     * companion object, it is shared by every instance.
     */
    private fun checkLandscapeScheme(response: ShoppingLiveViewerLiveInfoResult) {
        if (!needsLandscapeCheck) {
            return
        }
        if (requestInfo().isLandscapeScheme()) {
            requestInfo().removeLiveEndUrlParams("isLandscape")
            if (!response.isLiveBlind() && response.landscapeMode == true) {
                setLandscape(true)
            }
        } else {
            setLandscape(false)
        }
        needsLandscapeCheck = false
    }

    private fun setRealTimeStatus(value: ShoppingLiveViewerRealTimeStatusResult?) {
        realTimeStatus.value = value
    }

    /**
     * postValue lets this be called off the main thread; the value reaches observers on the main
     * thread, and if several posts happen before then, only the last one is delivered. The other
     * setters assign value directly and so must run on the main thread.
     */
    private fun postReplyChat(value: ShoppingLiveReplyChatSocketResult?) {
        replyChat.postValue(value)
    }

    private fun setBadge(value: ShoppingLiveViewerBadge?) {
        badge.value = value
    }

    /**
     * Nothing is shown without a message or a message value; ALERT shows an alert, and every other
     * type shows a snackbar.
     */
    private fun showWebMessage(webDataResult: ShoppingLiveViewerWebDataResult) {
        val message = webDataResult.message ?: return
        val value = message.value ?: return
        when (message.type) {
            WebMessageType.ALERT -> agreementHelper().showAlert(value)
            else -> agreementHelper().showSnackBar(ShoppingLiveViewerSnackBarInfo(message = value))
        }
    }

    /**
     * A null direction keeps the previously stored direction. The pre-start check, polling, socket
     * and network wiring below all run on each selection.
     */
    fun onPageSelected(lastFlickingDirection: ShoppingLiveViewerFlickingDirection?) {
        ShoppingLiveViewerAceClient.setRequestInfo(requestInfo()) { liveStatus() }
        lastFlickingDirection?.let { this.lastFlickingDirection = it }

        ShoppingLiveViewerBeforeStartingLive(
            requestInfo = requestInfo(),
            reconnectLiveData = reconnectMediator(),
            repository = ShoppingLiveViewerBeforeStartingRepository(),
            callback = this
        ).start()

        // Callback listeners are set before the manager is told it is selected, so callbacks from
        // that change have listeners to reach.
        getPollingManager().apply {
            setPollingCallbackListeners(getPollingCallbackListeners())
            onPageSelectedChanged(isSelected = true)
        }

        socketManager().setListeners(getSocketListeners())
        // This view model, the socket manager and the polling manager are all registered, so each
        // of them reacts to network changes on its own.
        NetworkCallbackHelper.addListener(listener = this)
        NetworkCallbackHelper.addListener(listener = socketManager())
        NetworkCallbackHelper.addListener(listener = getPollingManager())

        // Picture-in-picture is shown only when recommend is exactly true; null counts as false.
        setPipVisible(value = requestInfo().recommend == true)

        // Data is requested only after every listener above is in place, so early responses are
        // not missed.
        requestLcs(reason = ShoppingLiveViewerRequestLcsReason.PAGE_SELECTED)

        // The producer gets the SDK's current init configuration on each selection.
        producer().updateConfig(config = ShoppingLiveViewerSdkConfigsManager.getInitConfigurationResult())
    }
}
