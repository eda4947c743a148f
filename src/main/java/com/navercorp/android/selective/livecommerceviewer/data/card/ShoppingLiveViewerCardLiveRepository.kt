/*
 * Wraps the card live API for callers. Each method fetches the API from the shared
 * ShoppingLiveViewerSandBoxRetrofit instance. The Rx path returns a Single with schedulers already
 * applied. The other paths return a cold Flow that makes one request and emits its one result. No
 * request is sent until the flow is collected, and collecting it again repeats the request. Errors
 * thrown by the suspend calls reach the collector through the flow.
 */
package com.navercorp.android.selective.livecommerceviewer.data.card

import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveViewerLiveChatListResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyIoMainSchedulers
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Card - LIVE 관련 데이터를 받아오는 Repository
 */
internal class ShoppingLiveViewerCardLiveRepository {

    /**
     * The Single already has applyIoMainSchedulers applied, so callers subscribe to it without
     * choosing threads themselves.
     */
    fun requestRxPlayback(liveId: Long): Single<ShoppingLiveVideoPlayBackResult> {
        return ShoppingLiveViewerSandBoxRetrofit.instance
            .getCardLiveApi()
            .requestRxPlayback(liveId)
            .applyIoMainSchedulers()
    }

    /**
     * The API lookup runs inside the flow block, so it happens at collection time and not when
     * this function is called.
     */
    suspend fun requestLiveInfo(liveId: Long, tr: String): Flow<ShoppingLiveViewerLiveInfoResult> = flow {
        val service = ShoppingLiveViewerSandBoxRetrofit.instance.getCardLiveApi()
        emit(service.requestLiveInfo(liveId, tr))
    }

    /**
     * No size is passed here, so the API default of 30 comments applies to every request.
     */
    suspend fun requestLiveChatList(liveId: Long, next: Long): Flow<ShoppingLiveViewerLiveChatListResult> = flow {
        val service = ShoppingLiveViewerSandBoxRetrofit.instance.getCardLiveApi()
        emit(service.requestLiveChatList(liveId, next))
    }

    /**
     * The params object is unpacked field by field into the API's named query arguments. Its tr
     * value is sent as well.
     */
    suspend fun requestLiveExtras(
        liveId: Long,
        requestParams: ShoppingLiveExtraRequestParams
    ): Flow<ShoppingLiveExtraResult> = flow {
        val service = ShoppingLiveViewerSandBoxRetrofit.instance.getCardLiveApi()
        emit(
            service.requestLiveExtras(
                liveId = liveId,
                statUniqueId = requestParams.statUniqueId,
                extraCount = requestParams.extraCount,
                viewerServiceId = requestParams.viewerServiceId,
                polling = requestParams.polling,
                tr = requestParams.tr
            )
        )
    }

}
