/*
 * Tracks a group live (a broadcast group that the current live belongs to) for the viewer's view
 * model. It fetches group info and like/viewer counts through callers' request lambdas on the
 * page-selected scope and takes socket updates on the view model scope. It also switches the
 * viewer to the group's next broadcast and supplies the group-live rolling banner. Two completion
 * flags combine into isGroupLiveApiAllFinished, which reset() clears along with the cached info.
 * Platform actions such as opening viewers or web views, moving broadcasts and showing banners go
 * back through Listener.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerSocketGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isIncreased
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerLiveRollingBannerProducer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerGroupLiveViewModelHelper(
    private val listener: Listener,
) {
    companion object {
        private const val TAG = "ShoppingLiveViewerGroupLiveViewModelHelper"
    }

    /**
     * Callbacks and scopes the owning view model supplies; the helper never opens screens or
     * launches coroutines on its own scope.
     */
    interface Listener {

        val isTimeMachineFinishViewShown: Boolean

        val rollingBannerProducer: IShoppingLiveViewerLiveRollingBannerProducer

        val pageSelectedScope: CoroutineScope

        val viewModelScope: CoroutineScope

        fun moveToBroadcast(liveId: Long?)

        fun showRollingBanner(rollingBannerType: ShoppingLiveViewerRollingBannerType)

        fun openViewerRequest(requestInfo: ShoppingLiveViewerRequestInfo)

        fun openWebView(shoppingLiveViewerWebViewRequestInfo: ShoppingLiveViewerWebViewRequestInfo)

        fun openModalWebView(shoppingLiveViewerModalWebViewRequestInfo: ShoppingLiveViewerModalWebViewRequestInfo)
    }

    /**
     * Null until a first-request group info response records it, and null again after reset(); it
     * feeds the external-viewer check in isGroupLiveRestricted.
     */
    private var groupLiveSolutionAvailable: Boolean? = null

    /**
     * These are resolved lazily on first use and then fixed, so reset() does not re-read the
     * request info or liveId.
     */
    private val dataStore by lazy { listener.rollingBannerProducer }
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }
    private val liveId: Long by lazy { viewerRequestInfo.getLiveId() }
    private val pageSelectedScope by lazy { listener.pageSelectedScope }

    /**
     * Each flag is set true on the skip, success and failure paths of its request; only reset()
     * puts it back to false.
     */
    private val groupLiveInfoFinished = MutableStateFlow<Boolean>(false)
    private val groupLiveCountFinished = MutableStateFlow<Boolean>(false)

    /**
     * True only when both requests have finished, e.g. info true and count false gives false.
     * WhileSubscribed with initial false means collectors see false until both flags are true.
     */
    val isGroupLiveApiAllFinished = groupLiveInfoFinished.combine(groupLiveCountFinished) { groupLiveInfoFinished, groupLiveCountFinished ->
        groupLiveInfoFinished && groupLiveCountFinished
    }.stateIn(listener.viewModelScope, SharingStarted.WhileSubscribed(), false)

    // 라이브 좋아요 수
    private val likeCount = MutableStateFlow<Long?>(null)

    // 그룹 라이브 시청자 수
    private val viewCount = MutableStateFlow<Long?>(null)

    // 그룹 라이브 정보
    val groupLiveInfo = MutableStateFlow<ShoppingLiveViewerGroupLiveInfoResult?>(null)

    /**
     * Does nothing for a null or blank link; otherwise logs the nclicks event first and then opens
     * the link in an expanded modal web view.
     */
    fun openGroupLiveLink() {
        val link = groupLiveInfo.value?.linkUrl
        if (link.isNullOrBlank()) return
        ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_BF_GROUP_LIVE)
        ShoppingLiveViewerModalWebViewRequestInfo(
            viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
            headerType = ShoppingLiveViewerModalWebViewHeaderType.create(),
            url = link,
        ).let { listener.openModalWebView(it) }
    }

    /**
     * Clears the data store's currentBroadcastId, the availability flag, the cached info and both
     * finished flags; likeCount and viewCount keep their values.
     */
    fun reset() {
        dataStore.currentBroadcastId = null
        groupLiveSolutionAvailable = null
        setGroupLiveInfo(null)
        setGroupLiveInfoFinished(false)
        setGroupLiveCountFinished(false)
    }

    private fun setGroupLiveInfoFinished(isFinished: Boolean) {
        groupLiveInfoFinished.value = isFinished
    }

    private fun setGroupLiveCountFinished(isFinished: Boolean) {
        groupLiveCountFinished.value = isFinished
    }

    private fun setGroupLiveInfo(info: ShoppingLiveViewerGroupLiveInfoResult?) {
        groupLiveInfo.value = info
    }

    /**
     * Restricts group live for ad-network integrations, and for external viewers once a response
     * has set availability to something isNullOrFalse accepts. The != null check means unknown
     * availability never restricts.
     */
    private fun isGroupLiveRestricted(): Boolean {
        // 1. 광고 네트워크 연동
        if (ShoppingLiveViewerSdkConfigsManager.isExternalServiceTypeAdNetwork()) {
            return true
        }

        // 2. 외부서비스 중 그룹라이브 미사용 고객
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer() && groupLiveSolutionAvailable != null && groupLiveSolutionAvailable.isNullOrFalse()) {
            return true
        }

        return false
    }

    /**
     * Fetches the like and viewer counts for the live's broadcast group; the request lambda
     * receives the group id.
     */
    fun requestGroupLiveCount(
        request: suspend (Long) -> Flow<ShoppingLiveViewerGroupLiveCountResult>,
        liveInfoResult: ShoppingLiveViewerLiveInfoResult?
    ) {
        val groupId = liveInfoResult?.broadcastGroupId
        // The count request is skipped and marked finished when there is no live info or group id,
        // when liveStatus is null or not group-visible, or when group live is restricted.
        if (liveInfoResult == null || groupId == null || dataStore.liveStatus.value?.isGroupLiveVisible().isNullOrFalse() || isGroupLiveRestricted()) {
            setGroupLiveCountFinished(true)
            return
        }

        // Built only for the log lines below.
        val requestData = "liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, groupId=$groupId"
        pageSelectedScope.requestApiWithFlow(
            action = {
                request(groupId)
            },
            onSuccess = {
                ShoppingLiveViewerLogger.debug(TAG, "API 응답(성공) : v1/broadcast-group/{id}/counts - $TAG > requestGroupLiveCount() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : response=${it.toJsonObject()}")
                if (liveInfoResult.isSameGroupLiveId(groupId)) {
                    it.likeCount?.let {
                        updateLikeCount(it)
                    }
                    it.viewCount?.let {
                        updateViewCount(it)
                    }
                }
                setGroupLiveCountFinished(true)
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/broadcast-group/{id}/counts - $TAG > requestGroupLiveCount() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}", throwable = it.throwable)
                setGroupLiveCountFinished(true)
            },
            onCancel = {
                ShoppingLiveViewerLogger.warning(TAG, "API 응답(취소) : v1/broadcast-group/{id}/counts - $TAG > requestGroupLiveCount() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}")
            },
        )
    }

    /**
     * Fetches group info with (groupId, liveId). Unlike the count request, it does not check
     * liveStatus visibility before sending.
     */
    fun requestGroupLiveInfo(
        request: suspend (Long, Long) -> Flow<ShoppingLiveViewerGroupLiveInfoResult>,
        liveInfoResult: ShoppingLiveViewerLiveInfoResult?,
        isFirstRequest: Boolean
    ) {
        val groupId = liveInfoResult?.broadcastGroupId
        if (liveInfoResult == null || groupId == null || isGroupLiveRestricted()) {
            setGroupLiveInfoFinished(true)
            return
        }

        val requestData = "liveId=$liveId, externalServiceId=${viewerRequestInfo.getExternalServiceId()}, groupId=$groupId, isFirstRequest=$isFirstRequest"
        pageSelectedScope.requestApiWithFlow(
            action = {
                request(groupId, liveId)
            },
            onSuccess = {
                ShoppingLiveViewerLogger.debug(TAG, "API 응답(성공) : v1/broadcast-group/{id} - $TAG > requestGroupLiveInfo() : \n(1) 요청데이터 : $requestData \n(2) 응답데이터 : response=${it.toJsonObject()}")
                handleGroupLiveInfoResponse(it, liveInfoResult, isFirstRequest, groupId)
            },
            onFailure = {
                ShoppingLiveViewerLogger.error(TAG, "API 응답(실패) : v1/broadcast-group/{id} - $TAG > requestGroupLiveInfo() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}", throwable = it.throwable)
                setGroupLiveInfoFinished(true)
            },
            onCancel = {
                ShoppingLiveViewerLogger.warning(TAG, "API 응답(취소) : v1/broadcast-group/{id} - $TAG > requestGroupLiveInfo() : \n(1) 요청데이터 : $requestData \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.message}")
            }
        )
    }

    /**
     * A first request records liveSolutionAvailable, so restriction checks made after it can turn
     * on for external viewers. Later requests instead check nextBroadcastId, which may switch the
     * viewer.
     */
    private fun handleGroupLiveInfoResponse(
        response: ShoppingLiveViewerGroupLiveInfoResult,
        liveInfoResult: ShoppingLiveViewerLiveInfoResult,
        isFirstRequest: Boolean,
        groupId : Long
    ) {
        if (isFirstRequest) {
            groupLiveSolutionAvailable = response.liveSolutionAvailable
        } else {
            checkNextBroadcastId(response.nextBroadcastId, "api")
        }

        // Stores the response only if the live info still belongs to this group, so info for
        // another group never reaches openGroupLiveLink or the banners.
        if (liveInfoResult.isSameGroupLiveId(groupId)) {
            setGroupLiveInfo(response)
        }

        setGroupLiveInfoFinished(true)
    }

    // 그룹 라이브 좋아요/시청자 수 소켓 업데이트
    fun onUpdateSocketGroupLiveCountResult(result: ShoppingLiveViewerSocketGroupLiveCountResult) {
        with(listener.viewModelScope) {
            launch {
                result.groupLikeCount?.let {
                    updateLikeCount(it)
                }

                result.groupViewerCount?.let {
                    updateViewCount(it)
                }
            }
        }
    }

    // 그룹 정보 소켓 업데이트
    fun onUpdateSocketGroupLiveResult(result: ShoppingLiveViewerSocketGroupLiveInfoResult) {
        // A socket nextBroadcastId is handled like the API one; the "소켓" tag only shows up in the
        // debug log.
        with(listener.viewModelScope) {
            launch {
                checkNextBroadcastId(result.nextBroadcastId, "소켓")
            }
        }
    }

    /**
     * For a blinded live, opens the live-end URL for the data store's currentBroadcastId. It does
     * nothing when that id is null, for example right after reset().
     */
    fun handleLiveBlind(result: ShoppingLiveViewerLiveInfoResult) {
        val currentBroadcastId = dataStore.currentBroadcastId
        if (result.isLiveBlind() && currentBroadcastId != null) {
            val requestInfo = ShoppingLiveViewerRequestInfo(
                viewerRequestInfo.getLiveEndUrlAppendExistQuery(currentBroadcastId)
            )
            listener.openViewerRequest(requestInfo)
        }
    }

    /**
     * Moves the viewer to the group's next broadcast. Nothing happens when group live is
     * restricted, when nextBroadcastId is null, or when it equals this liveId.
     */
    private fun checkNextBroadcastId(nextBroadcastId: Long?, from: String) {
        if (isGroupLiveRestricted()) {
            return
        }

        val isShowTimeMachineFinishView = listener.isTimeMachineFinishViewShown
        val isLiveTimeMachineFinishViewShown = dataStore.liveTimeMachineFinishViewShown.value == true
        val liveStatus = dataStore.liveStatus.value
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > checkGroupNextBroadcastId() > liveId:${liveId} > from:$from > nextBroadcastId:$nextBroadcastId > liveStatus:${liveStatus} > isShowTimeMachineFinishView:$isShowTimeMachineFinishView > isLiveTimeMachineFinishViewShown:$isLiveTimeMachineFinishViewShown")
        nextBroadcastId?.also { nextBroadcastId ->
            if (nextBroadcastId == liveId) {
                return
            }

            when {
                // If either time-machine finish view is showing, the listener moves straight to
                // the next broadcast, e.g. next 101 gives moveToBroadcast(101). Otherwise it opens
                // the live-end URL for 101.
                isShowTimeMachineFinishView || isLiveTimeMachineFinishViewShown -> {
                    listener.moveToBroadcast(nextBroadcastId)
                }
                else -> {
                    val requestInfo = ShoppingLiveViewerRequestInfo(
                        viewerRequestInfo.getLiveEndUrlAppendExistQuery(nextBroadcastId)
                    )
                    listener.openViewerRequest(requestInfo)
                }
            }
        }
    }

    /**
     * Appends at most one GroupLive banner, and only when group live is not restricted, info is
     * cached and liveStatus is known and group-visible.
     */
    fun addGroupLiveBanner(bannerList: MutableList<ShoppingLiveViewerRollingBannerType>) {
        if (isGroupLiveRestricted()) {
            return
        }

        val info = groupLiveInfo.value ?: return
        val liveStatus = dataStore.liveStatus.value ?: return
        if (!liveStatus.isGroupLiveVisible()) {
            return
        }
        // A missing title becomes an empty string. The subtitle is the current viewer count, which
        // may still be null here.
        val groupLiveBanner = ShoppingLiveViewerRollingBannerType.GroupLive(
            title = info.title ?: "",
            subTitle = viewCount.value.formatWithCommas(),
            linkUrl = info.linkUrl,
        )
        bannerList.add(groupLiveBanner)
    }

    /**
     * shouldPlayLottie is read before the store, so the first count (stored null) and zero never
     * post the lottie event. Example: stored 5, new 7 posts the event and stores 7, if isIncreased
     * reports 7 over 5.
     */
    private fun updateLikeCount(value: Long) {
        val shouldPlayLottie = likeCount.value != null && value > 0
        // The count changes only when isIncreased accepts the new value against the stored one;
        // otherwise the call does nothing.
        if (value.isIncreased(likeCount.value)) {
            if (shouldPlayLottie) {
                EventBus.post(Events.ShoppingLiveLikeLottieEvent())
            }

            likeCount.value = value
        }
    }

    // 그룹 라이브 시청자 수 업데이트
    private fun updateViewCount(value: Long?) {
        // A null value is ignored. An accepted count is stored first, so the banner built below
        // shows the new number.
        value?.let { viewCount ->
            if (viewCount.isIncreased(this.viewCount.value)) {
                this.viewCount.value = viewCount

                // Without cached group info, the count is stored but no banner refresh is sent to
                // the listener.
                groupLiveInfo.value?.let {
                    val rollingBannerType = ShoppingLiveViewerRollingBannerType.GroupLive(
                        title = it.title ?: "",
                        subTitle = viewCount.formatWithCommas(),
                        linkUrl = it.linkUrl,
                    )

                    listener.showRollingBanner(rollingBannerType)
                }
            }
        }
    }
}
