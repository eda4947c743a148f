/*
 * Declares the Retrofit suspend endpoints a replay card uses: broadcast info by id with a tr
 * query, video info by a vid string, and per-broadcast counts. Broadcast info uses the same path
 * and fixed needTimeMachine=true query as the live card API.
 */
package com.navercorp.android.selective.livecommerceviewer.data.card

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerVideoInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerCardReplayApi {

    @GET("v1/broadcast/{broadcastId}?needTimeMachine=true")
    suspend fun requestLiveInfo(
        @Path("broadcastId") liveId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveViewerLiveInfoResult

    /**
     * Unlike the other two calls, this request identifies the video by the vid query value, not by
     * a broadcast id in the path.
     */
    @GET("v1/video/video-info")
    suspend fun requestVideoInfo(
        @Query("vid") vid: String
    ): ShoppingLiveViewerVideoInfoResult

    @GET("v1/broadcast/{broadcastId}/counts")
    suspend fun requestReplayCount(
        @Path("broadcastId") liveId: Long
    ): ShoppingLiveViewerReplayCountResult

}
