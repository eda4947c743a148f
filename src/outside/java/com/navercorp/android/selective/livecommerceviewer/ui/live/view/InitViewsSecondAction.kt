/*
 * Wraps the live view model as a no-argument callback that asks the model to show the replay
 * popup.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel

internal class InitViewsSecondAction(
    private val model: ShoppingLiveViewerLiveViewModel,
) : () -> Unit {
    override fun invoke() {
        model.showReplayPopup()
    }
}
