/*
 * Declares Retrofit endpoints for viewer search: a standby request, paged live and short-clip
 * searches, and saving or deleting recent keywords. Each suspend call resolves its relative path
 * against the client's base URL and returns once the response body is converted.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.search

import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerLiveSearchResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerSearchStandbyResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerShortClipSearchResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShoppingLiveViewerSearchApi {

    @GET("v1/components/search")
    suspend fun requestSearchStandby(
    ): ShoppingLiveViewerSearchStandbyResult

    /**
     * Paging is cursor-based: next and size go out unchanged as query parameters.
     */
    @GET("v1/components/broadcast/search")
    suspend fun requestSearchLive(
        @Query("query") query: String,
        @Query("next") next: Long,
        @Query("size") size: Int
    ): ShoppingLiveViewerLiveSearchResult

    @GET("v1/components/shortclip/search")
    suspend fun requestSearchShortClip(
        @Query("query") query: String,
        @Query("next") next: Long,
        @Query("size") size: Int
    ): ShoppingLiveViewerShortClipSearchResult

    /**
     * With no return type, the caller learns only whether the request succeeded or threw.
     */
    @POST("v1/components/search/recent-keyword")
    suspend fun requestRecentKeywordSave(
        @Query("query") query: String
    )

    @DELETE("v1/components/search/recent-keyword")
    suspend fun requestRecentKeywordDelete(
        @Query("query") query: String
    )

    /**
     * Clears every recent keyword at a separate path, taking no query.
     */
    @DELETE("v1/components/search/recent-keyword/all")
    suspend fun requestAllRecentKeywordDelete()
}
