package com.navercorp.android.selective.livecommerceviewer.data.card

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerVideoInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/*
 * 카드뷰 [숏클립] 관련 API
 * */
interface ShoppingLiveViewerCardShortClipApi {
    /*
     * [숏클립] 정보 조회
     * */
    @GET("v1/shortclip/{shortclipId}")
    suspend fun requestShortClipInfo(
        @Path("shortclipId") shortClipId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveViewerShortClipResult


    /*
    * [Video] 상세 정보 조회
    * */
    @GET("v1/video/video-info")
    suspend fun requestVideoInfo(
        @Query("vid") vid: String
    ): ShoppingLiveViewerVideoInfoResult


    /*
     * [숏클립] 카운트 조회
     * */
    @GET("v1/shortclip/{shortclipId}/counts")
    suspend fun requestShortClipCount(@Path("shortclipId") shortClipId: Long): ShoppingLiveViewerShortClipCountResult
}
