/*
 * Fetches a video pager page through the pager API built by the sandbox Retrofit client, passing
 * its arguments through unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.pager

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerPagerResult

class ShoppingLiveViewerPagerRepository {
    suspend fun fetchPager(
        id: Long,
        videoType: String,
        referrerType: String,
        referrerKey: String,
        sortType: String,
        pagerType: String,
        pagingKey: String,
    ): ShoppingLiveViewerPagerResult {
        // The arguments are positional and six of them are Strings, so swapping two of them still
        // compiles but sends the values under the wrong query names.
        return ShoppingLiveViewerSandBoxRetrofit.getPagerApi().requestPager(
            id,
            videoType,
            referrerType,
            referrerKey,
            sortType,
            pagerType,
            pagingKey
        )
    }
}
