/*
 * Declares the Retrofit endpoints that fetch a component list for either a live broadcast or a
 * short clip. Both take the item id in the path and a category id and primary flag as query
 * parameters, and suspend until the parsed result arrives.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.contents

import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerComponentListResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingLiveViewerContentsApi {

    /**
     * The Kotlin parameter liveId fills the broadcastId path slot, so the annotation, not the
     * parameter name, decides the URL.
     */
    @GET("v2/components/broadcast/{broadcastId}/contents")
    suspend fun requestLiveContents(
        @Path("broadcastId") liveId: Long,
        @Query("category.id") categoryId: String,
        @Query("category.primary") isPrimary: Boolean,
    ): ShoppingLiveViewerComponentListResult

    @GET("v2/components/shortclip/{shortclipId}/contents")
    suspend fun requestShortClipContents(
        @Path("shortclipId") shortClipId: Long,
        @Query("category.id") categoryId: String,
        @Query("category.primary") isPrimary: Boolean,
    ): ShoppingLiveViewerComponentListResult
}
