/*
 * Adapts the view into a callback that takes a modal web view request and forwards it unchanged to
 * showModalWebView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

internal class ShoppingLiveViewerFullTypeViewInitLiveObservers93(private val view: ShoppingLiveViewerFullTypeView) : Function1<ShoppingLiveViewerModalWebViewRequestInfo, Unit> {
    /**
     * Nothing is checked or changed here.
     */
    override fun invoke(info: ShoppingLiveViewerModalWebViewRequestInfo) {
        view.showModalWebView(info)
    }
}
