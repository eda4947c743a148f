/*
 * Describes the video pager request: a numeric id in the path and six string query parameters,
 * with the JSON body parsed into ShoppingLiveViewerPagerResult.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.pager

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerPagerResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerPagerApi {
    /**
     * Retrofit fills {id} from id, so id 42 requests v2/video-pager/42 with the other values as
     * query parameters. Because this is a suspend function with a plain return type, HTTP errors
     * are thrown rather than returned.
     */
    @GET("v2/video-pager/{id}")
    suspend fun requestPager(
        @Path("id") id: Long,
        @Query("videoType") videoType: String,
        @Query("referrerType") referrerType: String,
        @Query("referrerKey") referrerKey: String,
        @Query("sortType") sortType: String,
        @Query("pagerType") pagerType: String,
        @Query("pagingKey") pagingKey: String,
    ): ShoppingLiveViewerPagerResult
}
