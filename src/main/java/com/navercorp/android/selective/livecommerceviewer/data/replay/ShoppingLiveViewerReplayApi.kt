/*
 * Declares the replay viewer's HTTP endpoints as a Retrofit interface. Each suspend function
 * becomes one request: its @Path values fill the relative URL and its @Query values are added as
 * parameters. Functions with no declared return type finish with Unit and ignore the response
 * body. The others return the body converted into the listed model. The functions share no state
 * and need no call order, and a failed HTTP call reaches the caller as a thrown exception instead
 * of a return value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.like.ShoppingLiveViewerLikeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveSubtitleResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerFaqListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayNoticeListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplyListResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.extraresult.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.product.ShoppingLiveViewerReplayProductResult

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerReplayApi {

    /**
     * Posts a duration-time event for the broadcast. Every parameter is non-null, so all six
     * values are sent on each call, and collectDurationTime goes out as the text true or false.
     */
    @Suppress("LongParameterList")
    @GET("v1/broadcast/{id}/events/duration-time")
    suspend fun requestDt(
        @Path("id") liveId: Long,
        @Query("durationTime") durationTime: Int,
        @Query("statUniqueId") statUniqueId: String,
        @Query("status") status: String,
        @Query("collectDurationTime") collectDurationTime: Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
    )

    @GET("v1/broadcast/{broadcastId}/counts")
    suspend fun requestReplayCount(
        @Path("broadcastId") liveId: Long,
    ): ShoppingLiveViewerReplayCountResult

    /**
     * Sends a view event with seven required query values. The replay and eventBroadcast booleans
     * are always sent, never left out.
     */
    @GET("v1/broadcast/{id}/events/view")
    @Suppress("LongParameterList")
    suspend fun requestPv(
        @Path("id") liveId: Long,
        @Query("from") from: String,
        @Query("replay") replay: Boolean,
        @Query("srk") srk: String,
        @Query("statUniqueId") statUniqueId: String,
        @Query("status") status: String,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("eventBroadcast") eventBroadcast: Boolean,
    )

    /**
     * Pages through replay comments. The result type carries lastCommentNo and lastCreatedAtMilli
     * under the same names as these parameters, so a caller can pass them back to ask for the next
     * page.
     */
    @GET("v1/broadcast/{id}/replays/comments")
    @Suppress("LongParameterList")
    suspend fun requestReplayChatList(
        @Path("id") liveId: Long,
        @Query("includeBeforeComment") includeBeforeComment: Boolean,
        @Query("lastCommentNo") lastCommentNo: Long,
        @Query("lastCreatedAtMilli") lastCreatedAtMilli: Long,
        @Query("size") size: Int,
    ): ShoppingLiveViewerReplayChatListResult

    /**
     * Here next is a non-null Long, unlike the nullable next of requestReplyList, so every call
     * sends a next value.
     */
    @GET("v2/broadcast/{id}/replays/products")
    suspend fun requestReplayProducts(
        @Path("id") liveId: Long,
        @Query("includeBefore") includeBefore: Boolean,
        @Query("next") next: Long,
        @Query("tr") tr: String,
    ): ShoppingLiveViewerReplayProductResult

    @GET("v2/broadcast/{id}/replays/notices")
    suspend fun requestReplayNoticeList(
        @Path("id") liveId: Long,
        @Query("includeBefore") includeBefore: Boolean,
        @Query("next") next: Long,
    ): ShoppingLiveViewerReplayNoticeListResult

    /**
     * A null nextKey is left out of the query by Retrofit, so a call can be made without any key.
     */
    @GET("v1/broadcast/{id}/replays/recommend-popup")
    suspend fun requestReplayRecommendPopup(
        @Path("id") liveId: Long,
        @Query("nextKey") nextKey: String?,
    ): ShoppingLiveViewerRecommendPopupListResult

    @GET("v2/broadcast/{broadcastId}/replays/extras")
    suspend fun requestReplayExtras(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String,
    ): ShoppingLiveReplayExtraResult

    /**
     * The response is decoded straight into a list, with no wrapping result object.
     */
    @GET("v2/user/agreement/is-accepted")
    suspend fun requestAgreementIsAccepted(): List<ShoppingLiveViewerAgreementResult>

    @GET("v1/broadcast/{broadcastId}/benefit-banner")
    suspend fun requestCardBenefit(
        @Path("broadcastId") liveId: Long,
    ): ShoppingLiveViewerCardBenefitResult

    /**
     * The caller builds the RequestBody, including its media type, and Retrofit sends it unchanged
     * as the POST body.
     */
    @POST("v1/broadcast/{id}/comment-report")
    suspend fun requestChatReport(
        @Path("id") liveId: Long,
        @Body requestBody: RequestBody,
    )

    @GET("v1/broadcast/{broadcastId}/coupons")
    suspend fun requestCoupons(
        @Path("broadcastId") broadcastId: Long,
    ): ShoppingLiveViewerCouponListResult

    @POST("v2/members/{channelNo}/coupons")
    suspend fun requestCouponsIssuance(
        @Path("channelNo") channelNo: Long,
        @Query("couponPublicationNos") couponPublicationNos: List<String>,
    )

    @GET("v1/broadcast/{broadcastId}/custom-banner")
    suspend fun requestCustomBanner(
        @Path("broadcastId") broadcastId: Long,
    ): ShoppingLiveViewerCustomBannerResult

    /**
     * Returns the response body converted straight to a Boolean, with no result wrapper.
     */
    @GET("v1/broadcast/{id}/exist-declaration?")
    suspend fun requestExistReport(
        @Path("id") liveId: Long,
    ): Boolean

    @GET("v2/broadcast/{id}/faqs")
    suspend fun requestFaqList(
        @Path("id") liveId: Long,
    ): ShoppingLiveViewerFaqListResult

    @GET("v1/channels/{channelId}/is-subscribed")
    suspend fun requestIsSubscribe(
        @Path("channelId") channelId: Long,
    ): ShoppingLiveViewerSubscribeResult

    @POST("v1/broadcast/{id}/like")
    suspend fun requestLike(
        @Path("id") liveId: Long,
        @Body requestBody: RequestBody,
    ): ShoppingLiveViewerLikeResult

    /**
     * The URL template already holds needTimeMachine=true, and Retrofit appends tr after it. The
     * request is then v1/broadcast/{id}?needTimeMachine=true&tr=value.
     */
    @GET("v1/broadcast/{broadcastId}?needTimeMachine=true")
    suspend fun requestLiveInfo(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String,
    ): ShoppingLiveViewerLiveInfoResult

    @GET("v1/broadcast/{broadcastId}/lounge")
    suspend fun requestLounge(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String,
    ): ShoppingLiveLoungeResult

    /**
     * Each product number becomes its own productNos parameter. Two numbers give
     * productNos=a&productNos=b.
     */
    @GET("v1/shopping-products/discount")
    suspend fun requestProductMaxDiscount(
        @Query("productNos") productNos: List<Long>,
    ): ShoppingLiveProductMaxDiscountListResult

    @GET("v1/promotions")
    suspend fun requestPromotions(
        @Query("broadcastId") broadcastId: Long,
    ): ShoppingLivePromotionsResult

    /**
     * A null next or size is left out of the query, so the server receives only the values that
     * were given.
     */
    @GET("v1/broadcast/{id}/reply-comments")
    suspend fun requestReplyList(
        @Path("id") liveId: Long,
        @Query("next") next: Long?,
        @Query("size") size: Int?,
    ): ShoppingLiveViewerReplyListResult

    @POST("v1/broadcast/{id}/declaration")
    suspend fun requestReport(
        @Path("id") liveId: Long,
        @Body request: RequestBody,
    )

    @POST("v1/channels/{channelId}/issue-subscribe-coupons")
    suspend fun requestSubscribeCouponsIssuance(
        @Path("channelId") channelId: Long,
    )

    /**
     * Both IDs are nullable, and a null one is left out of the query. A caller can therefore send
     * only the broadcast ID or only the short-clip ID.
     */
    @DELETE("v1/channels/{channelId}/unsubscribe")
    suspend fun requestSubscribeOff(
        @Path("channelId") channelId: Long,
        @Query("broadcastId") broadcastId: Long?,
        @Query("shortclipId") shortClipId: Long?,
    )

    /**
     * The two notification flags are always sent as true or false, and the null IDs are dropped as
     * in requestSubscribeOff. Unlike the unsubscribe call, this one also needs a request body.
     */
    @Suppress("LongParameterList")
    @POST("v1/channels/{channelId}/subscribe")
    suspend fun requestSubscribeOn(
        @Path("channelId") channelId: Long,
        @Query("broadcastId") broadcastId: Long?,
        @Query("shortclipId") shortClipId: Long?,
        @Query("nightPushAccepted") nightPushAccepted: Boolean,
        @Query("smartNotificationAccepted") smartNotificationAccepted: Boolean,
        @Body requestBody: RequestBody,
    )

    @GET("v1/broadcast/{broadcastId}/subtitles-info")
    suspend fun requestSubtitleValid(
        @Path("broadcastId") liveId: Long,
    ): ShoppingLiveSubtitleResult

    @GET("v2/video/hls-url")
    suspend fun requestVideoHlsUrl(
        @Query("vid") vid: String,
    ): ShoppingLiveVideoPlayBackResult

    /**
     * Posts to the watched path with no body and ignores the reply.
     */
    @POST("v1/broadcast/{broadcastId}/watched")
    suspend fun requestWatched(
        @Path("broadcastId") liveId: Long,
    )
}
