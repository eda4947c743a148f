/*
 * Turns showModalWebView on one fixed ShoppingLiveViewerFullTypeView into a plain function value,
 * so it can be passed where a request-info callback is expected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

/** showModalWebView 함수 참조 (initShortClipObservers 에서 사용). */
private class ShortClipObserverModalWebViewReference(
  private val receiver: ShoppingLiveViewerFullTypeView,
) : (ShoppingLiveViewerModalWebViewRequestInfo) -> Unit {
  /**
   * Each request is forwarded unchanged to the receiver held since construction.
   */
  override fun invoke(p1: ShoppingLiveViewerModalWebViewRequestInfo) {
    receiver.showModalWebView(p1)
  }
}
