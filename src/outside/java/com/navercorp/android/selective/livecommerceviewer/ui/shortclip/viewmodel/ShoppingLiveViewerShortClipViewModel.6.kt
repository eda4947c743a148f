/*
 * Holds the short-clip viewer's UI state and its requests. It builds visibility values (viewer
 * count and badge, PiP, like-button constraint, related-live list) by merging the producer's
 * LiveData with local flows, builds the related-live redirection URL, and sends DT and like
 * requests through the repository. Flow-based values come from LiveData via asFlow and are held in
 * viewModelScope with stateIn or shareIn, so they stay null until their first combined emission.
 * relatedLiveUrlFlow is read by initRelatedLiveTypeListInfo, so it must be assigned before that
 * builder runs.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipDtRequest
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedLiveType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApi
import com.navercorp.android.selective.livecommerceviewer.tools.extension.mergeWithTrigger
import com.navercorp.android.selective.livecommerceviewer.tools.extension.shareIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.stateIn
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isInRangeOneToTwenty
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerExternalServiceIdErrorHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerServiceLogoHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Listens for data updates, polling, player and UI events, lifecycle, network changes and starting
 * callbacks; the private builders below derive its exposed state from the producer's LiveData and
 * the fields declared here.
 */
class ShoppingLiveViewerShortClipViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener, EventListener, UiEventListener,
    DefaultLifecycleObserver, NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    companion object {
        private val TAG = ShoppingLiveViewerShortClipViewModel::class.java.simpleName
    }

    /**
     * requestLike sends this value as the like count and tests it with isInRangeOneToTwenty before
     * sending.
     */
    private var currentPage: Int = 0
    /**
     * Wrapped in Lazy so the helper is only built when the externalServiceIdErrorHelper getter
     * first reads it.
     */
    private val externalServiceIdErrorHelper2: Lazy<ShoppingLiveViewerExternalServiceIdErrorHelper>
    private val clipEventFlow: SharedFlow<Unit>
    private val badge: LiveData<ShoppingLiveViewerBadge>
    private val _isViewerCountAndBadgeVisible: MediatorLiveData<Boolean>
    private val isViewerCountAndBadgeVisible: LiveData<Boolean>
    private val closeRequest: MutableLiveData<Unit>
    private val shouldCloseShortClip: LiveData<Unit>
    /**
     * Accepted external service ids; initRelatedLiveUrl checks the current request's
     * externalServiceId against this list before building an external-viewer URL.
     */
    private val externalServiceIds: MutableSharedFlow<List<String>>
    private val relatedLiveUrlFlow: StateFlow<String?>
    /**
     * A null value means no related broadcast result, which makes hasRelatedBroadcast false and
     * empties the related-live list.
     */
    private val relatedBroadcastState: MutableStateFlow<ShoppingLiveViewerShortClipRelatedBroadcastResult?>
    /**
     * Recomputed from the PiP flag and the short-clip status by
     * initViewDetectCenterLikeConstraint.
     */
    private val viewDetectCenterLikeConstraint: MediatorLiveData<Int>
    private val _isLikeButtonVisible: MutableLiveData<Boolean>
    private val isLikeButtonVisible: LiveData<Boolean>
    private val closeEvent: MutableSharedFlow<Unit>
    private val relatedLiveLayoutByIsFull: LiveData<Boolean>
    private val _currentTag: MutableLiveData<String>
    private val currentTag: LiveData<String>
    private val viewerCount: MutableLiveData<Long>
    private val isSwipeEnabled: StateFlow<Boolean>
    private val messageFlow: MutableSharedFlow<String>
    private val isPipVisible: MediatorLiveData<Boolean>

    /**
     * Becomes true only when badge and viewerCount are both non-null. Each source checks the
     * other's current value, so the one that arrives second flips it. For example, badge arrives
     * while viewerCount is null, giving false; viewerCount 12 then arrives and the value becomes
     * true.
     */
    private fun initIsViewerCountAndBadgeVisible() {
        _isViewerCountAndBadgeVisible.apply {
            addSource(badge) { value = it != null && viewerCount.value != null }
            addSource(viewerCount) { value = it != null && badge.value != null }
        }
    }

    /**
     * isPipEnable reads the config each time, so every emission of the init configuration result
     * re-reads the PiP setting; the emitted value itself is ignored.
     */
    private fun initPipVisible() {
        fun isPipEnable() = ShoppingLiveViewerSdkUiConfigsManager.isPipEnable

        isPipVisible.apply {
            addSource(getProducer().getInitConfigurationResult()) { updatePipVisible(isPipEnable()) }
        }
    }

    private val externalServiceIdErrorHelper: ShoppingLiveViewerExternalServiceIdErrorHelper
        get() = externalServiceIdErrorHelper2.value

    /**
     * Gives the related-live types only when all these hold: not in PiP, clickable is exactly
     * true, the short clip has relatedLive, a related broadcast result exists with non-empty
     * types, and the related-live URL is not blank. Otherwise it gives an empty list, and null
     * before every input has emitted. For example, PiP on with two types gives an empty list.
     */
    private fun initRelatedLiveTypeListInfo(): StateFlow<List<ShoppingLiveViewerShortClipRelatedLiveType>?> {
        val shortClipResultFlow = getProducer().getShortClipResult().asFlow().shareIn(viewModelScope)
        val isRelatedLiveLayoutVisible = combine(
            getIsPipFlagLiveData().asFlow(),
            getProducer().getIsClickable().asFlow(),
            shortClipResultFlow.map { value -> value?.relatedLive != null },
        ) { isPip, isClickable, hasRelatedLive ->
            !isPip && isClickable == true && hasRelatedLive
        }
        // orEmpty turns a null state into an empty list, so hasRelatedLive becomes false instead
        // of failing.
        val relatedBroadcastTypes = relatedBroadcastState.map { it?.relatedLiveTypes.orEmpty() }
        val hasRelatedBroadcast = relatedBroadcastState.map { it != null }
        val hasRelatedLive = relatedBroadcastTypes.map { it.isNotEmpty() }
        val relatedLiveInfo = combine(
            hasRelatedLive,
            relatedLiveUrlFlow.map { !it.isNullOrBlank() },
        ) { hasLive, hasRelatedLiveUrl ->
            hasLive && hasRelatedLiveUrl
        }

        // combine emits only after each of the four flows has emitted at least once; until then
        // the state keeps its initial null.
        return combine(
            isRelatedLiveLayoutVisible,
            relatedBroadcastTypes,
            hasRelatedBroadcast,
            relatedLiveInfo,
        ) { isLayoutVisible, types, hasBroadcast, canShowRelatedLive ->
            if (isLayoutVisible && hasBroadcast && canShowRelatedLive) types else emptyList()
        }.stateIn(viewModelScope, null)
    }

    /**
     * Builds the redirection URL from the short clip's pendingUrl, recomputed whenever the clip
     * result or the external-id configuration emits.
     */
    private fun initRelatedLiveUrl(): StateFlow<String?> {
        val redirectionFlow = getProducer().getShortClipResult().asFlow().map { value ->
            value?.pendingUrl
        }

        // mergeWithTrigger joins the id list with clipEventFlow; the combined value arrives in the
        // lambda below as externalServiceIds.
        val configFlow = mergeWithTrigger(
            externalServiceIds,
            clipEventFlow,
        )

        return redirectionFlow.combine(configFlow) { redirectionUrl, externalServiceIds ->
            if (redirectionUrl.isNullOrBlank()) {
                return@combine null
            }

            // Read on each emission, so a config change takes effect at the next emission.
            val isExternalViewer = ShoppingLiveViewerSdkConfigsManager.isExternalViewer
            val externalServiceId = getRequestInfo().externalServiceId

            // 외부 시청일 때 externalServiceId 가 없으면 redirection 할 수 없다.
            if (isExternalViewer && externalServiceIds?.contains(externalServiceId).isNullOrFalse()) {
                return@combine null
            }

            // Shopping-live params are always appended. External viewers then get this URL wrapped
            // with their externalServiceId; other viewers get it as is.
            val pendingUrl = ShoppingLiveViewerUrlMaker.appendShoppingLiveParams(redirectionUrl)

            if (isExternalViewer) {
                ShoppingLiveViewerUrlMaker.makeExternalViewerUrl(pendingUrl, externalServiceId)
            } else {
                pendingUrl
            }
        }.stateIn(viewModelScope, null)
    }

    /**
     * Forwards the logo helper's callbacks to openServiceLogoInWebView and openServiceLogoInPip.
     */
    private fun createServiceLogoHelper(): ShoppingLiveViewerServiceLogoHelper {
        return ShoppingLiveViewerServiceLogoHelper(
            object : ShoppingLiveViewerServiceLogoHelper.IShoppingLiveViewerServiceLogoListener {
                override fun openInWebView(value: ShoppingLiveViewerWebViewRequestInfo) {
                    openServiceLogoInWebView(value)
                }

                override fun openInPip(value: ShoppingLiveViewerWebViewRequestInfo) {
                    openServiceLogoInPip(value)
                }
            })
    }

    /**
     * Sends a DT request only for logged-in users, and only when status, dtPollingInterval and
     * statUniqueId are all present. All three callbacks only log, so a failure is not retried
     * here.
     */
    private fun requestDt() {
        if (ShoppingLiveViewerSdkConfigsManager.isLoggedIn.not()) {
            return
        }
        val shortClipStatus = getStatus()
        // Snapshot reads of the current LiveData value; a short clip result that has not loaded
        // yet gives null, and the request is skipped.
        val dtPollingInterval = getProducer().getShortClipResult().value?.dtPollingInterval
        val statUniqueId = getProducer().getShortClipResult().value?.statUniqueId

        if (shortClipStatus != null && dtPollingInterval != null && statUniqueId != null) {
            val shortClipId = getShortClipId5()
            val dtRequest = ShoppingLiveViewerShortClipDtRequest(
                shortClipId,
                shortClipStatus,
                statUniqueId,
                dtPollingInterval,
            )
            requestApi(
                getCoroutineScope(),
                { getRepository().sendDtRequest(dtRequest) },
                {
                    ShoppingLiveViewerLogger.log(TAG, "$TAG > requestDt > success > $dtRequest > " +
                            getRequestInfo().viewerInfoString)
                },
                {
                    ShoppingLiveViewerLogger.log(TAG, "$TAG > requestDt > fail > $dtRequest > " +
                            getRequestInfo().viewerInfoString)
                },
                {
                    ShoppingLiveViewerLogger.log(TAG, "$TAG > requestDt > cancel > $dtRequest > " +
                            getRequestInfo().viewerInfoString)
                },
            )
        } else {
            // The skip log lists status and interval but not statUniqueId, so a skip caused only
            // by that id shows two non-null values.
            ShoppingLiveViewerLogger.log(TAG, "$TAG > requestDt 요청안함 > " +
                    "shortClipStatus:$shortClipStatus > " +
                    "dtPollingInterval:$dtPollingInterval >  " +
                    getRequestInfo().viewerInfoString)
        }
    }

    /**
     * The update is recalculated whenever the PiP flag or the status changes; the emitted values
     * are not used directly.
     */
    private fun initViewDetectCenterLikeConstraint() {
        viewDetectCenterLikeConstraint.apply {
            addSource(getIsPipFlagLiveData()) { updateViewDetectCenterLikeConstraint() }
            addSource(getStatusLiveData()) { updateViewDetectCenterLikeConstraint() }
        }
    }

    /**
     * Sends a like only when isInRangeOneToTwenty(currentPage) passes, shortClipId is non-zero, a
     * status exists and the device is online. Whether or not it is sent, resetRequestCount runs
     * afterward. For example, shortClipId 0 skips the request but still resets the count.
     */
    private fun requestLike() {
        val shortCount = currentPage

        // Only this check decides whether the current page count is valid to send as a like count.
        val isShortClipLiked = isInRangeOneToTwenty(shortCount)

        val shortClipId = getProducer().getShortClipRequestInfo().shortClipId

        // The status enum's name is sent as a string to likeShortClip.
        val currentStatus = getStatus()?.name

        if (isShortClipLiked && shortClipId != 0L && currentStatus != null && !NetworkCallbackHelper.isOffline()) {
            val logMessage = "shortClipId:$shortClipId > likeCount:$shortCount > status:$currentStatus"
            // A local copy so the lambda captures a non-null String instead of the nullable value.
            val status = currentStatus
            requestApi(
                getCoroutineScope(),
                { getRepository().likeShortClip(shortClipId, shortCount, status) },
                {
                    ShoppingLiveViewerLogger.log(TAG, "$TAG > requestLike > success > $logMessage > " +
                            getRequestInfo().viewerInfoString)
                },
                {
                    ShoppingLiveViewerLogger.log(TAG, "$TAG > requestLike > fail > $logMessage > " +
                            getRequestInfo().viewerInfoString)
                },
                {
                    ShoppingLiveViewerLogger.log(TAG, "$TAG > requestLike > cancel > $logMessage")
                },
            )
        }
        // Runs on both the sent and the skipped path, so a skipped like still resets the count.
        resetRequestCount()
    }
}
