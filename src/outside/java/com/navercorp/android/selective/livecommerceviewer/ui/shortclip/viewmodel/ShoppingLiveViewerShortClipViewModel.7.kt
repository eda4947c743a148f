/*
 * Holds the short-clip viewer's screen state and sends that clip's API requests. Each request
 * method passes four lambdas to requestApiWithFlow on getCoroutineScope(): the repository call,
 * then success, failure and cancel handlers. Each handler logs the request's shortClipId, from
 * getShortClipId(), along with the response or error. Results flow back into shared state: viewer
 * and comment counts go through the update methods, like counts go to likeCountHelper, and
 * related-broadcast data goes to relatedBroadcastResult.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerRequestLcsHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.requestApiWithFlow
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.like.ShoppingLiveViewerLikeCountViewModelHelper
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Implements the data-update, polling, player, player-UI, lifecycle, network and before-starting
 * callback interfaces, so one instance receives all of those events.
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
    /**
     * Built on first access through lazy, so it is only created if some path actually uses it.
     */
    private val requestLcsHelper: ShoppingLiveViewerRequestLcsHelper by lazy { ShoppingLiveViewerRequestLcsHelper() }

    private val enabledLiveData: LiveData<Boolean>

    private val countLiveData: LiveData<Int>

    /**
     * Read by isDisabled(), which treats a null value the same as true, so the clip counts as
     * disabled only after false is set explicitly.
     */
    private val isEnabledLiveData: LiveData<Boolean>

    private val _isSearchActiveLiveData: StateFlow<Boolean>

    private val likeCount: MediatorLiveData<Int>

    val closeEvent: MutableSharedFlow<Unit>

    private val emptyVisible: LiveData<Boolean>

    /**
     * Built lazily on first use, at the latest when a counts response carries a likeCount.
     */
    private val likeCountHelper: ShoppingLiveViewerLikeCountViewModelHelper by lazy { ShoppingLiveViewerLikeCountViewModelHelper() }

    /**
     * Fetches the viewer, comment and like counts for the current shortClipId in one call and
     * spreads them to their separate holders.
     */
    private fun requestShortClipCount() {
        requestApiWithFlow(
            getCoroutineScope(),
            { shortClipRepository.fetchShortClipCount(getShortClipId()) },
            { response ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/shortclip/{shortclipId}/counts - $TAG > requestShorClipCount() : \n(1) 요청데이터 : shortClipId=${getShortClipId()} \n(2) 응답데이터 : response:$response"
                )
                // Each count is applied only when its field is non-null, so a partial response
                // updates just those counts and keeps the earlier values for the rest.
                response.viewerCount?.let { updateViewerCount(it) }
                response.commentCount?.let { updateCommentCount(it) }
                response.likeCount?.let { likeCountHelper.setLikeCount(it) }
            },
            {
                // On failure, only the error code, message and throwable are logged, and the
                // counts keep their earlier values.
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/shortclip/{shortclipId}/counts - $TAG > requestShorClipCount() : \n(1) 요청데이터 : shortClipId=${getShortClipId()} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.errorMessage}",
                    it.throwable
                )
            },
            {
                // A cancelled request is logged as a warning, not an error, and changes no state.
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/shortclip/{shortclipId}/counts - $TAG > requestShorClipCount() : \n(1) 요청데이터 : shortClipId=${getShortClipId()} \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.errorMessage}"
                )
            }
        )
    }

    /**
     * Loads the broadcast related to the current short clip and publishes it through
     * relatedBroadcastResult.
     */
    private fun requestShortClipRelatedBroadcast() {
        requestApiWithFlow(
            getCoroutineScope(),
            { shortClipRepository.fetchShortClipRelatedBroadcast(getShortClipId()) },
            { result ->
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/shortclip/{shortclipId}/related-broadcast - $TAG > requestShortClipRelatedBroadcast() : \n(1) 요청데이터 : shortClipId=${getShortClipId()}, \n(2) 응답데이터 : ${result.toJsonString()}"
                )
                // Observers of relatedBroadcastResult get the whole result object, and the failure
                // and cancel paths leave its earlier value in place.
                relatedBroadcastResult.value = result
            },
            {
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/shortclip/{shortclipId}/related-broadcast - $TAG > requestShortClipRelatedBroadcast() : \n(1) 요청데이터 : shortClipId=${getShortClipId()}, \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.errorMessage}",
                    it.throwable
                )
            },
            {
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/shortclip/{shortclipId}/related-broadcast - $TAG > requestShortClipRelatedBroadcast() : \n(1) 요청데이터 : shortClipId=${getShortClipId()}, \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.errorMessage}"
                )
            }
        )
    }

    // 활성화 상태가 명시적으로 false 인 경우에만 true
    private fun isDisabled(): Boolean = isEnabledLiveData.value == false

    /**
     * Reports the current clip as watched, and this request only matters for its side effect on
     * the server.
     */
    private fun requestShortClipWatched() {
        requestApiWithFlow(
            getCoroutineScope(),
            { shortClipRepository.postShortClipWatched(getShortClipId()) },
            {
                // This success log also records externalServiceId from getRequestInfo(), and the
                // handler ignores the response, so there is no response data to store.
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "API 응답(성공) : v1/shortclip/{shortclipId}/watched - $TAG > requestShortClipWatched() : \n(1) 요청데이터 : shortClipId=${getShortClipId()}, externalServiceId=${getRequestInfo().externalServiceId}, \n(2) 응답데이터 : 없음"
                )
            },
            {
                // The failure is only logged and nothing is retried here, so a failed watched
                // report is not sent again from this method.
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "API 응답(실패) : v1/shortclip/{shortclipId}/watched - $TAG > requestShortClipWatched() : \n(1) 요청데이터 : shortClipId=${getShortClipId()}, externalServiceId=${getRequestInfo().externalServiceId}, \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.errorMessage}",
                    it.throwable
                )
            },
            {
                // A cancelled watched report is logged as a warning, leaves state unchanged, and
                // is not resent from here.
                ShoppingLiveViewerLogger.warn(
                    TAG,
                    "API 응답(취소) : v1/shortclip/{shortclipId}/watched - $TAG > requestShortClipWatched() : \n(1) 요청데이터 : shortClipId=${getShortClipId()}, externalServiceId=${getRequestInfo().externalServiceId}, \n(2) 응답에러 : errorCode=${it.errorCode}, message=${it.errorMessage}"
                )
            }
        )
    }
}
