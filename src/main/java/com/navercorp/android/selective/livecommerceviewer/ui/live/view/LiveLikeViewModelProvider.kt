/*
 * Acts as a factory function for the like view model, looking it up in the owner's ViewModelStore
 * on each invoke, so repeated calls share one instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveLikeViewModel

internal class LiveLikeViewModelProvider(
    private val owner: ViewModelStoreOwner,
) : () -> ShoppingLiveViewerLiveLikeViewModel {
    override fun invoke() : ShoppingLiveViewerLiveLikeViewModel {
        return ViewModelProvider(owner)[ShoppingLiveViewerLiveLikeViewModel::class.java]
    }
}
