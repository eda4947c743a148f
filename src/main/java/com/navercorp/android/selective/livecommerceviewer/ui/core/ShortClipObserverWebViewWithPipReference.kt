/*
 * Turns showWebViewWithPip on one fixed ShoppingLiveViewerFullTypeView into a plain function
 * value, so it can be passed where a request-info callback is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo

/** showWebViewWithPip 함수 참조 (initShortClipObservers 에서 사용). */
private class ShortClipObserverWebViewWithPipReference(
  private val receiver: ShoppingLiveViewerFullTypeView,
) : (ShoppingLiveViewerWebViewRequestInfo) -> Unit {
  /**
   * Each request is forwarded unchanged to the held receiver.
   */
  override fun invoke(p1: ShoppingLiveViewerWebViewRequestInfo) {
    receiver.showWebViewWithPip(p1)
  }
}
