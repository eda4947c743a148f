/*
 * Updates the view model's auto-show helper from a live status, combining the view model's
 * showAutomatically flag with whether that status reports products as visible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus

internal class AutoShowVisibilityUpdater(
    private val viewModel: ShoppingLiveViewerReplayProductViewModel,
) : suspend (ShoppingLiveStatus) -> Boolean {
    override suspend operator fun invoke(status: ShoppingLiveStatus): Boolean {
        viewModel.autoShowHelper.updateVisibility(
            showAutomatically = viewModel.showAutomatically,
            isProductVisible = status.isProductVisible(),
        )
        // Always true, so as a firstOrNull predicate it ends collection at the first status it
        // sees.
        return true
    }
}
