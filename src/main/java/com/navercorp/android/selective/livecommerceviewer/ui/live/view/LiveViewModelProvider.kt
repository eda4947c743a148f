/*
 * Resolves the live view model through a ViewModelProvider over the supplied owner on every
 * invoke, and that owner's store keeps one instance across calls.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel

internal class LiveViewModelProvider(
    private val owner: ViewModelStoreOwner,
) : () -> ShoppingLiveViewerLiveViewModel {
    override fun invoke() : ShoppingLiveViewerLiveViewModel {
        return ViewModelProvider(owner)[ShoppingLiveViewerLiveViewModel::class.java]
    }
}
