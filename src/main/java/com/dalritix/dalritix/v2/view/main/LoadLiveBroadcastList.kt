package com.dalritix.dalritix.v2.view.main

import com.dalritix.util.network.model.LiveBroadcastOnAirResponse

/**
 * 라이브 방송 목록을 조회한다.
 *
 * @return 라이브 방송 목록 결과
 */
suspend fun loadLiveBroadcastList(model: MainViewModel): LiveBroadcastOnAirResponse.Result? {
    // Delegates to the view model; any thrown failure reaches the caller.
    return model.getLiveBroadcastOnAirList()
}
