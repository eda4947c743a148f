/*
 * Drives the live commerce viewer screen by receiving socket, polling, player, dialog, network and
 * config callbacks and turning them into LiveData values and producer updates. A polling tick
 * chooses one set of extra-request params from extraRequestParamsHolder and sends it through
 * requestApiWithFlow2 on extraRequestScope. A successful response is routed by its params type
 * into applyPolling, which reschedules pollingManager and pushes the status to liveStatusProducer,
 * and the result then goes to liveProducer. Config callbacks merge product config into the stored
 * init configuration and write it to both config managers and to liveProducer. Flicking is turned
 * off while a popup or dialog is showing and turned on once the init config arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveCustomConfigResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveProductConfigResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParamsType
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow2
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isIncreased
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLivePollingCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerLivePollingType
import com.navercorp.android.selective.livecommerceviewer.tools.socket.ShoppingLiveViewerSocketListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveDataUpdateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Implements every listener interface itself, so socket, polling, player, UI, lifecycle, network
 * and starting-point callbacks all arrive at this one view model and share its state.
 */
class ShoppingLiveViewerLiveViewModel : ShoppingLiveViewerBaseViewModel(),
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
        private const val DELAY_MILLIS = 10_000L
        const val DELAY_MS = 200L
    }

    private val connectionLive: LiveData<Boolean> = MutableLiveData()
    private val captionLive: LiveData<CharSequence> = MutableLiveData()
    private val subtitleData = MutableLiveData<CharSequence>()
    /**
     * Nullable and empty until the first count arrives; setViewCount is the only writer in this
     * class.
     */
    private val viewCount = MutableLiveData<Long?>()
    private val isChatEnabled: LiveData<Boolean> = MutableLiveData(false)
    private val liveTitle: LiveData<String> = MutableLiveData()
    private val enabled: LiveData<Boolean> = MutableLiveData()
    private val isFlickingEnabled = MediatorLiveData<Boolean>()
    /**
     * Keeps the status as a string, starting from the text form of ShoppingLiveStatus.UNKNOWN
     * rather than the enum value.
     */
    private val liveStatusFlow = MutableStateFlow("${ShoppingLiveStatus.UNKNOWN}")

    /**
     * Socket callbacks can come off the main thread, and LiveData.value must be set on it.
     * viewModelScope dispatches on the main dispatcher, so the setter runs there.
     */
    override fun onUpdateSocketViewCount(viewCount: Long) {
        viewModelScope.launch {
            setViewCount(viewCount)
        }
    }

    /**
     * The value is inverted: a showing popup blocks flicking, and a dismissed one allows it again.
     */
    override fun onPopupShowingChanged(isShowing: Boolean) {
        setFlickingEnabled(!isShowing)
    }

    /**
     * Order of writes: the custom config goes to the UI config manager, the full result goes to
     * the SDK config manager keyed by liveId, and liveProducer is updated last.
     */
    private fun handleInitConfiguration(initConfigurationResult: ShoppingLiveInitConfigurationResult) {
        ShoppingLiveViewerSdkUiConfigsManager.setCustomConfigResult(initConfigurationResult.customConfig)
        ShoppingLiveViewerSdkConfigsManager.setShoppingLiveInitConfigurationResult(liveId, initConfigurationResult)
        liveProducer.updateInitConfiguration(initConfigurationResult)
    }

    /**
     * Opens the broadcast end page or the redirect target when the live info asks for it.
     * Returns true when one of them was started.
     */
    private fun startRedirectIfNeeds(liveInfoResult: ShoppingLiveViewerLiveInfoResult): Boolean {
        val redirectUrl = liveInfoResult.redirectUrl
        val broadcastEndUrl = liveInfoResult.broadcastEndUrl
        ShoppingLiveViewerLogger.d(
            TAG,
            "$TAG > startRedirectIfNeeds > needRedirectLive : ${liveInfoResult.needRedirectLive()}, redirectUrl:" +
                    "$redirectUrl, broadcastEndUrl : $broadcastEndUrl"
        )
        // The broadcast end URL is checked before needRedirectLive, so an end page opens even when
        // the live info asks for no redirect.
        if (liveInfoResult.needShowWebView(broadcastEndUrl)) {
            ShoppingLiveViewerLogger.d(
                TAG,
                "$TAG > startRedirectIfNeeds > needShowWebView, broadcastEndUrl:$broadcastEndUrl"
            )
            showRedirectWebView(broadcastEndUrl)
            return true
        }
        // Returning false tells the caller that nothing was opened and normal handling should go
        // on.
        if (!liveInfoResult.needRedirectLive()) {
            return false
        }
        // The redirect URL opens in a web view when needShowWebView accepts it and goes to
        // redirectToLive otherwise; both branches report true.
        if (liveInfoResult.needShowWebView(redirectUrl)) {
            ShoppingLiveViewerLogger.d(TAG, "$TAG > startRedirectIfNeeds > needShowWebView, redirectUrl:$redirectUrl")
            showRedirectWebView(redirectUrl)
        } else {
            ShoppingLiveViewerLogger.d(TAG, "$TAG > startRedirectIfNeeds > needRedirectLive, url:$redirectUrl")
            redirectToLive(redirectUrl)
        }
        return true
    }

    /**
     * The saved UI state is restored before flicking is toggled, for both showing and hiding.
     */
    override fun onDialogShowingChanged(isShowing: Boolean) {
        restoreUiState(savedUiState())
        setFlickingEnabled(!isShowing)
    }

    private fun setSubtitle(subtitle: CharSequence?) {
        subtitleData.value = subtitle
    }

    /**
     * Runs in viewModelScope, so the producer update happens on the main dispatcher and is
     * cancelled together with the view model.
     */
    private fun updateInitPlayerEvent(playerInfo: ShoppingLivePlayerInfo) {
        viewModelScope.launch {
            liveProducer.updateInitPlayerEvent(playerInfo)
        }
    }

    /**
     * Nothing happens until an init configuration has been stored in liveProducer, because the
     * merged config is built as a copy of it.
     */
    override fun onProductConfigLoaded(shoppingLiveProductConfigResult: ShoppingLiveProductConfigResult?) {
        val initConfigurationResult: ShoppingLiveInitConfigurationResult =
            liveProducer.initConfiguration.value ?: return

        // A null product config while the first custom config is still in use means there is
        // nothing to revert, so the method returns without writing.
        if (shoppingLiveProductConfigResult == null && ShoppingLiveViewerSdkUiConfigsManager.isFirstCustomConfigResultUsing) {
            Logger.d(
                TAG,
                "라이브 response == null && ShoppingLiveViewerSdkUiConfigsManager.isSameCustomConfigResult()=true \n" +
                        "query = customConfig"
            )
            return
        }

        // A null product config falls back to the first custom config. Otherwise the service
        // config is kept, and the product config is rebuilt from the loaded result with
        // createByContentCustomConfig.
        val customConfig = if (shoppingLiveProductConfigResult == null) {
            ShoppingLiveViewerSdkUiConfigsManager.firstCustomConfigResult
        } else {
            ShoppingLiveCustomConfigResult(
                serviceConfig = initConfigurationResult.customConfig?.serviceConfig,
                productConfig = initConfigurationResult.customConfig?.productConfig?.createByContentCustomConfig(
                    shoppingLiveProductConfigResult
                )
            )
        }

        // Only customConfig changes; every other field of the stored init configuration is carried
        // over by copy.
        val newConfig = initConfigurationResult.copy(customConfig = customConfig)

        ShoppingLiveViewerLogger.d(
            TAG,
            "$TAG > 라이브 old initConfigurationResult=${initConfigurationResult.toJsonString()}, " +
                    "\n라이브 new initConfigurationResult=${newConfig.toJsonString()}, " +
                    "\n라이브 ShoppingLiveViewerSdkUiConfigsManager.getInitCustomConfigResult()=${ShoppingLiveViewerSdkUiConfigsManager.firstCustomConfigResult?.toJsonString()} \n" +
                    "query = customConfig"
        )

        // Sending the result through handleInitConfiguration keeps the two managers and
        // liveProducer in step.
        handleInitConfiguration(newConfig)
    }

    /**
     * The value is written only when isIncreased says the new count beats the current one, which
     * is null before the first count. For example, with 120 stored, an incoming 100 that is not an
     * increase leaves 120 in place.
     */
    private fun setViewCount(viewCount: Long) {
        if (viewCount.isIncreased(this.viewCount.value)) {
            this.viewCount.value = viewCount
        }
    }

    override fun onInitConfigLoaded(shoppingLiveInitConfigurationResult: ShoppingLiveInitConfigurationResult) {
        // Inside with, unqualified names resolve to the manager's members first and fall back to
        // the view model's members.
        with(ShoppingLiveViewerSdkUiConfigsManager) {
            setChannelProfileVisible(isChannelProfileShow())
            ShoppingLiveViewerLogger.updateLogLevel()

            applyInitConfiguration(shoppingLiveInitConfigurationResult)
            // The seasonal logo is set only for the internal viewer, when the logo is shown and
            // the live is not a related live.
            if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer() && hasNaverLogo && !requestInfo.isRelatedLive) {
                setSeasonalLogoUrl(shoppingLiveInitConfigurationResult.seasonalLogoUrl)
            }

            // Flicking is enabled only after the init config has been applied.
            setFlickingEnabled(true)
            setPipEnabled(isPipEnable())
        }
    }

    /**
     * A failure clears the seasonal logo so no stale one stays on screen.
     */
    override fun onError(error: Throwable) {
        setSeasonalLogoUrl(null)
    }

    override fun callBackAtPollingTime(type: ShoppingLiveViewerLivePollingType) {
        viewModelScope.launch {
            // The holder is read once per tick, and the matching params object is chosen from it
            // by polling type.
            val params = extraRequestParamsHolder
            when (type) {
                ShoppingLiveViewerLivePollingType.LIVE_EXTRA -> requestLiveExtras(
                    from = "polling",
                    requestParams = params.pollingParams
                )
                // A LIVE_INFO tick sends no request; it only resets the live-info flag. Unlisted
                // types do nothing.
                ShoppingLiveViewerLivePollingType.LIVE_INFO -> {
                    setLiveInfoFlag(false)
                }

                ShoppingLiveViewerLivePollingType.LIVE_EXTRA_LONG -> requestLiveExtras(
                    from = "polling",
                    requestParams = params.longPollingParams
                )

                ShoppingLiveViewerLivePollingType.LIVE_EXTRA_NONE -> requestLiveExtras(
                    from = "polling",
                    requestParams = params.noneStatusPollingParams
                )

                else -> {}
            }
        }
    }

    /**
     * A null params set means the request for that polling type is skipped entirely.
     */
    private fun requestLiveExtras(from: String, requestParams: ShoppingLiveExtraRequestParams?) {
        if (requestParams == null) {
            return
        }

        // liveId is captured here for the log message only; the request itself calls getLiveId()
        // again when it runs.
        val liveId = liveId
        val externalServiceId = requestInfo.externalServiceId
        val type = requestParams.type
        val extraCallNumber = requestParams.tr
        val logMessage = "liveId=$liveId, externalServiceId=${externalServiceId} " +
                "> from:$from > type:$type > tr:$extraCallNumber"

        // Each outcome is logged with the same message. Success goes on to handleExtraResult,
        // error goes to handleDefaultParams, and cancellation only logs.
        requestApiWithFlow2(
            scope = extraRequestScope,
            request = { liveRepository.loadLiveExtras(this.getLiveId(), requestParams) },
            success = { response ->
                ShoppingLiveViewerLogger.d(TAG, "$TAG > requestLiveExtras > success > $logMessage")
                handleExtraResult(requestParams, response)
            },
            error = {
                ShoppingLiveViewerLogger.d(TAG, "$TAG > requestLiveExtras > error > $logMessage")
                handleDefaultParams(requestParams)
            },
            cancelled = {
                ShoppingLiveViewerLogger.d(TAG, "$TAG > requestLiveExtras > cancelled > $logMessage")
            }
        )
    }

    /**
     * On failure, only a DEFAULT request still shows the reply input; every other type is ignored.
     */
    private fun handleDefaultParams(requestParams: ShoppingLiveExtraRequestParams) {
        when (requestParams.type) {
            ShoppingLiveExtraRequestParamsType.DEFAULT -> {
                setReplyInputVisible(true)
            }

            else -> {}
        }
    }

    private fun handleExtraResult(
        requestParams: ShoppingLiveExtraRequestParams,
        response: ShoppingLiveExtraResult
    ) {
        // Only NETWORK_ON_AVAILABLE, DEFAULT and LONG_POLLING reschedule polling. DEFAULT also
        // shows the reply input, and shows chat when the FAQ dot is visible.
        when (requestParams.type) {
            ShoppingLiveExtraRequestParamsType.NETWORK_ON_AVAILABLE -> {
                applyPolling(response, "NETWORK_ON_AVAILABLE")
            }

            ShoppingLiveExtraRequestParamsType.DEFAULT -> {
                setReplyInputVisible(true)
                applyPolling(response, "DEFAULT")

                if (response.isFaqDotVisible) {
                    setChatVisible(true)
                }
            }

            ShoppingLiveExtraRequestParamsType.LONG_POLLING -> {
                applyPolling(response, "LONG_POLLING")
            }

            else -> {
            }
        }

        // The result of isScheduled is compared with true, so millisToPlayTime is asked for only
        // when it is exactly true and is null otherwise.
        val isScheduled = pollingManager.isScheduled()
        val millisToPlayTime = if (true == isScheduled) pollingManager.millisToPlayTime() else null

        // liveProducer receives every response, whatever its type, after the type-specific
        // handling above.
        liveProducer.updateExtraResult(
            response = response,
            requestParams = requestParams,
            isScheduled = isScheduled,
            millisToPlayTime = millisToPlayTime
        )
    }

    private fun applyPolling(response: ShoppingLiveExtraResult, from: String) {
        // liveEnd is always passed as false here, so this path never signals that the live has
        // ended.
        pollingManager.updatePolling(
            response = response.polling,
            extraPollingInterval = response.extraPollingInterval,
            commentPollingInterval = response.commentPollingInterval,
            groupLivePollingIntervalInMillis = response.groupLivePollingIntervalInMillis,
            groupLiveCountPollingIntervalInMillis = response.groupLiveCountPollingIntervalInMillis,
            liveEnd = false,
            from = from
        )

        // Runs after updatePolling, so the status is pushed with the scheduled state that the
        // polling update has just set.
        liveStatusProducer.updateStatus(
            isScheduled = pollingManager.isScheduled(),
            status = liveStatus.value,
            from = from
        )
    }
}
