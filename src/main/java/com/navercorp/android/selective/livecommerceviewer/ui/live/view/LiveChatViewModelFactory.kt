/*
 * Acts as a no-argument function that returns the live chat view model scoped to the given owner.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveChatViewModel

internal class LiveChatViewModelFactory(
    private val owner: ViewModelStoreOwner,
) : () -> ShoppingLiveViewerLiveChatViewModel {
    /**
     * Repeated calls return the instance already kept in the owner's view model store.
     */
    override fun invoke() = ViewModelProvider(owner)[ShoppingLiveViewerLiveChatViewModel::class.java]
}
