/*
 * Wraps three card short-clip API calls in cold Kotlin flows, one flow per request. Nothing is
 * sent when a method is called; the request runs each time the returned flow is collected, emits
 * its single response and completes. A failed call reaches the collector as an exception from the
 * flow. No dispatcher is set here, so the collector's coroutine context decides which thread the
 * request runs on.
 */
package com.navercorp.android.selective.livecommerceviewer.data.card

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerVideoInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ShoppingLiveViewerCardShortClipRepository {
    suspend fun requestShortClipInfo(shortClipId: Long, tr: String): Flow<ShoppingLiveViewerShortClipResult> = flow {
        // The API object is fetched inside the flow block, so it is looked up again on every
        // collection.
        val response = ShoppingLiveViewerSandBoxRetrofit.getCardShortClipApi().requestShortClipInfo(shortClipId, tr)
        emit(response)
    }

    suspend fun requestVideoInfo(vid: String): Flow<ShoppingLiveViewerVideoInfoResult> = flow {
        val response = ShoppingLiveViewerSandBoxRetrofit.getCardShortClipApi().requestVideoInfo(vid)
        emit(response)
    }

    suspend fun requestShortClipCount(shortClipId: Long): Flow<ShoppingLiveViewerShortClipCountResult> = flow {
        val response = ShoppingLiveViewerSandBoxRetrofit.getCardShortClipApi().requestShortClipCount(shortClipId)
        emit(response)
    }
}
