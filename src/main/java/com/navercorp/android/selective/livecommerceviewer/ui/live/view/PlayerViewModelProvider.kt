/*
 * Exposes the player view model as a no-argument function, asking the owner's ViewModelProvider
 * each time, so all calls on one owner receive the same retained instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel

internal class PlayerViewModelProvider(
    private val owner: ViewModelStoreOwner,
) : () -> ShoppingLiveViewerPlayerViewModel {
    override fun invoke() : ShoppingLiveViewerPlayerViewModel {
        return ViewModelProvider(
            owner
        )[ShoppingLiveViewerPlayerViewModel::class.java]
    }
}
