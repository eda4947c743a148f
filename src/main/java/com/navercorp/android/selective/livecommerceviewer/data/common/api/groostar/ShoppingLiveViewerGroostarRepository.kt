/*
 * Turns recommend log requests into JSON bodies and posts them through the Groostar API inside
 * cold flows. Both methods serialize at once with toJsonObject. The returned flow sends the body
 * to the same log endpoint when it is collected, then emits Unit once the call returns.
 * Serialization errors surface at call time, and network errors surface at collection time. Each
 * collection posts the log again.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.groostar

import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsRecommendLogRequest
import com.navercorp.android.selective.livecommerceviewer.data.common.model.recommendpopup.ShoppingLiveViewerRecommendPopupRecommendLogRequest
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ShoppingLiveViewerGroostarRepository {

    suspend fun recommendLogFlow(
        recommendLogRequest: ShoppingLiveViewerContentsRecommendLogRequest,
    ): Flow<Unit> {
        val jsonString = recommendLogRequest.toJsonObject().toString()
        // toMediaTypeOrNull gives null only for a malformed type string, so this literal yields an
        // application/json content type.
        val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())
        return flow {
            // The API is fetched on each collection, so it uses whatever Retrofit instance is
            // current at that moment.
            emit(ShoppingLiveViewerGroostarRetrofit.getApi().requestRecommendLog(requestBody))
        }
    }

    suspend fun recommendPopupLogFlow(
        recommendLogRequest: ShoppingLiveViewerRecommendPopupRecommendLogRequest,
    ): Flow<Unit> {
        val jsonString = recommendLogRequest.toJsonObject().toString()
        val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())
        return flow {
            // Popup logs share the endpoint with content logs, and only the serialized request
            // type differs.
            emit(ShoppingLiveViewerGroostarRetrofit.getApi().requestRecommendLog(requestBody))
        }
    }
}
