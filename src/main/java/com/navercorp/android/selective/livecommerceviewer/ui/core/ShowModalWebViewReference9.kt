/*
 * Wraps the full-type view as a function value taking modal web view request info.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

internal class ShowModalWebViewReference9(
    private val view: ShoppingLiveViewerFullTypeView,
) : (ShoppingLiveViewerModalWebViewRequestInfo) -> Unit {
    /**
     * Passes the request info unchanged to showModalWebView, so invoking this object equals
     * calling that method directly.
     */
    override fun invoke(info: ShoppingLiveViewerModalWebViewRequestInfo) {
        view.showModalWebView(info)
    }
}
