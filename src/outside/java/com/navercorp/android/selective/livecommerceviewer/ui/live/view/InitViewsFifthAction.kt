/*
 * Wraps the live view model as a no-argument callback that tells the model the live was banned.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel

internal class InitViewsFifthAction(
    private val model: ShoppingLiveViewerLiveViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onLiveBanned()
    }
}
