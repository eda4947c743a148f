/*
 * A view model for the live commerce viewer that receives socket, network, polling, player and
 * data-store callbacks and turns live info into screen state. Socket and network handlers derive a
 * new live info result from the shared liveInfoResult and hand it to
 * getLiveProducer().updateLiveInfoResult. onUpdateLiveInfoResult applies a result to the views,
 * the polling manager and the live connector. The socket handlers do their work inside
 * viewModelScope coroutines.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveExternalProductSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoRepresentProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.launch

/**
 * Implements many listener interfaces so that one object receives every kind of live event and
 * keeps a single view of the current state.
 */
class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerLiveDataUpdateListener,
    IShoppingLiveViewerBeforeStartingCallback,
    ShoppingLiveViewerSocketListener,
    UiEventListener,
    EventListener /* player event listener for Prism */,
    DefaultLifecycleObserver,
    IShoppingLivePollingCallbackListener,
    NetWorkCallbackListener {

    companion object {
        private val TAG: String = ShoppingLiveViewerLiveViewModel::class.java.simpleName
        private const val DEFAULT_DELAY_MILLIS: Long = 2 * 1000L // 2 seconds
    }

    /**
     * Shows the network error snackbar unless the producer suppresses it, then republishes the
     * current info with TEMPORARY status.
     */
    override fun onNetworkLost(networkHandle: Network?) {
        ShoppingLiveViewerLogger.log(TAG, "$TAG > liveId:${getLiveId()} > Network onLost")
        if (!getLiveProducer().isNetworkErrorSuppressed()) {
            showSnackBar(ShoppingLiveViewerSnackBarInfo.makeNetworkErrorInfo())
        }
        // With no current live info, the safe call yields null, and that null is still passed to
        // the producer.
        val tempLiveInfo = getCurrentLiveInfo()?.copy(status = ShoppingLiveStatus.TEMPORARY)
        getLiveProducer().updateLiveInfoResult(tempLiveInfo, "onLost")
    }

    override fun onUpdateSocketLiveInfoEvent(liveInfo: ShoppingLiveSessionIoBroadcastResult) {
        viewModelScope.launch {
            Logger.log(TAG, "$TAG > Socket > onUpdateSocketLiveInfoEvent > liveId:${getLiveId()} > liveInfo.status:${liveInfo.status} > liveInfo:$liveInfo")
            // Merges the broadcast into the current result, then reapplies the merged result's own
            // playback. Nothing is published if liveInfoResult or either step yields null.
            liveInfoResult?.updateLiveInfoFromSession(liveInfo)
                ?.let { updated -> updated.updateLivePlayback(updated.playback) }
                ?.let { result -> getLiveProducer().updateLiveInfoResult(result, "socket liveInfo") }
        }
    }

    override fun onUpdateSocketPlayback(liveInfo: ShoppingLiveVideoPlayBackResult?) {
        viewModelScope.launch {
            Logger.log(
                TAG,
                "$TAG > Socket > onUpdateSocketPlayback > liveId:${getLiveId()} > liveStatusValue:${getLiveStatus()}"
            )

            val livePlayback = liveInfo?.playback
            // Playback socket events are ignored until the live player has been initialised.
            if (liveInfoResult?.isInitLivePlayer() == true) {
                // A null or blank playback restarts the player instead of replacing the stored
                // playback.
                if (livePlayback.isNullOrBlank()) {
                    restartPlayer()
                } else {
                    liveInfoResult?.updateLivePlayback(livePlayback)?.let {
                        getLiveProducer().updateLiveInfoResult(it, "socket playback")
                        // Besides publishing the result, the updated info is also passed straight
                        // to onLiveInfoReceived.
                        onLiveInfoReceived(this@ShoppingLiveViewerLiveViewModel, it)
                    }
                }
            }
        }
    }

    override fun onUpdateLiveInfoResult(
        value: ShoppingLiveViewerLiveInfoResult,
        isFirst: Boolean,
        from: String,
    ) {
        Logger.log(
            TAG,
            "$TAG > onUpdateLiveInfoResult > liveId:${getLiveId()} > from:$from > isFirst:$isFirst > liveStatusValue:${getLiveStatus()} previousLiveStatus:${getPreviousLiveStatus()} > value:$value"
        )

        // An ignored value stops here, so no view, polling or connector state changes.
        if (shouldIgnoreLiveInfo(value)) return

        // Any pending view state is applied first and only then reset, so it takes effect once and
        // is not applied again on the next update.
        applyViewState(getViewState())
        resetViewState()

        updateLoadCoverImageEvent(value.standByImage)
        updateLiveInfoState(value)
        updateLiveInfoViews(value)
        getPollingManager().setLiveInfo(value)
        // Polling mode is read after setLiveInfo, so the connector sees whatever state the new
        // info produced.
        getLiveConnector().update(
            getPollingManager().isPollingMode(),
            value.status,
            "onUpdateLiveInfoResult",
        )

        // Needs both a replayable live and the SDK UI config flag; either one false hides the
        // button.
        setReplayButtonVisible(
            value.isReplayAvailable()
                    && ShoppingLiveViewerSdkUiConfigsManager.isReplayButtonShow
        )
        handleFirstUpdate(isFirst)

        // isNullOrFalse makes a null status count as not finished, so the finish view is hidden
        // and controls are enabled.
        if (getLiveStatus()?.isLiveFinish().isNullOrFalse()) {
            setFinishVisible(isVisible = false)
            setControlsEnabled(true)
        }

        // live status
        if (getLiveStatus()?.isBlind() == true) {
            // Blind status hides both the content and the pause view.
            setContentVisible(false)
            setPauseViewVisible(false)
        }

        if (getLiveStatus()?.isPaused() == true) {
            // The paused check runs after the blind check, so a status that is both blind and
            // paused leaves the pause view visible.
            setPauseViewVisible(true)
        }

        if (getLiveStatus()?.isCloseDrawer() == true) {
            // emit is suspending, so it is launched in viewModelScope rather than called directly.
            viewModelScope.launch { getRefreshEvents().emit(Unit) }
        }

        // only on the first update
        if (isFirst) {
            // The title comes from the first product's category. With no products or a null
            // category it is an empty string.
            val rightLayerCategoryName =
                value.shoppingProducts?.getOrNull(0)?.rightLayerCategoryName ?: ""
            setTitleState(value = rightLayerCategoryName)
        }
    }

    override fun onUpdateLiveExtraResult(
        value: ShoppingLiveExtraResult,
        requestParams: ShoppingLiveExtraRequestParams,
        isPollingMode: Boolean?,
        pollingModeStartTime: Long?,
    ) {
        Logger.log(
            TAG,
            "$TAG > onUpdateLiveExtraResult > liveId:${getLiveId()} > type:${requestParams.type} > isPollingMode:$isPollingMode > pollingModeStartTime:$pollingModeStartTime > value:$value"
        )

        // The viewer count changes only when the extra result carries one; the value is widened to
        // Long.
        value.extraCount?.viewerCount?.let { viewerCount ->
            updateViewerCount(viewerCount.toLong())
        }
    }

    override fun onUpdateSocketRepresentProductEvent(productInfo: ShoppingLiveSessionIoRepresentProductResult) {
        viewModelScope.launch {
            // The viewer info's tr value goes into the product merge. The result is published only
            // when a current liveInfoResult exists.
            liveInfoResult?.updateRepresentProductFromSession(
                productInfo,
                getViewerInfo().tr,
            )?.let { result ->
                getLiveProducer().updateLiveInfoResult(result, "socket product")
            }
        }
    }

    override fun onUpdateSocketExternalProductEvent(
        externalProductsSessionIoInfo: ShoppingLiveExternalProductSessionIoResult,
    ) {
        viewModelScope.launch {
            // A missing current info or a null product list ends the coroutine without publishing
            // anything.
            val currentInfo = liveInfoResult ?: return@launch
            val receivedProducts = externalProductsSessionIoInfo.externalProducts ?: return@launch

            val newInfo = currentInfo.updateExternalProductFromSession(receivedProducts)
            getLiveProducer().updateLiveInfoResult(newInfo, "socket external product")
        }
    }

}
