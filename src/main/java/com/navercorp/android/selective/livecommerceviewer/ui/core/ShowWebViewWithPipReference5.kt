/*
 * Wraps the full-type view as a function value that opens web view requests.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo

internal class ShowWebViewWithPipReference5(
    private val view: ShoppingLiveViewerFullTypeView,
) : (ShoppingLiveViewerWebViewRequestInfo) -> Unit {
    /**
     * Hands the request info unchanged to showWebViewWithPip on the wrapped view.
     */
    override fun invoke(info: ShoppingLiveViewerWebViewRequestInfo) {
        view.showWebViewWithPip(info)
    }
}
