/*
 * Suspends on getBroadcastOnAir and hands its result back unchanged.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.util.network.model.LiveBroadcastOnAirResponse

suspend fun HomeViewModel.loadBroadcastOnAirResult(): LiveBroadcastOnAirResponse.Result {
    return getBroadcastOnAir()
}
