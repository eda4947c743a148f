/*
 * Returns the heads-up view model from a ViewModelProvider bound to the given store owner, so each
 * invoke on the same owner yields the one stored instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveHeadsUpViewModel

internal class LiveHeadsUpViewModelProvider(
    private val owner: ViewModelStoreOwner,
) : () -> ShoppingLiveViewerLiveHeadsUpViewModel {
    override fun invoke() : ShoppingLiveViewerLiveHeadsUpViewModel {
        return ViewModelProvider(owner)[ShoppingLiveViewerLiveHeadsUpViewModel::class.java]
    }
}
