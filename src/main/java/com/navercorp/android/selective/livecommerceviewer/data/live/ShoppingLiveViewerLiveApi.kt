/*
 * Declares the HTTP endpoints the live viewer calls for broadcast details, products, chat, likes,
 * reports, subscriptions, coupons, banners, playback and view statistics. Retrofit generates the
 * implementation from the annotations. Each call puts its id into a relative path, which resolves
 * against the Retrofit base URL. It then adds the @Query arguments to the query string and sends
 * any @Body RequestBody unchanged. Suspend methods return the converted body directly, and those
 * with no return type drop it. requestRxPlayback, requestSessionIo and requestSessionConnected
 * return RxJava Single or Completable instead, so the Retrofit instance needs an RxJava2 call
 * adapter. The interface keeps no state between calls.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live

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
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveViewerProductListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerShareUrlResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.LiveSessionIoResult

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("unused", "KDocUnresolvedReference", "unused", "unused")
interface ShoppingLiveViewerLiveApi {
    /**
     * 라이브 구성 조회 API (사용자 영역)
     */
    @GET("v1/broadcast/{broadcastId}/lounge")
    suspend fun requestLounge(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveLoungeResult

    /**
     * 라이브 조회 API(TimeMachine)
     */
    @GET("v1/broadcast/{broadcastId}?needTimeMachine=true")
    suspend fun requestLiveInfo(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveViewerLiveInfoResult

    /**
     * 실시간 라이브 상품 리스트 조회
     */
    @GET("v1/broadcast/{id}/products")
    suspend fun requestProducts(
        @Path("id") broadcastId: Long,
        @Query("attachmentType") attachmentType: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("tr") tr: String
    ): ShoppingLiveViewerProductListResult<ShoppingLiveProductResult>

    /**
     * 라이브 프로모션 조회 API (사용자 영역)
     */
    @GET("v1/promotions")
    suspend fun requestPromotions(
        @Query("broadcastId") broadcastId: Long
    ): ShoppingLivePromotionsResult

    /**
     * 라이브 recommend Popup 목록 조회
     */
    @GET("v1/broadcast/{id}/lives/recommend-popup")
    suspend fun requestLiveRecommendPopup(
        @Path("id") liveId: Long,
        @Query("nextKey") nextKey: String
    ): ShoppingLiveViewerRecommendPopupListResult

    /**
     * request params info
     *
     * liveId                       Live Id
     * size                         조회 갯수
     * next                         처음 조회시Long.MAX_VALUE, 최하단 조회가능한 값
     *
     * 채팅 히스토리 목록 조회(최신순 정렬)
     */
    @GET("v1/broadcast/{id}/recent-comments")
    suspend fun requestLiveChatList(
        @Path("id") liveId: Long,
        @Query("next") next: Long,
        @Query("size") size: Int = 30
    ): ShoppingLiveViewerLiveChatListResult

    /**
     * 좋아요 조회+통계
     */
    @POST("v1/broadcast/{id}/like")
    suspend fun requestLike(
        @Path("id") liveId: Long,
        @Body requestBody: RequestBody
    ): ShoppingLiveViewerLikeResult

    /**
     * 라이브 상세영역 간 이동 API
     */
    @GET("v3/broadcast/{id}/extras")
    suspend fun requestLiveExtras(
        @Path("id") liveId: Long,
        @Query("statUniqueId") statUniqueId: String,
        @Query("extraAuthority") extraAuthority: Boolean,
        @Query("extraCount") extraCount: Boolean,
        @Query("hasBridge") hasBridge: Boolean,
        @Query("recentNotice") recentNotice: Boolean,
        @Query("rewardConfig") rewardConfig: Boolean,
        @Query("shareRebatePolicy") shareRebatePolicy: Boolean,
        @Query("benefits") benefits: Boolean,
        @Query("replyCommentCount") replyCommentCount: Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("polling") polling: Boolean,
        @Query("tr") tr: String

    ): ShoppingLiveExtraResult

    /**
     *
     * request params info
     * liveId   : Live Id
     * text     : 채팅내용
     * spam     : 스팸여부 0: 스팸아님, 1: 욕설채팅 (false:0, true:1 로 전송)
     * badge    : 예약태그
     */
    @POST("v1/broadcast/{id}/comment")
    suspend fun requestCreateChat(
        @Path("id") liveId: Long,
        @Query("status") status: String,
        @Body requestBody: RequestBody
    ): ShoppingLiveViewerLiveChatResult

    /**
     * 해당 라이브가 신고된적 있는지 조회
     */
    @GET("v1/broadcast/{id}/exist-declaration?")
    suspend fun requestExistReport(
        @Path("id") liveId: Long
    ): Boolean

    /**
     * 라이브 신고 API
     */
    @POST("v1/broadcast/{id}/declaration")
    suspend fun requestReport(
        @Path("id") liveId: Long,
        @Body request: RequestBody
    )

    /**
     * requestBody info
     *
     *      "liveId"    :   liveId
     *      "reportId"  :   신고 사유 항목 id
     *      "desc"      :   신고 등록시 elseReportId 가 0인 경우 전달됨. elseReportId가 0이라면 필수
     */
    @POST("v1/broadcast/{id}/comment-report")
    suspend fun requestChatReport(
        @Path("id") liveId: Long,
        @Body requestBody: RequestBody
    )

    /**
     * 라이브 구독 여부 조회
     */
    @GET("v1/channels/{channelId}/is-subscribed")
    suspend fun requestIsSubscribe(
        @Path("channelId") channelId: Long
    ): ShoppingLiveViewerSubscribeResult


    /**
     * 구독 API (구독 추가)
     */
    @POST("v1/channels/{channelId}/subscribe")
    suspend fun requestSubscribeOn(
        @Path("channelId") channelId: Long,
        @Query("broadcastId") broadcastId: Long?,
        @Query("shortclipId") shortClipId: Long?,
        @Query("nightPushAccepted") nightPushAccepted: Boolean,
        @Query("smartNotificationAccepted") smartNotificationAccepted: Boolean,
        @Body requestBody: RequestBody
    )

    /**
     * 구독 API (구독 해제)
     */
    @DELETE("v1/channels/{channelId}/unsubscribe")
    suspend fun requestSubscribeOff(
        @Path("channelId") channelId: Long,
        @Query("broadcastId") broadcastId: Long?,
        @Query("shortclipId") shortClipId: Long?
    )

    /**
     * 라이브 멤버십 약관조회
     */
    @GET("v2/user/agreement/is-accepted")
    suspend fun requestAgreementIsAccepted(): List<ShoppingLiveViewerAgreementResult>

    /**
     * 라이브 재생 정보 조회, Rx Version
     */
    @Deprecated(message = "requestPlayback 사용해주세요")
    @GET("v2/broadcast/{id}/play-info?needTimeMachine=true")
    fun requestRxPlayback(
        @Path("id") liveId: Long
    ): Single<ShoppingLiveVideoPlayBackResult>

    /**
     * 라이브 재생 정보 조회
     */
    @GET("v2/broadcast/{id}/play-info?needTimeMachine=true")
    suspend fun requestLivePlayback(
        @Path("id") liveId: Long
    ): ShoppingLiveVideoPlayBackResult

    /**
     * Sends vid as a URL-encoded query value, not as a path segment, and adds no needTimeMachine
     * flag. It returns the same result type as the play-info calls, so callers can read both
     * results the same way.
     */
    @GET("v2/video/hls-url")
    suspend fun requestVideoHlsUrl(
        @Query("vid") vid: String
    ): ShoppingLiveVideoPlayBackResult

    /**
     * 그룹 조회
     */
    @GET("v1/broadcast-group/{id}")
    suspend fun requestGroupLiveInfo(
        @Path("id") groupId: Long,
        @Query("broadcastId") broadcastId: Long
    ): ShoppingLiveViewerGroupLiveInfoResult

    /**
     * 그룹라이브 개수 조회
     */
    @GET("v1/broadcast-group/{id}/counts")
    suspend fun requestGroupLiveCount(
        @Path("id") groupId: Long
    ): ShoppingLiveViewerGroupLiveCountResult

    /*
    상품 최대 할인 조회 API
     */
    @GET("v1/shopping-products/discount")
    suspend fun requestProductMaxDiscount(
        @Query("productNos") productNos: MutableList<Long>
    ): ShoppingLiveProductMaxDiscountListResult

    /**
     * 쿠폰 목록 조회
     */
    @GET("v1/broadcast/{broadcastId}/coupons")
    suspend fun requestCoupons(
        @Path("broadcastId") broadcastId: Long
    ): ShoppingLiveViewerCouponListResult

    /*
    쿠폰 발급 API
     */
    @POST("v2/members/{channelNo}/coupons")
    suspend fun requestCouponsIssuance(
        @Path("channelNo") channelNo: Long,
        @Query("couponPublicationNos") couponPublicationNos: List<String>
    )

    /**
     * 이벤트 배너 조회
     */
    @GET("v3/event-banner")
    suspend fun requestEventBanner(
        @Query("broadcastId") liveId: Long
    ): ShoppingLiveEventBannerListResult

    /**
     * 라이브 컨텐츠 공유 리베이트 정책 조회
     */
    @GET("v1/broadcast/{broadcastId}/share-rebate-url")
    suspend fun requestShareUrl(
        @Path("broadcastId") liveId: Long
    ): ShoppingLiveViewerShareUrlResult

    /**
     * 라이브 상품카드 혜택 조회
     */
    @GET("v1/broadcast/{broadcastId}/benefit-banner")
    suspend fun requestCardBenefit(
        @Path("broadcastId") liveId: Long
    ): ShoppingLiveViewerCardBenefitResult

    /*
       마케팅 커넥션 세션 연결 요청
     */
    @GET("v1/broadcast/{id}/auth")
    fun requestSessionIo(
        @Path("id") liveId: Long,
        @Query("statUniqueId") statUniqueId: String
    ): Single<LiveSessionIoResult>

    /*
       마케팅 커넥션 세션 연결 여부 전달
     */
    @GET("v1/broadcast/{id}/auth/connected")
    fun requestSessionConnected(
        @Path("id") liveId: Long,
        @Query("statUniqueId") statUniqueId: String
    ): Completable

    /**
     * PV 이벤트 전송
     */
    @GET("v1/broadcast/{id}/events/view")
    suspend fun requestPv(
        @Path("id") liveId: Long,
        @Query("from") from: String,
        @Query("replay") replay: Boolean,
        @Query("srk") srk: String,
        @Query("statUniqueId") statUniqueId: String,
        @Query("status") status: String,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("eventBroadcast") eventBroadcast: Boolean
    )

    /**
     * DT 이벤트 전송
     */
    @GET("v1/broadcast/{id}/events/duration-time")
    suspend fun requestDt(
        @Path("id") liveId: Long,
        @Query("durationTime") durationTime: Int,
        @Query("statUniqueId") statUniqueId: String,
        @Query("status") status: String,
        @Query("collectDurationTime") collectDurationTime: Boolean,
        @Query("viewerServiceId") viewerServiceId: String
    )

    /**
     * 라이브 커스텀 배너 조회
     */
    @GET("v1/broadcast/{broadcastId}/custom-banner")
    suspend fun requestCustomBanner(
        @Path("broadcastId") broadcastId: Long
    ): ShoppingLiveViewerCustomBannerResult

    /*
      쿠폰 콘텐츠 구독 발급
     */
    @POST("v1/channels/{channelId}/issue-subscribe-coupons")
    suspend fun requestSubscribeCouponsIssuance(
        @Path("channelId") channelId: Long
    )

    /**
     * 공지사항 등록
     */
    @POST("v1/notice")
    suspend fun requestCreateLiveNotice(
        @Body body: RequestBody
    )

    /**
     * 공지사항 삭제
     */
    @DELETE("v1/notice/{id}")
    suspend fun requestDeleteLiveNotice(
        @Path("id") noticeId: Long,
        @Query("broadcastId") broadcastId: Long
    )

    /**
     * 시청 집계 API
     */
    @POST("v1/broadcast/{broadcastId}/watched")
    suspend fun requestWatched(
        @Path("broadcastId") liveId: Long
    )
}
