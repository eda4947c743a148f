/*
 * When invoked, binds the short-clip prism component layout to the AsyncLayout's first child. It
 * then builds an overlay view controller from that binding and the full-type view's
 * ViewModelStoreOwner and view LifecycleOwner.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.naver.prismplayer.ui.component.viewgroup.AsyncLayout
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerPrismComponentShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.overlay.ShoppingLiveViewerShortClipPrismOverlayViewController

/** initShortClipPrismOverlay — AsyncLayout 의 첫 자식 뷰에 ShortClip 오버레이 컨트롤러를 연결. */
private class ShortClipPrismOverlayAttacher(
  private val layout: AsyncLayout,
  private val view: ShoppingLiveViewerFullTypeView,
) : () -> Unit {
  override fun invoke() {
    // An empty layout has no child at index 0, so nothing is bound and no controller is made.
    val child = layout.getChildAt(0) ?: return
    val prismComponentBinding = LayoutShoppingLiveViewerPrismComponentShortClipBinding.bind(child)
    // The controller is constructed but not stored here.
    ShoppingLiveViewerShortClipPrismOverlayViewController(
        prismComponentBinding,
        view.viewModelStoreOwner,
        view.viewLifecycleOwner,
    )
  }
}
