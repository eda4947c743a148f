/*
 * Hands a pending product link from the request info to the listener at most once, and only when
 * the link has text and the product is visible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText

class ShoppingLiveAutoShowProductDetailHelper(val listener: Listener) {

    interface Listener {
        fun onProductLink(url: String)
    }

    fun consumeProductLink(viewerRequestInfo: ShoppingLiveViewerRequestInfo, isProductVisible: Boolean) {
        viewerRequestInfo.productLink?.let { productLink ->
            if (productLink.hasText() && isProductVisible) {
                // Cleared before notifying, so later calls with the same request info deliver
                // nothing.
                viewerRequestInfo.productLink = null
                listener.onProductLink(productLink)
            }
        }
    }
}
