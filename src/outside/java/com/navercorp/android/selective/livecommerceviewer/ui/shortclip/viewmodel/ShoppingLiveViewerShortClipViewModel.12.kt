/*
 * A view model for one short clip viewer page. It loads the clip, feeds its state into the shared
 * data store and reacts to polling, player and lifecycle events. startShortClip starts a
 * before-starting handler, and that handler calls back into onInitConfigLoaded and onUserLoaded.
 * Each successful clip info response goes through onSuccessShortClipInfo. That method does the
 * first-request-only work (page view, comments, related live, external id check) and then updates
 * the data store, cover image, polling manager, title, status overlay, player flag and like
 * animations. Polling ticks come back through onShortClipPollingUpdated, which re-requests info as
 * a non-first request, so the first-request-only steps do not repeat.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerBeforeStartingRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipPvRequest
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatusViewInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsReason
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isIncreased
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerShortClipPollingType
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStarting
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingShortClip
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Implements the data store, polling, player, player UI, lifecycle, network and before-starting
 * callbacks, so each of those sources calls straight into this one instance.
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

    companion object {
        private val TAG = ShoppingLiveViewerShortClipViewModel::class.java.simpleName

        /**
         * Returns null when the data store has no shortClipEnabled value yet, or when status or
         * its isTeaserVisible is null. TEASER is chosen only when both flags are true. For
         * example, enabled true with teaser false, or enabled false with teaser true, both give
         * HIGHLIGHT.
         */
        private fun ShoppingLiveViewerShortClipViewModel.badgeFor(): ShoppingLiveViewerBadge? {
            val isEnable = dataStore.shortClipEnabled.value ?: return null
            val isTeaserStatus = status?.isTeaserVisible ?: return null
            return when {
                isEnable && isTeaserStatus -> ShoppingLiveViewerBadge.SHORT_CLIP_TEASER
                else -> ShoppingLiveViewerBadge.SHORT_CLIP_HIGHLIGHT
            }
        }
    }
    private val categoryIdLiveData: LiveData<String>
    private val enabledLiveData: LiveData<Boolean>
    /**
     * Assigned only in startShortClip, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var beforeStartingHandler: IShoppingLiveViewerBeforeStarting
    private val clipSelected: LiveData<Boolean>
    private val helpVisible: MutableLiveData<Boolean>
    private val favoriteState2: MutableLiveData<Boolean>
    private val flagMediator: MediatorLiveData<Boolean>
    private val mutableBroadcastTitle: MutableLiveData<String>
    private val mutableStatusViewInfo: MutableLiveData<ShoppingLiveViewerShortClipStatusViewInfo?>
    /**
     * Overwritten only when startShortClip receives a non-null direction, so a null argument keeps
     * the previous value.
     */
    private var flickingDirection: ShoppingLiveViewerFlickingDirection? = null
    private val longInput: MutableLiveData<Long>
    private val flickingDirectionEvent: MutableLiveData<ShoppingLiveViewerFlickingDirection>
    private val commentLazy: Lazy<*>
    private val relatedBroadcastState: MutableStateFlow<ShoppingLiveViewerShortClipRelatedBroadcastResult>
    private val emptyVisible: LiveData<Boolean>
    private val followEnabled: LiveData<Boolean>
    private val categoryEmptyMediator: MediatorLiveData<Boolean>

    /**
     * Maps the clip status to overlay text, dim level and badge flag. COVER gets the ready text at
     * 0.3935 opacity. CHECK gets an empty title with no dim and no badge. REMOVE and ADMINABLE
     * share 0.5119 opacity with their own texts. Any other status, including null, yields null.
     */
    private fun updateStatusViewInfo(shortClipResult: ShoppingLiveViewerShortClipResult) {
        val statusViewInfo = when (shortClipResult.status) {
            ShoppingLiveViewerShortClipStatus.COVER -> ShoppingLiveViewerShortClipStatusViewInfo(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_status_ready),
                dimmedOpacity = 0.3935f,
                shouldShowBadge = true
            )

            ShoppingLiveViewerShortClipStatus.CHECK -> ShoppingLiveViewerShortClipStatusViewInfo(
                title = "",
                dimmedOpacity = 0f,
                shouldShowBadge = false
            )

            ShoppingLiveViewerShortClipStatus.REMOVE -> ShoppingLiveViewerShortClipStatusViewInfo(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_status_not_opened),
                dimmedOpacity = 0.5119f,
                shouldShowBadge = true
            )

            ShoppingLiveViewerShortClipStatus.ADMINABLE -> ShoppingLiveViewerShortClipStatusViewInfo(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip_status_restrict),
                dimmedOpacity = 0.5119f,
                shouldShowBadge = true
            )

            else -> null
        }
        // Uses setValue, so this must run on the main thread, and observers receive null for
        // unmapped statuses.
        mutableStatusViewInfo.value = statusViewInfo
    }

    /**
     * After the base handling, the player flag is cleared in the data store inside viewModelScope.
     * The reset is therefore cancelled if the view model is cleared before it runs.
     */
    override fun updateShowErrorDialog(value: ShoppingLiveViewerError) {
        super.updateShowErrorDialog(value)

        viewModelScope.launch {
            dataStore.onPlayerFlag(false)
        }
    }

    /**
     * Passes the player info to the data store from a viewModelScope coroutine rather than
     * directly from the caller.
     */
    private fun updateInitPlayerEvent(playerInfo: ShoppingLivePlayerInfo) {
        viewModelScope.launch {
            dataStore.onPlayerInfo(playerInfo)
        }
    }

    /**
     * Entry point for each successful clip info response, both the first load and every polling
     * refresh.
     */
    private fun onSuccessShortClipInfo(
        response: ShoppingLiveViewerShortClipResult,
        isFirstRequest: Boolean
    ) {
        // Only a first response for a video that is still preparing stops here: the error dialog
        // is shown and nothing is stored. Polled responses always pass this check.
        val isPreparingException = handlePreparingError(
            response = response,
            isFirstRequest = isFirstRequest
        )

        if (isPreparingException) {
            return
        }

        // Page view, comment, related live and external id steps run once per start, not on every
        // polling refresh.
        if (isFirstRequest == true) {
            requestPv(response)
            showCommonCommentIfNeeded(response)

            this@ShoppingLiveViewerShortClipViewModel.requestRelatedLiveInfoIfSolution(response)

            externalServiceIdErrorHelper.checkExternalServiceIds(
                externalServiceIds = response.externalServiceIds,
                tag = TAG
            )
        }

        // dataProducer is the data store itself. The description is keyed by the shortClipKey
        // value it holds at this moment, before setShortClip stores the new response.
        this@ShoppingLiveViewerShortClipViewModel.getDataStore().let { dataProducer ->

            updateDescription(
                this@ShoppingLiveViewerShortClipViewModel.getDataStore().shortClipKey.value,
                response.description
            )
            dataProducer.setShortClip(response)
            updateLoadCoverImage(response.standByImageUrl)
            // When this response does not initialise the player, the cover image is forced
            // visible, and further down the player flag is cleared.
            if (response.isInitPlayer().not()) {
                updateSetCoverImageVisibleEvent(true)
            }

            dataProducer.updateCategoryComponent(response.categoryComponent)

            // The polling manager receives every successful response, so later polling is driven
            // by the latest data.
            getPollingManager().updatePolling(response)

            favoriteState2.value = true

            this@ShoppingLiveViewerShortClipViewModel
                .requestVideoPlayHlsInfo(response)

            // The "title" LiveData carries the formatted expected expose time from the response.
            mutableBroadcastTitle.value = response.getFormattedExpectedExposeAt()

            updateStatusViewInfo(response)

            if (response.isInitPlayer().not()) {
                viewModelScope.launch {
                    dataProducer.onPlayerFlag(false)
                }
            }
            updateVisibility(true)

            // The like animations are built with the application context, which outlives this view
            // model.
            val lottieTaskList =
                response.getLikeLottieTaskList(ShoppingLiveViewerSdkManager.getApplicationContext())
            setLottieTasks(lottieTaskList)
        }
    }

    /**
     * Call order matters. ACE request info is set first, then a fresh before-starting handler is
     * started, and its results arrive later through the callback methods. The help flag comes from
     * requestInfo.recommend. An LCS request is sent for page selection. The SDK's cached init
     * configuration is pushed now, and onInitConfigLoaded may replace it later. Mute follows
     * whether PiP is enabled.
     */
    fun startShortClip(lastFlickingDirection: ShoppingLiveViewerFlickingDirection?) {
        ShoppingLiveViewerAceClient.setRequestInfo(requestInfo)

        lastFlickingDirection?.let {
            this@ShoppingLiveViewerShortClipViewModel.flickingDirection = it
        }

        // A new handler is created on every call and replaces any earlier one held in the field.
        beforeStartingHandler = ShoppingLiveViewerBeforeStartingShortClip(
            requestInfo = requestInfo,
            networkState = networkState,
            beforeStartingRepository = ShoppingLiveViewerBeforeStartingRepository(),
            callback = this@ShoppingLiveViewerShortClipViewModel
        )
        beforeStartingHandler.start()
        helpVisible.value = requestInfo.recommend

        requestLcs(ShoppingLiveViewerRequestLcsReason.PAGE_SELECTED)

        this@ShoppingLiveViewerShortClipViewModel.getDataStore().updateInitConfiguration(
            ShoppingLiveViewerSdkConfigsManager.initConfigurationResult
        )

        this@ShoppingLiveViewerShortClipViewModel.updateMutedState(
            muted = ShoppingLiveViewerSdkUiConfigsManager.isPipEnable
        )

        setDefaultHeartLottie()
    }

    private fun updateLongInput(value: Long) {
        // Only accept values that are larger than the current one
        if (value isIncreased longInput.value) {
            longInput.value = value
        }
    }

    /**
     * INFO re-requests clip info with isFirstRequest false, so onSuccessShortClipInfo skips its
     * one-time steps. COUNT and DT trigger their own requests, and any other type is ignored.
     */
    override fun onShortClipPollingUpdated(type: ShoppingLiveViewerShortClipPollingType) {
        when (type) {
            ShoppingLiveViewerShortClipPollingType.INFO -> this@ShoppingLiveViewerShortClipViewModel
                .requestShortClipInfo(
                    isFirstRequest = false
                )

            ShoppingLiveViewerShortClipPollingType.COUNT -> this@ShoppingLiveViewerShortClipViewModel
                .requestShortClipCount()

            ShoppingLiveViewerShortClipPollingType.DT -> this@ShoppingLiveViewerShortClipViewModel.requestDt()

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Returns true only when this is the first request and the response reports the video as
     * preparing. In that case it also shows the preparing error dialog.
     */
    private fun handlePreparingError(
        response: ShoppingLiveViewerShortClipResult,
        isFirstRequest: Boolean
    ): Boolean {
        var isPreparingException = false

        if (isFirstRequest && response.isVideoPreparing()) {
            updateShowErrorDialog(
                value = ShoppingLiveViewerError.SHORT_CLIP_PREPARING_ERROR
            )
            isPreparingException = true
        }
        return isPreparingException
    }

    /**
     * Stores the custom UI config globally and caches the full result under this clip's id. It
     * then overwrites the configuration that startShortClip pushed into the data store.
     */
    override fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult) {
        ShoppingLiveViewerSdkUiConfigsManager.setCustomConfigResult(response.customConfig)
        ShoppingLiveViewerSdkConfigsManager.setShoppingLiveInitConfigurationResult(
            this@ShoppingLiveViewerShortClipViewModel.getShortClipId(),
            response
        )
        this@ShoppingLiveViewerShortClipViewModel.getDataStore().updateInitConfiguration(response)
    }

    /**
     * The user is stored before clearOnlyOneHelper runs.
     */
    override fun onUserLoaded(response: ShoppingLiveViewerUserResult) {
        this@ShoppingLiveViewerShortClipViewModel.getDataStore().updateUser(response)
        this@ShoppingLiveViewerShortClipViewModel.clearOnlyOneHelper()
    }

    private fun updateFlickingDirectionEvent(value: ShoppingLiveViewerFlickingDirection) {
        flickingDirectionEvent.value = value
    }

    /**
     * Sends one page-view request per first response. It is skipped and only logged when either
     * status or statUniqueId is null.
     */
    private fun requestPv(response: ShoppingLiveViewerShortClipResult) {
        val status = response.status
        val statUniqueId = response.statUniqueId
        if (status == null || statUniqueId == null) {
            ShoppingLiveViewerLogger.log(
                TAG,
                "$TAG > requestPv 요청안함 > status:$status  stateUniqueId:$statUniqueId > ${requestInfo.viewerInfoString}"
            )
        } else {

            // preview falls back to false when requestInfo.isEventViewer is null.
            val pvRequest = ShoppingLiveViewerShortClipPvRequest(
                contentId = shortClipId,
                status = status,
                staticsUniqueId = statUniqueId,
                preview = (requestInfo.isEventViewer ?: false)
            )

            // Runs in requestScope. The success, failure and completion callbacks only log, so the
            // page-view result never changes any state here.
            requestApi(
                requestScope,
                {
                    shortClipRepository.sendPvRequest(pvRequest)
                },
                {
                    ShoppingLiveViewerLogger.log(
                        TAG,
                        "$TAG > requestPv > success > request:$pvRequest > ${requestInfo.viewerInfoString}"
                    )
                },
                {
                    ShoppingLiveViewerLogger.log(
                        TAG,
                        "$TAG > requestPv > failure > request:$pvRequest > status:${response.status} > ${requestInfo.viewerInfoString}"
                    )
                },
                {
                    ShoppingLiveViewerLogger.log(
                        TAG,
                        "$TAG > requestPv > done > request:$pvRequest > ${requestInfo.viewerInfoString}"
                    )
                }
            )
        }
    }
}
