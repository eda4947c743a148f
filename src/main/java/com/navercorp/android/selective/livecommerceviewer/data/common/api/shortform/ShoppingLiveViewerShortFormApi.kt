/*
 * Declares the Retrofit endpoints for the short-form viewer. The external link track call returns
 * an RxJava Single, and the product list for a short clip is a suspend call that must run inside a
 * coroutine.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.ShoppingLiveViewerShortFormProductResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerShortFormApi {
    @GET("v1/configurations/external-link-track")
    fun requestExternalLinkTrack(
        @Query("fm") fm: String,
        @Query("sn") sn: String,
        @Query("ea") ea: String,
        @Query("slCtx") slCtx: String
    ): Single<ShoppingLiveViewerExternalLinkTrackResult>

    /**
     * shortClipId fills the {shortclipId} path segment, and tr goes out as a query parameter on
     * the same request.
     */
    @GET("v1/shortclip/{shortclipId}/products")
    suspend fun requestProducts(
        @Path("shortclipId") shortClipId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveViewerShortFormProductResult
}
