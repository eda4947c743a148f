/*
 * Forwards short-clip viewer requests to the sandbox Retrofit short-clip API, plus one LCS call
 * and a paged product list. Some methods return the decoded result directly from a suspend call,
 * while others wrap a single request in a cold Flow, so nothing is sent until the Flow is
 * collected and it is sent again on each new collection. Request bodies are built by serializing a
 * model object to JSON and wrapping the text as an application/json RequestBody. The class keeps
 * no state and fetches the API from the shared singleton on every call. Exceptions thrown by a
 * request reach the caller, or the collector for the Flow-returning methods.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs.ShoppingLiveLcsRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveLoungeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCardBenefitResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerCustomBannerResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSubscribeResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.product.ShoppingLiveProductMaxDiscountListResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupShortClipListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerLiveProductPagingSourceFactory
import com.navercorp.android.selective.livecommerceviewer.data.live.ShoppingLiveViewerProductPagingSourceInfo
import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveEventBannerListResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipDtRequest
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipPvRequest
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipRelatedBroadcastResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipReportCreate
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.like.ShoppingLiveViewerShortClipLikeCreate
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.like.ShoppingLiveViewerShortClipLikeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsRequest
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShoppingLiveViewerShortClipRewardsResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipRewardResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.rewards.ShortClipUserActionType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonString
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

/**
 * Has no fields or constructor arguments, so any number of instances behave the same and can be
 * created wherever needed.
 */
class ShoppingLiveViewerShortClipRepository {
    suspend fun fetchShortClipInfo(
        shortClipId: Long,
        tr: String
    ): ShoppingLiveViewerShortClipResult {
        // The tr argument is passed to the API unchanged, and the decoded result is returned
        // directly rather than through a Flow.
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi()
            .requestShortClipInfo(
                shortClipId,
                tr
            )
    }

    suspend fun fetchVideoHlsUrl(vid: String): Flow<ShoppingLiveVideoPlayBackResult> {
        // The request runs inside the flow builder, so it starts only when a collector subscribes
        // and exactly one value is emitted per collection.
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestVideoHlsUrl(vid))
        }
    }

    suspend fun fetchEventBanners(shortClipId: Long): Flow<ShoppingLiveEventBannerListResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestEventBanner(shortClipId))
        }
    }

    suspend fun checkSubscribe(channelId: Long): ShoppingLiveViewerSubscribeResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestIsSubscribe(channelId)
    }

    suspend fun fetchLiveInfo(liveId: Long): ShoppingLiveViewerLiveInfoResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestLiveInfo(liveId)
    }
    suspend fun fetchRelatedBroadcast(shortClipId: Long): Flow<ShoppingLiveViewerShortClipRelatedBroadcastResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestRelatedBroadcast(shortClipId))
        }
    }

    /**
     * Emits the Boolean the API returns for this clip; the check happens again each time the
     * returned Flow is collected.
     */
    suspend fun checkReportExist(shortClipId: Long): Flow<Boolean> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestExistReport(shortClipId))
        }
    }

    suspend fun fetchShortClipCardBenefit(
        shortClipId: Long
    ): Flow<ShoppingLiveViewerCardBenefitResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestShortClipCardBenefit(shortClipId))
        }
    }

    suspend fun fetchShortClipCount(
        shortClipId: Long
    ): Flow<ShoppingLiveViewerShortClipCountResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestShortClipCount(shortClipId))
        }
    }

    suspend fun fetchShortClipRewards(
        shortClipId: Long
    ): ShoppingLiveViewerShortClipRewardsResult {
       // Returns the rewards result directly, unlike postShortClipRewards further down, which
       // sends an action and returns a ShortClipRewardResult.
       return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestShortClipRewards(shortClipId)
    }

    suspend fun markShortClipWatched(
        shortClipId: Long
    ): Flow<Unit> {
        return flow {
            // The API response is discarded; only the fact that the call returned without throwing
            // matters here.
            ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestShortClipWatched(shortClipId)
            // Unit is emitted only after the request finishes, so a collector that sees the value
            // knows the call completed, and a thrown exception ends the Flow with no emission.
            emit(Unit)
        }
    }
    suspend fun issueSubscribeCoupons(channelId: Long): Flow<Unit> {
        return flow {
            // Same shape as markShortClipWatched: the issuance response is ignored, and the single
            // Unit signals that the request returned normally.
            ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestSubscribeCouponsIssuance(channelId)
            emit(Unit)
        }
    }

    suspend fun fetchShortClipLounge(
        shortClipId: Long,
        tr: String
    ): Flow<ShoppingLiveLoungeResult> {
        return flow {
            emit(
                ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestShortClipLounge(
                    shortClipId,
                    tr
                )
            )
        }
    }

    suspend fun likeShortClip(
        id: Long,
        count: Int,
        status: String
    ): ShoppingLiveViewerShortClipLikeResult? {
        // The like body is built from status and count as a JSON object, turned into a string and
        // sent as application/json; the result type is nullable, so callers must handle null.
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestLike(
            id,
            (ShoppingLiveViewerShortClipLikeCreate(status, count).toJsonObject().toString()).toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
        )
    }

    suspend fun fetchCustomBanner(shortClipId: Long): Flow<ShoppingLiveViewerCustomBannerResult> {
        return flow {
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestCustomBanner(shortClipId))
        }
    }
    suspend fun subscribeOn(
        channelId: Long,
        broadcastId: Long?,
        shortclipId: Long?,
        nightPushAccepted: Boolean,
        smartNotificationAccepted: Boolean,
        requestBody: RequestBody
    ) {
        // Unlike the other write calls, the body is taken ready-made from the caller instead of
        // being built from a model here, and nothing is returned.
        ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestSubscribeOn(
            channelId,
            broadcastId,
            shortclipId,
            nightPushAccepted,
            smartNotificationAccepted,
            requestBody
        )
    }

    suspend fun subscribeOff(
        channelId: Long,
        broadcastId: Long?,
        shortclipId: Long?
    ) {
        // Both broadcastId and shortclipId may be null and are forwarded unchanged alongside the
        // channel.
        ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestSubscribeOff(
            channelId,
            broadcastId,
            shortclipId,
        )
    }

    suspend fun sendDtRequest(request: ShoppingLiveViewerShortClipDtRequest): Response<Unit> {
        // Returns the raw Retrofit Response, so a non-2xx status does not throw; the caller must
        // check it, while network failures still throw.
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestDt(request.toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull()))
    }

    suspend fun sendPvRequest(request: ShoppingLiveViewerShortClipPvRequest): Response<Unit> {
        // Same as sendDtRequest but for the page-view request model; the Response body is Unit, so
        // only the status carries information.
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestPv(request.toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull()))
    }

    suspend fun sendLcs(lscUrl: String) {
        // Uses a separate LCS Retrofit object, reached through getLcsApi rather than the sandbox
        // instance, and passes the URL string straight through.
        ShoppingLiveLcsRetrofit.getLcsApi().requestLcs(lscUrl)
    }

    suspend fun postShortClipReward(
        shortClipId: Long,
        shortClipUserActionType: ShortClipUserActionType,
        productKey: String? = null,
        productType: ShoppingLiveViewerShortClipProductType? = null,
    ): ShortClipRewardResult {
        // productKey and productType default to null so action types without a product can omit
        // them; all three values go into one request model serialized as JSON.
        return ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestPostShortClipRewards(
            shortClipId,
            ShoppingLiveViewerShortClipRewardsRequest(
                shortClipUserActionType,
                productKey,
                productType
            ).toJsonObject().toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
    }

    fun getProductPagedList(
        info: ShoppingLiveViewerProductPagingSourceInfo
    ): LiveData<PagedList<ShoppingLiveViewerItem<*>>> {
        // Each call builds a new LiveData with its own factory for the given info. Pages load 30
        // items at a time, and with placeholders disabled the list holds only loaded items rather
        // than nulls for unloaded positions.
        return PagedList.Config.Builder()
            .setPageSize(30)
            .setEnablePlaceholders(false)
            .build().let { pagedListConfig ->
                ShoppingLiveViewerLiveProductPagingSourceFactory(info).toLiveData(config = pagedListConfig)
            }
    }

    suspend fun fetchRecommendPopupShortClips(
        shortClipId: Long,
        nextKey: String,
        timeout: Long
    ): Flow<ShoppingLiveViewerRecommendPopupShortClipListResult> {
        return flow {
            // withTimeout takes milliseconds; if the request is still running after, say, timeout
            // = 3000, it is cancelled and a TimeoutCancellationException ends the Flow without
            // emitting.
            withTimeout(timeout) {
                ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi()
                    .requestShortClipRecommendPopup(
                        shortClipId,
                        nextKey
                    )
            }.also {
                // The emission is outside the withTimeout block via also, so time spent by the
                // collector handling the result does not count toward the timeout.
                emit(it)
            }
        }
    }

    suspend fun sendReport(
        shortClipId: Long,
        report: ShoppingLiveViewerShortClipReportCreate
    ): Flow<Unit> {
        return flow {
            // The report is serialized with toJsonString directly instead of the
            // toJsonObject().toString() path used by the other bodies, and the response is
            // ignored.
            ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestReport(
                shortClipId,
                report.toJsonString().toRequestBody("application/json".toMediaTypeOrNull())
            )
            // Unit is emitted only once the report request has returned, letting the collector
            // treat the emission as success.
            emit(Unit)
        }
    }

    suspend fun fetchProductMaxDiscount(productNos: List<Long>):
        Flow<ShoppingLiveProductMaxDiscountListResult> {
        return flow {
            // The product numbers list is handed to the API as is; an empty list is sent without
            // any local check.
            emit(
                ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi()
                    .requestProductMaxDiscount(productNos)
            )
        }
    }

    suspend fun fetchCoupons(shortClipId: Long): Flow<ShoppingLiveViewerCouponListResult> {
        return flow {
            // One coupon-list request per collection, keyed by the short clip rather than the
            // channel.
            emit(ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi().requestCoupons(shortClipId))
        }
    }

    suspend fun issueCoupons(channelId: Long, couponList: List<String>): Flow<Unit> {
        return flow {
            // Coupons are issued per channel with the given list of coupon identifiers forwarded
            // unchanged; the issuance response is discarded and completion is signalled by the
            // Unit that follows.
            ShoppingLiveViewerSandBoxRetrofit.instance.getShortClipApi()
                .requestCouponsIssuance(channelId, couponList)
            emit(Unit)
        }
    }
}
