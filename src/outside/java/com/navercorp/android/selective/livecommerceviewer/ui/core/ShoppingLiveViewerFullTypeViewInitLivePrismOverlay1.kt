/*
 * Binds the live component view inside the async layout and builds a live Prism overlay controller
 * from that binding, the view's chat list controller and its standby player manager. Invoking the
 * object runs this binding.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentLiveBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerLivePrismOverlayViewController

internal class ShoppingLiveViewerFullTypeViewInitLivePrismOverlay1(private val layout: AsyncLayout, private val view: ShoppingLiveViewerFullTypeView) : Function0<Unit> {

    fun bindOverlay() {
        // Does nothing if the layout has no child yet.
        val componentView = layout.getChildAt(0) ?: return
        val binding = LayoutShoppingLiveViewerPrismComponentLiveBinding.bind(componentView)
        ShoppingLiveViewerLivePrismOverlayViewController(binding, view.liveChatListViewController, view.standbyPlayerManager)
    }
    override fun invoke() {
        bindOverlay()
    }
}
