/*
 * A singleton no-argument function object that returns a newly constructed replay repository on
 * each call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.replay.ShoppingLiveViewerReplayRepository

internal object LambdaForInitializingOfReplayRepository : () -> ShoppingLiveViewerReplayRepository {

    override operator fun invoke(): ShoppingLiveViewerReplayRepository {
        // Nothing is cached, so repeated calls yield distinct repositories.
        return ShoppingLiveViewerReplayRepository()
    }
}
