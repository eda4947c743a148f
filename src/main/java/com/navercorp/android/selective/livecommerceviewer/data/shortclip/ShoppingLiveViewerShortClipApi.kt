/*
 * Declares the short clip viewer's HTTP endpoints as Retrofit suspend functions, so each call must
 * run inside a coroutine and resolves against the Retrofit base URL. Path placeholders such as
 * {shortclipId} and {channelId} are filled from the annotated arguments, and query values are
 * URL-encoded. Methods that return a model type have the body converted to that type and throw
 * HttpException on a non-2xx status. Methods that return Response<Unit> hand back the raw response
 * instead, so the caller must check its status. Methods with no return type discard the body.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerProductListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupShortClipListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.like.ShoppingLiveViewerShortClipLikeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipRewardResult
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerShortClipApi {

    /**
     * tr is a non-null String, so this query parameter is sent on every request.
     */
    @GET("v1/shortclip/{shortclipId}/lounge")
    suspend fun requestShortClipLounge(
        @Path("shortclipId") shortClipId: Long,
        @Query("tr") tr: String,
    ): ShoppingLiveLoungeResult

    @GET("v1/shortclip/{shortclipId}")
    suspend fun requestShortClipInfo(
        @Path("shortclipId") shortClipId: Long,
        @Query(value = "tr") tr: String,
    ): ShoppingLiveViewerShortClipResult

    @GET("v1/shortclip/{shortclipId}/related-broadcast")
    suspend fun requestRelatedBroadcast(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveViewerShortClipRelatedBroadcastResult

    /**
     * nextKey is non-null, so the parameter is always sent; the result type carries the
     * recommended short clips for one request.
     */
    @GET("v1/shortclip/{shortclipId}/recommend-popup")
    suspend fun requestShortClipRecommendPopup(
        @Path("shortclipId") shortClipId: Long,
        @Query(value = "nextKey") nextKey: String,
    ): ShoppingLiveViewerRecommendPopupShortClipListResult

    /**
     * page and size go out as plain integer queries; the generic argument tells the converter to
     * read each product entry as ShoppingLiveViewerShortClipProductResult.
     */
    @GET("v1/shortclip/{shortclipId}/products")
    suspend fun requestProductList(
        @Path("shortclipId") shortClipId: Long,
        @Query("attachmentType") attachmentType: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("tr") tr: String,
    ): ShoppingLiveViewerProductListResult<ShoppingLiveViewerShortClipProductResult>

    @GET("v1/shortclip/{shortclipId}/coupons")
    suspend fun requestCoupons(
        @Path("shortclipId") shortCLipId: Long,
    ): ShoppingLiveViewerCouponListResult

    /**
     * Each list element becomes a repeated query parameter, so [10, 20] is sent as
     * productNos=10&productNos=20; an empty list adds no productNos parameter at all.
     */
    @GET("v1/shopping-products/discount")
    suspend fun requestProductMaxDiscount(
        @Query("productNos") productNos: List<Long>,
    ): ShoppingLiveProductMaxDiscountListResult

    @GET("v1/shortclip/{shortclipId}/counts")
    suspend fun requestShortClipCount(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveViewerShortClipCountResult

    /**
     * The RequestBody is sent as given, including its own media type; Response<Unit> does not
     * throw on HTTP errors, so a failed status is only visible through the returned response.
     */
    @POST("v1/shortclip/events/duration-time")
    suspend fun requestDt(
        @Body requestBody: RequestBody,
    ): Response<Unit>

    /**
     * The return type is nullable, so an empty response body resolves to null instead of throwing.
     */
    @POST("v1/shortclip/{shortclipId}/like")
    suspend fun requestLike(
        @Path("shortclipId") shortClipId: Long,
        @Body requestBody: RequestBody,
    ): ShoppingLiveViewerShortClipLikeResult?

    @GET("v1/shortclip/{shortclipId}/event-banner")
    suspend fun requestEventBanner(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveEventBannerListResult

    /**
     * Works like requestDt: a raw body and a Response<Unit> that the caller must inspect for
     * success.
     */
    @POST("v1/shortclip/events/view")
    suspend fun requestPv(
        @Body requestBody: RequestBody,
    ): Response<Unit>

    @GET("v1/shortclip/{shortclipId}/custom-banner")
    suspend fun requestCustomBanner(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveViewerCustomBannerResult

    @GET("v1/shortclip/{shortclipId}/benefit-banner")
    suspend fun requestShortClipCardBenefit(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveViewerCardBenefitResult

    /**
     * The fixed needTimeMachine=true query is part of the relative URL and is sent on every call,
     * while liveId fills the {broadcastId} path segment.
     */
    @GET("v1/broadcast/{broadcastId}?needTimeMachine=true")
    suspend fun requestLiveInfo(
        @Path("broadcastId") liveId: Long,
    ): ShoppingLiveViewerLiveInfoResult

    /**
     * With no return type the response body is ignored, but a non-2xx status still throws.
     */
    @POST("v1/shortclip/{shortclipId}/declaration")
    suspend fun requestReport(
        @Path("shortclipId") shortClipId: Long,
        @Body request: RequestBody,
    )

    /**
     * The converter reads the whole response body as a single Boolean.
     */
    @GET("v1/shortclip/{shortclipId}/exist-declaration")
    suspend fun requestExistReport(
        @Path("shortclipId") shortClipId: Long,
    ): Boolean

    @GET("v1/channels/{channelId}/is-subscribed")
    suspend fun requestIsSubscribe(
        @Path("channelId") channelId: Long,
    ): ShoppingLiveViewerSubscribeResult

    /**
     * Retrofit omits a query parameter whose value is null, so broadcastId, shortclipId, both or
     * neither may appear on the request.
     */
    @DELETE("v1/channels/{channelId}/unsubscribe")
    suspend fun requestSubscribeOff(
        @Path("channelId") channelId: Long,
        @Query("broadcastId") broadcastId: Long?,
        @Query(value = "shortclipId") shortclipId: Long?,
    )

    /**
     * The two Boolean flags are always sent as true or false, while the nullable ids are dropped
     * when null, as in requestSubscribeOff.
     */
    @POST("v1/channels/{channelId}/subscribe")
    suspend fun requestSubscribeOn(
        @Path("channelId") channelId: Long,
        @Query("broadcastId") broadcastId: Long?,
        @Query(value = "shortclipId") shortclipId: Long?,
        @Query("nightPushAccepted") nightPushAccepted: Boolean,
        @Query("smartNotificationAccepted") smartNotificationAccepted: Boolean,
        @Body requestBody: RequestBody,
    )

    @POST("v1/shortclip/{shortclipId}/watched")
    suspend fun requestShortClipWatched(
        @Path("shortclipId") shortClipId: Long,
    )

    /**
     * Uses the v2 prefix and a {channelNo} segment; each coupon publication number becomes its own
     * couponPublicationNos query entry.
     */
    @POST("v2/members/{channelNo}/coupons")
    suspend fun requestCouponsIssuance(
        @Path("channelNo") channelNo: Long,
        @Query(value = "couponPublicationNos") couponPublicationNos: List<String>,
    )

    /**
     * Also a POST without a body; only the channel id in the path tells the server which channel
     * to use.
     */
    @POST("v1/channels/{channelId}/issue-subscribe-coupons")
    suspend fun requestSubscribeCouponsIssuance(
        @Path("channelId") channelId: Long,
    )

    /**
     * Reads rewards under the v2 prefix, while posting a reward in requestPostShortClipRewards
     * uses the v1 prefix on the same resource path.
     */
    @GET("v2/shortclip/{shortclipId}/rewards")
    suspend fun requestShortClipRewards(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveViewerShortClipRewardsResult

    /**
     * The reward request is a caller-built RequestBody, and the reply is converted to
     * ShortClipRewardResult.
     */
    @POST("v1/shortclip/{shortclipId}/rewards")
    suspend fun requestPostShortClipRewards(
        @Path("shortclipId") shortClipId: Long,
        @Body requestBody: RequestBody,
    ): ShortClipRewardResult

    /**
     * vid is sent as a query value rather than a path segment, and the result is converted to
     * ShoppingLiveVideoPlayBackResult.
     */
    @GET("v2/video/hls-url")
    suspend fun requestVideoHlsUrl(
        @Query("vid") vid: String,
    ): ShoppingLiveVideoPlayBackResult
}
