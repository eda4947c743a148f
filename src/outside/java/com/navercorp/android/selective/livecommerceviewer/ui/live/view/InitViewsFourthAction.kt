/*
 * Wraps the live view model as a no-argument callback that calls onPostLiveEnded, always passing
 * false as its argument.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveViewModel

internal class InitViewsFourthAction(
    private val model: ShoppingLiveViewerLiveViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onPostLiveEnded(false)
    }
}
