/*
 * Wraps the live view model as a no-argument callback that reports the player error limit as
 * reached.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel

internal class InitViewsThirdAction(
    private val model: ShoppingLiveViewerLiveViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onPlayerErrorLimitReached()
    }
}
