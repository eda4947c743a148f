/*
 * Turns the view into a Function1 callback, and each request it is invoked with goes straight to
 * showWebViewWithPip.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo

internal class ShoppingLiveViewerFullTypeViewInitLiveObservers92(private val view: ShoppingLiveViewerFullTypeView) : Function1<ShoppingLiveViewerWebViewRequestInfo, Unit> {
    /**
     * Returns Unit, so callers get no result back.
     */
    override fun invoke(request: ShoppingLiveViewerWebViewRequestInfo) {
        view.showWebViewWithPip(request)
    }
}
