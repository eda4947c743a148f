/*
 * A stateless pass-through that turns each viewer request for a replay broadcast into one network
 * call and returns that call's result. Most methods use the replay API from
 * ShoppingLiveViewerSandBoxRetrofit.getReplayApi(). updateAgreements uses that holder's
 * solutionSandBoxApi instead, and sendLcsRequest uses ShoppingLiveLcsRetrofit. Some methods return
 * the result directly, while others wrap it in a cold Flow, which sends nothing until it is
 * collected and sends again on each collection. Request bodies are built from a model's
 * toJsonObject() string as application/json, and getLiveProducts is the only method that builds
 * paged LiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs.ShoppingLiveLcsRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.like.ShoppingLiveViewerLikeCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.like.ShoppingLiveViewerLikeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveProductPagingSourceFactory
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerLiveReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveSubtitleResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerFaqListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayNoticeListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplyListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.product.ShoppingLiveViewerReplayProductResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no fields, so instances share no state and calls may come in any order.
 */
class ShoppingLiveViewerReplayRepository {

    /**
     * Passes liveId and tr through unchanged; any error from the API call reaches the caller.
     */
    suspend fun fetchLiveInfo(liveId: Long, tr: String): ShoppingLiveViewerLiveInfoResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestLiveInfo(liveId, tr)
    }

    /**
     * Asks the replay API for playback of the given vid through requestVideoHlsUrl.
     */
    suspend fun fetchVideoPlayBack(vid: String): ShoppingLiveVideoPlayBackResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestVideoHlsUrl(vid)
    }

    suspend fun fetchReplayExtras(liveId: Long, tr: String): ShoppingLiveReplayExtraResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplayExtras(liveId, tr)
    }

    /**
     * Returns the Boolean from the API as is, with no caching.
     */
    suspend fun checkReportExists(liveId: Long): Boolean {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestExistReport(liveId)
    }

    suspend fun fetchFaqList(liveId: Long): ShoppingLiveViewerFaqListResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestFaqList(liveId = liveId)
    }

    suspend fun fetchSubscribeState(channelId: Long): ShoppingLiveViewerSubscribeResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestIsSubscribe(channelId = channelId)
    }

    /**
     * The broadcast id is sent under the API's broadcastId parameter.
     */
    suspend fun fetchPromotions(liveId: Long): ShoppingLivePromotionsResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestPromotions(broadcastId = liveId)
    }

    /**
     * The flow emits exactly one value per collection, and only after the request finishes; a
     * failed request throws to the collector instead.
     */
    suspend fun fetchReplayCount(liveId: Long): Flow<ShoppingLiveViewerReplayCountResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplayCount(liveId))
        }
    }

    suspend fun fetchReplyList(liveId: Long): ShoppingLiveViewerReplyListResult {
        // The other two arguments are fixed at null and 20, so callers cannot change them.
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplyList(liveId, null, 20)
    }

    /**
     * Unit is emitted only after the issuance call returns, so a collector can treat that emission
     * as success; if the call throws, nothing is emitted.
     */
    suspend fun fetchSubscribeCouponsIssuance(channelId: Long): Flow<Unit> {
        return flow {
            ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestSubscribeCouponsIssuance(channelId = channelId)
            emit(Unit)
        }
    }

    /**
     * Cold: the subtitle check runs each time the returned flow is collected.
     */
    suspend fun fetchSubtitleValid(liveId: Long): Flow<ShoppingLiveSubtitleResult> {
        return flow {
            emit(
                ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestSubtitleValid(
                    liveId = liveId
                )
            )
        }
    }

    /**
     * Fire-and-forget call whose response is not read.
     */
    suspend fun markWatched(liveId: Long) {
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestWatched(liveId)
    }

    /**
     * count and status are packed into a ShoppingLiveViewerLikeCreate and sent as a JSON request
     * body; the API's like result is returned.
     */
    suspend fun postLike(liveId: Long, count: Int, status: String): ShoppingLiveViewerLikeResult {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestLike(
            liveId,
            ShoppingLiveViewerLikeCreate(count, status).toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
    }

    /**
     * Each collection of the flow repeats the lounge request.
     */
    suspend fun fetchLounge(liveId: Long, tr: String): Flow<ShoppingLiveLoungeResult> {
        return flow { emit(ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestLounge(liveId, tr)) }
    }

    suspend fun fetchCustomBanner(broadcastId: Long): Flow<ShoppingLiveViewerCustomBannerResult> {
        return flow { emit(ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestCustomBanner(broadcastId)) }
    }

    /**
     * Emits one coupon list per collection of the returned flow.
     */
    suspend fun fetchCoupons(broadcastId: Long): Flow<ShoppingLiveViewerCouponListResult> {
        return flow { emit(ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestCoupons(broadcastId)) }
    }

    suspend fun updateAgreements(types: Array<String>) {
        // The spread copies types into a new Array<String?>. Kotlin arrays are invariant, so an
        // Array<String> cannot be passed where Array<String?> is expected.
        ShoppingLiveViewerSandBoxRetrofit.solutionSandBoxApi.requestNoneNaverAuthTypeAgreementUpdate(arrayOf<String?>(*types))
    }

    /**
     * Returns the list from the API as is, with no filtering.
     */
    suspend fun fetchAgreements(): List<ShoppingLiveViewerAgreementResult> {
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestAgreementIsAccepted()
    }

    /**
     * size defaults to 100 when the caller leaves it out.
     */
    suspend fun fetchReplayChatList(
        liveId: Long,
        includeBeforeComment: Boolean,
        lastCommentNo: Long,
        lastCreatedAtMilli: Long,
        size: Int = 100
    ): ShoppingLiveViewerReplayChatListResult {
        // The three paging values are forwarded in the same order they are declared.
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplayChatList(liveId, includeBeforeComment, lastCommentNo, lastCreatedAtMilli, size)
    }

    suspend fun reportChat(liveId: Long, commentNo: Long) {
        // The comment number is wrapped in ShoppingLiveViewerReportCreate and sent as a JSON body
        // alongside liveId.
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestChatReport(liveId, ShoppingLiveViewerReportCreate(commentNo).toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull()))
    }

    suspend fun fetchReplayNoticeList(
        liveId: Long,
        includeBefore: Boolean,
        next: Long
    ): ShoppingLiveViewerReplayNoticeListResult {
        // includeBefore and next are forwarded unchanged, so the caller keeps track of the cursor
        // between pages.
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplayNoticeList(liveId, includeBefore, next)
    }

    suspend fun reportLive(liveId: Long, report: ShoppingLiveViewerLiveReportCreate) {
        // The caller's report model is serialized to a JSON request body; nothing is returned.
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReport(liveId, report.toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull()))
    }

    suspend fun subscribe(
        channelId: Long,
        broadcastId: Long?,
        shortClipId: Long?,
        nightPushAccepted: Boolean,
        smartNotificationAccepted: Boolean,
        requestBody: RequestBody
    ) {
        // The caller builds requestBody; all other parameters are forwarded in the order they are
        // declared.
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestSubscribeOn(channelId, broadcastId, shortClipId, nightPushAccepted, smartNotificationAccepted, requestBody)
    }

    /**
     * broadcastId and shortClipId may be null and are forwarded as null.
     */
    suspend fun unsubscribe(channelId: Long, broadcastId: Long?, shortClipId: Long?) {
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestSubscribeOff(channelId, broadcastId, shortClipId)
    }

    suspend fun fetchReplayProducts(
        liveId: Long,
        includeBefore: Boolean,
        next: Long,
        tr: String
    ): ShoppingLiveViewerReplayProductResult {
        // Same cursor pattern as the notice list, plus the tr value.
        return ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplayProducts(liveId, includeBefore, next, tr)
    }

    suspend fun sendPageView(
        liveId: Long,
        from: String,
        replay: Boolean,
        srk: String,
        statUniqueId: String,
        status: String,
        viewerServiceId: String,
        eventBroadcast: Boolean
    ) {
        // Every argument is positional except eventBroadcast, which is passed by name.
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestPv(
            liveId,
            from,
            replay,
            srk,
            statUniqueId,
            status,
            viewerServiceId,
            eventBroadcast = eventBroadcast
        )
    }

    /**
     * Goes to the LCS API rather than the sandbox replay API, with the URL string passed through
     * unchanged.
     */
    suspend fun sendLcsRequest(lscUrl: String) {
        ShoppingLiveLcsRetrofit.getLcsApi().requestLcs(lscUrl)
    }

    /**
     * collectDurationTime defaults to false, so callers that leave it out send false.
     */
    suspend fun sendDuration(
        liveId: Long,
        durationTime: Int,
        statUniqueId: String,
        status: String,
        viewerServiceId: String,
        collectDurationTime: Boolean = false
    ) {
        // collectDurationTime is passed before viewerServiceId, which is not the order of this
        // method's own parameters.
        ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestDt(
            liveId,
            durationTime,
            statUniqueId,
            status,
            collectDurationTime,
            viewerServiceId
        )
    }

    /**
     * Not suspending: it returns LiveData whose pages load as it is observed. Pages hold 30 items,
     * and with placeholders off the list grows as pages arrive instead of reserving empty slots.
     */
    fun getLiveProducts(info: ShoppingLiveViewerProductPagingSourceInfo): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        return ShoppingLiveViewerLiveProductPagingSourceFactory(info)
            .toLiveData(PagedList.Config.Builder().setPageSize(30).setEnablePlaceholders(false).build())
    }

    suspend fun fetchRecommendPopup(
        liveId: Long,
        nextKey: String?,
        timeout: Long
    ): Flow<ShoppingLiveViewerRecommendPopupListResult> {
        return flow {
            // withTimeout cancels the request and throws TimeoutCancellationException to the
            // collector once timeout milliseconds pass. For example, with timeout 3000 a response
            // that takes 4 seconds is never emitted, and a timeout of zero or less fails at once.
            val response = withTimeout(timeMillis = timeout) {
                ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestReplayRecommendPopup(liveId, nextKey)
            }
            // emit sits outside the timeout, so time the collector spends handling the value does
            // not count against the limit.
            emit(response)
        }
    }

    suspend fun fetchCardBenefit(liveId: Long): Flow<ShoppingLiveViewerCardBenefitResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestCardBenefit(liveId = liveId))
        }
    }

    /**
     * The whole productNos list goes in one request, and one result is emitted.
     */
    suspend fun fetchProductMaxDiscount(productNos: List<Long>): Flow<ShoppingLiveProductMaxDiscountListResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestProductMaxDiscount(productNos = productNos))
        }
    }

    suspend fun issueCoupons(channelId: Long, couponList: List<String>): Flow<Unit> {
        return flow {
            // channelId is sent as the API's channelNo, and the coupon strings are sent as
            // couponPublicationNos.
            ShoppingLiveViewerSandBoxRetrofit.getReplayApi().requestCouponsIssuance(channelNo = channelId, couponPublicationNos = couponList)
            // As with subscribe-coupon issuance, Unit is emitted only after the request returns
            // without throwing.
            emit(Unit)
        }
    }
}
