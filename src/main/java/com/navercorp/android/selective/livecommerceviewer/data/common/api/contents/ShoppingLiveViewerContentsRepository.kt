/*
 * Wraps the contents endpoints in cold flows. Each load method returns a flow that, when
 * collected, gets the API from ShoppingLiveViewerSandBoxRetrofit, makes one request and emits its
 * single result. Calling a method sends nothing. Each collection sends a new request, and call
 * errors reach the collector.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.contents

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerComponentListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ShoppingLiveViewerContentsRepository {

    suspend fun loadLiveContents(
        liveId: Long,
        categoryId: String,
        isPrimary: Boolean,
    ): Flow<ShoppingLiveViewerComponentListResult> {
        // The request sits inside the flow builder, so it runs on the collector's coroutine.
        return flow {
            // getContentsApi is looked up at collection time, not when the flow is built.
            emit(
                ShoppingLiveViewerSandBoxRetrofit.getContentsApi().requestLiveContents(
                    liveId = liveId,
                    categoryId = categoryId,
                    isPrimary = isPrimary,
                )
            )
        }
    }

    suspend fun loadShortClipContents(
        shortClipId: Long,
        categoryId: String,
        isPrimary: Boolean,
    ): Flow<ShoppingLiveViewerComponentListResult> {
        // Same single-emission pattern as loadLiveContents, sent to the short clip endpoint.
        return flow {
            emit(
                ShoppingLiveViewerSandBoxRetrofit.getContentsApi().requestShortClipContents(
                    shortClipId = shortClipId,
                    categoryId = categoryId,
                    isPrimary = isPrimary,
                )
            )
        }
    }
}
