/*
 * Wraps the live viewer's remote endpoints so that view models can call them without touching
 * Retrofit. The class holds no state, and every method fetches the API object again on each call.
 * Results come back in three styles. Plain suspend calls return the response directly. Cold `Flow`
 * builders send their request only when collected. RxJava `Single` and `Completable` values are
 * passed through `applyIoMainSchedulers` and left for the caller to subscribe to. JSON bodies are
 * built here from request models, and product lists are paged through a `LiveData` source.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs.ShoppingLiveLcsRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.like.ShoppingLiveViewerLikeCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.like.ShoppingLiveViewerLikeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerLiveNoticeCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerLiveReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerChatCreate
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.LiveSessionIoResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Has no fields, so separate instances behave the same and can be created freely.
 */
class ShoppingLiveViewerLiveRepository {

    suspend fun loadLiveInfo(
        liveId: Long,
        tr: String
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLiveInfo(liveId, tr)

    suspend fun loadVideoHlsUrl(
        vid: String
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestVideoHlsUrl(vid)

    /**
     * Building the flow does not suspend. The request is sent each time the flow is collected, so
     * collecting it twice makes two network calls.
     */
    suspend fun groupLiveInfoFlow(
        groupId: Long,
        liveId: Long
    ): Flow<ShoppingLiveViewerGroupLiveInfoResult> = flow {
        emit(
            ShoppingLiveViewerSandBoxRetrofit.getLiveApi()
                .requestGroupLiveInfo(groupId, liveId)
        )
    }

    /**
     * The `next` value is passed through unchanged; how a caller obtains the next cursor depends
     * on the chat list result.
     */
    suspend fun loadLiveChatList(
        liveId: Long,
        next: Long
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLiveChatList(
        liveId,
        next
    )

    suspend fun checkExistReport(
        liveId: Long
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestExistReport(liveId)

    suspend fun groupLiveCountFlow(
        groupId: Long
    ): Flow<ShoppingLiveViewerGroupLiveCountResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestGroupLiveCount(groupId))
    }

    suspend fun checkSubscribe(
        channelId: Long
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestIsSubscribe(channelId)

    suspend fun loadLivePlayback(
        liveId: Long,
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLivePlayback(liveId)

    suspend fun loadPromotions(
        liveId: Long
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestPromotions(liveId)

    suspend fun loadShareUrl(
        liveId: Long
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestShareUrl(liveId)

    /**
     * Emits `Unit` only after the request returns. If the call throws, the flow fails with that
     * exception and nothing is emitted.
     */
    suspend fun subscribeCouponsIssuanceFlow(channelId: Long): Flow<Unit> = flow {
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestSubscribeCouponsIssuance(channelId)
        emit(Unit)
    }

    /**
     * The response is ignored, so any exception the call throws is the only result a caller sees.
     */
    suspend fun sendWatched(
        liveId: Long
    ) {
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestWatched(liveId)
    }

    suspend fun customBannerFlow(
        broadcastId: Long
    ): Flow<ShoppingLiveViewerCustomBannerResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestCustomBanner(broadcastId))
    }

    /**
     * Nothing is subscribed here. The returned `Single` only does work once the caller subscribes.
     */
    fun loadRxPlayback(
        liveId: Long
    ): Single<ShoppingLiveVideoPlayBackResult> = ShoppingLiveViewerSandBoxRetrofit.getLiveApi()
        .requestRxPlayback(liveId)
        .applyIoMainSchedulers()

    suspend fun deleteLiveNotice(
        noticeId: Long,
        liveId: Long
    ) {
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestDeleteLiveNotice(noticeId, liveId)
    }

    suspend fun eventBannerFlow(liveId: Long): Flow<ShoppingLiveEventBannerListResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestEventBanner(liveId))
    }

    /**
     * Returns a `Completable` that carries only success or failure. The caller must subscribe for
     * the connection notice to be sent.
     */
    fun sessionConnected(
        liveId: Long,
        statUniqueId: String
    ): Completable = ShoppingLiveViewerSandBoxRetrofit.getLiveApi()
        .requestSessionConnected(liveId, statUniqueId)
        .applyIoMainSchedulers()

    /**
     * Each field of `requestParams` goes to its named API parameter. The names keep the many
     * same-typed fields from being swapped if the API's parameter order changes.
     */
    suspend fun loadLiveExtras(
        liveId: Long,
        requestParams: ShoppingLiveExtraRequestParams
    ) = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLiveExtras(
        liveId = liveId,
        statUniqueId = requestParams.statUniqueId,
        extraAuthority = requestParams.extraAuthority,
        extraCount = requestParams.extraCount,
        hasBridge = requestParams.hasBridge,
        recentNotice = requestParams.recentNotice,
        rewardConfig = requestParams.rewardConfig,
        shareRebatePolicy = requestParams.shareRebatePolicy,
        benefits = requestParams.benefits,
        replyCommentCount = requestParams.replyCommentCount,
        viewerServiceId = requestParams.viewerServiceId,
        polling = requestParams.polling,
        tr = requestParams.tr
    )

    suspend fun couponsFlow(
        broadcastId: Long
    ): Flow<ShoppingLiveViewerCouponListResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestCoupons(broadcastId))
    }

    suspend fun loungeFlow(liveId: Long, tr: String): Flow<ShoppingLiveLoungeResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLounge(liveId, tr))
    }

    /**
     * The JSON body is built once, when `likeFlow` is called, and not on each collection. Every
     * collection of the returned flow sends that same body.
     */
    suspend fun likeFlow(
        liveId: Long,
        count: Int,
        status: String
    ): Flow<ShoppingLiveViewerLikeResult> {
        val requestRequiredParams = ShoppingLiveViewerLikeCreate(count, status)
        // Serializes the model to a JSON object, then to a string, and wraps it with the
        // `application/json` media type. The other write methods below build their bodies the same
        // way.
        val requestBody = requestRequiredParams.toJsonObject().toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLike(liveId, requestBody))
        }
    }

    /**
     * Sends only the comment number in the body; the live id travels as a separate argument.
     */
    suspend fun reportChat(
        liveId: Long,
        commentNo: Long
    ) {
        val requestRequiredParams = ShoppingLiveViewerReportCreate(commentNo)
        val requestBody = requestRequiredParams.toJsonObject().toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestChatReport(liveId, requestBody)
    }

    suspend fun createChat(
        liveId: Long,
        contents: String,
        status: String,
        commentType: String
    ): ShoppingLiveViewerLiveChatResult {
        // The chat model passes through `getDisplayNickNameIfLiveSolution` before serialization,
        // so the body holds whatever that call returns, not the raw constructor values.
        val requestRequiredParams = ShoppingLiveViewerChatCreate(contents, commentType)
            .getDisplayNickNameIfLiveSolution()
        val requestBody = requestRequiredParams.toJsonObject().toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        // Unlike the other write methods, this one returns the server's result so the caller can
        // use the created chat.
        return ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestCreateChat(liveId, status, requestBody)
    }

    suspend fun createLiveNotice(
        notice: ShoppingLiveViewerLiveNoticeCreate
    ) {
        val requestBody = notice.toJsonObject().toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestCreateLiveNotice(requestBody)
    }

    suspend fun sendReport(
        liveId: Long,
        report: ShoppingLiveViewerLiveReportCreate
    ) {
        val requestBody = report.toJsonObject().toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestReport(liveId, requestBody)
    }

    suspend fun updateNoneNaverAuthTypeAgreement(
        types: Array<String>
    ) {
        // Kotlin arrays are invariant, so an `Array<String>` cannot be passed where
        // `Array<String?>` is expected. The spread copies the elements into a new array of the
        // nullable type. This call also uses `solutionSandBoxApi` and not `getLiveApi()`.
        ShoppingLiveViewerSandBoxRetrofit.solutionSandBoxApi.requestNoneNaverAuthTypeAgreementUpdate(arrayOf<String?>(*types))
    }

    /**
     * Takes no arguments and returns the agreement list as delivered by the API.
     */
    suspend fun loadAgreementIsAccepted(
    ): List<ShoppingLiveViewerAgreementResult> = ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestAgreementIsAccepted()

    /**
     * `broadcastId` and `shortClipId` may be null and are forwarded as is. The caller supplies a
     * ready-made `requestBody`, unlike the JSON-building methods above.
     */
    suspend fun subscribeOn(
        channelId: Long,
        broadcastId: Long?,
        shortClipId: Long?,
        nightPushAccepted: Boolean,
        smartNotificationAccepted: Boolean,
        requestBody: RequestBody
    ) {
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestSubscribeOn(
            channelId,
            broadcastId,
            shortClipId,
            nightPushAccepted,
            smartNotificationAccepted,
            requestBody
        )
    }

    suspend fun subscribeOff(
        channelId: Long,
        broadcastId: Long?,
        shortClipId: Long?
    ) {
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestSubscribeOff(
            channelId,
            broadcastId,
            shortClipId
        )
    }

    /**
     * Forwards every argument in the same order the API method takes them.
     */
    suspend fun sendPv(
        liveId: Long,
        from: String,
        replay: Boolean,
        srk: String,
        statUniqueId: String,
        status: String,
        viewerServiceId: String,
        eventBroadcast: Boolean
    ) {
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestPv(
            liveId,
            from,
            replay,
            srk,
            statUniqueId,
            status,
            viewerServiceId,
            eventBroadcast
        )
    }

    suspend fun sendDt(
        liveId: Long,
        durationTime: Int,
        statUniqueId: String,
        status: String,
        viewerServiceId: String,
        collectDurationTime: Boolean = false
    ) {
        // The argument order differs from this method's signature: `collectDurationTime` goes
        // before `viewerServiceId`. Keep that order if either signature changes.
        // `collectDurationTime` defaults to false when omitted.
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestDt(
            liveId, durationTime, statUniqueId, status, collectDurationTime, viewerServiceId
        )
    }

    /**
     * Like `sessionConnected`, the returned `Single` does nothing until subscribed.
     */
    fun sessionIo(
        liveId: Long,
        statUniqueId: String
    ): Single<LiveSessionIoResult> = ShoppingLiveViewerSandBoxRetrofit.getLiveApi()
        .requestSessionIo(liveId, statUniqueId)
        .applyIoMainSchedulers()

    /**
     * Goes through a separate Retrofit client and takes the full target URL from the caller, not
     * an id.
     */
    suspend fun loadLcs(lcsUrl: String) {
        ShoppingLiveLcsRetrofit.getLcsApi().requestLcs(lcsUrl)
    }

    fun productPagedList(
        info: ShoppingLiveViewerProductPagingSourceInfo
    ): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        // Loads 30 items per page. With placeholders disabled, the list holds only items already
        // loaded, so its size grows as pages arrive and not up front.
        val config = PagedList.Config.Builder()
            .setPageSize(30)
            .setEnablePlaceholders(false)
            .build()
        // Each call creates a new factory and a new `LiveData`. Observers of an earlier result do
        // not see a list built by a later call.
        return ShoppingLiveViewerLiveProductPagingSourceFactory(info).toLiveData(config)
    }

    suspend fun recommendPopupFlow(
        liveId: Long,
        nextKey: String,
        timeout: Long
    ): Flow<ShoppingLiveViewerRecommendPopupListResult> = flow {
        // Only the request runs inside the timeout, given in milliseconds. If it takes longer,
        // `TimeoutCancellationException` ends the flow with that error. A zero or negative timeout
        // throws at once. `emit` runs after the timeout block through `also`, so a slow collector
        // is never counted against the timeout.
        withTimeout(timeout) {
            ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestLiveRecommendPopup(liveId, nextKey)
        }.also { emit(it) }
    }

    suspend fun couponsIssuanceFlow(
        channelId: Long,
        couponList: List<String>
    ): Flow<Unit> = flow {
        // As with the subscribe variant above, `Unit` is emitted only once the issuance request
        // completes without throwing.
        ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestCouponsIssuance(channelId, couponList)
        emit(Unit)
    }

    suspend fun cardBenefitFlow(
        liveId: Long
    ): Flow<ShoppingLiveViewerCardBenefitResult> = flow {
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestCardBenefit(liveId))
    }

    suspend fun productMaxDiscountFlow(
        productNos: List<Long>
    ): Flow<ShoppingLiveProductMaxDiscountListResult> = flow {
        // `toMutableList` copies the ids into a new list. Later changes to the caller's list do
        // not affect the list handed to the request.
        emit(ShoppingLiveViewerSandBoxRetrofit.getLiveApi().requestProductMaxDiscount(productNos.toMutableList()))
    }
}
