/*
 * Suspend wrapper that fetches a short clip's products through the short-form Retrofit API.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform

class ShoppingLiveViewerShortFormProductRepository {
    suspend fun requestProducts(shortClipId: Long, tr: String) =
        ShoppingLiveViewerShortFormRetrofit.api.requestProducts(shortClipId, tr)
}
