/*
 * Function object that, when invoked, asks the view's replay tooltip controller to show itself
 * with the highlight-tip view stub.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentReplayBinding

internal class ShowHighlightTooltipAction(
    private val binding: LayoutShoppingLiveViewerPrismComponentReplayBinding,
    private val view: ShoppingLiveViewerFullTypeView,
) : () -> Unit {
    override fun invoke() {
        val viewStub = binding.layoutBottomVodController.viewStubHighlightTip
        // When replayToolTipViewController is null, the call is skipped and nothing is shown.
        view.replayToolTipViewController?.show(viewStub)
    }
}
