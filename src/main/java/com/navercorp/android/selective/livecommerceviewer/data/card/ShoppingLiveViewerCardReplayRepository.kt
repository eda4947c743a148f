/*
 * Wraps three card-replay requests (live info, video info, replay count) in flows. Each method
 * returns a cold flow that, when collected, gets the API from the shared sandbox instance, makes
 * one request and emits its single result. The repository holds no state, so the calls can run in
 * any order.
 */
package com.navercorp.android.selective.livecommerceviewer.data.card

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerVideoInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.replay.model.ShoppingLiveViewerReplayCountResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ShoppingLiveViewerCardReplayRepository {
    suspend fun requestLiveInfo(liveId: Long, tr: String): Flow<ShoppingLiveViewerLiveInfoResult> = flow {
        // The API is fetched inside the flow builder, so calling the method sends nothing. Each
        // collection sends a fresh request, and any error from it reaches the collector.
        val api = ShoppingLiveViewerSandBoxRetrofit.instance.getCardReplayApi()
        emit(api.requestLiveInfo(liveId, tr))
    }

    suspend fun requestVideoInfo(vid: String): Flow<ShoppingLiveViewerVideoInfoResult> = flow {
        val api = ShoppingLiveViewerSandBoxRetrofit.instance.getCardReplayApi()
        emit(api.requestVideoInfo(vid))
    }

    suspend fun requestReplayCount(liveId: Long): Flow<ShoppingLiveViewerReplayCountResult> = flow {
        val api = ShoppingLiveViewerSandBoxRetrofit.instance.getCardReplayApi()
        emit(api.requestReplayCount(liveId))
    }
}
