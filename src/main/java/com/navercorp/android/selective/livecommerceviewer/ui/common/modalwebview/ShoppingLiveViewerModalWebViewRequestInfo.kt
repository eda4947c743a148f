/*
 * Bundles a modal web view request: URL, sheet view type, header type (by default from create(),
 * read on each construction) and an optional callback.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

data class ShoppingLiveViewerModalWebViewRequestInfo (
    val viewType: ShoppingLiveViewerModalWebViewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
    val headerType: ShoppingLiveViewerModalWebViewHeaderType = ShoppingLiveViewerModalWebViewHeaderType.create(),
    val url: String,
    val actionAfterWebDataReceived: (() -> Unit)? = null
)
