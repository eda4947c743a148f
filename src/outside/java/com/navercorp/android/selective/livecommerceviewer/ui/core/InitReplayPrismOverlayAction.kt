/*
 * Runs as a callback once an async layout is ready. It binds the layout's first child as the
 * replay overlay and builds a replay overlay controller from the viewer's owners and player
 * manager. It stores that controller on the viewer, then queues ShowHighlightTooltipAction through
 * the viewer's inflate helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentReplayBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerReplayPrismOverlayViewController

internal class InitReplayPrismOverlayAction(
    private val layout: AsyncLayout,
    private val view: ShoppingLiveViewerFullTypeView
) : () -> Unit {
    override fun invoke() {
        // If the layout has no child yet, the callback does nothing.
        val childView = layout.getChildAt(0) ?: return
        val replayBinding = LayoutShoppingLiveViewerPrismComponentReplayBinding.bind(childView)
        // If playerManager is null, invoke returns before this assignment. The binding already
        // exists, but no controller is stored and the tooltip action is never queued.
        view.replayPrismOverlayViewController =
            ShoppingLiveViewerReplayPrismOverlayViewController(
                viewBinding = replayBinding,
                viewModelStoreOwner = view.viewModelStoreOwner,
                lifecycleOwner = view.viewLifecycleOwner,
                playerManager = view.playerManager ?: return
            )
        // The tooltip action gets the same binding, so it works on the views the controller was
        // built over.
        view.asyncLayoutInflateHelper.runWhenReady(ShowHighlightTooltipAction(replayBinding, view))
    }
}
