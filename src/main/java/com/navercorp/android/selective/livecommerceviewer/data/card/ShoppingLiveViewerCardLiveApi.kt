/*
 * Declares the Retrofit endpoints for a live broadcast card: playback info, broadcast info, recent
 * chat comments and extras. Each endpoint puts the broadcast id into the URL path. One call
 * returns an RxJava Single, and the rest are suspend functions whose responses Retrofit converts
 * into the declared result types.
 */
package com.navercorp.android.selective.livecommerceviewer.data.card

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerCardLiveApi {

    /**
     * The needTimeMachine=true query is fixed in the path string, so every playback request sends
     * it next to the id.
     */
    @Deprecated("requestPlayback 사용해주세요")
    @GET("v2/broadcast/{id}/play-info?needTimeMachine=true")
    fun requestRxPlayback(@Path("id") liveId: Long): Single<ShoppingLiveVideoPlayBackResult>

    @GET("v1/broadcast/{broadcastId}?needTimeMachine=true")
    suspend fun requestLiveInfo(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveViewerLiveInfoResult

    /**
     * The next value is passed through unchanged, and size falls back to 30 when the caller leaves
     * it out, as the repository does.
     */
    @GET("v1/broadcast/{id}/recent-comments")
    suspend fun requestLiveChatList(
        @Path("id") liveId: Long,
        @Query("next") next: Long,
        @Query("size") size: Int = 30
    ): ShoppingLiveViewerLiveChatListResult

    /**
     * All six query parameters are required, so each request sends every value; the repository
     * fills them from one ShoppingLiveExtraRequestParams object.
     */
    @GET("v3/broadcast/{id}/extras")
    suspend fun requestLiveExtras(
        @Path("id") liveId: Long,
        @Query("statUniqueId") statUniqueId: String,
        @Query("extraCount") extraCount: Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("polling") polling: Boolean,
        @Query("tr") tr: String
    ): ShoppingLiveExtraResult

}
