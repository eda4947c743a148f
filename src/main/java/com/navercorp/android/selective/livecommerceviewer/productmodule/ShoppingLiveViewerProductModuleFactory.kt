/*
 * Builds product modules; create always returns a ShoppingLiveViewerShortFormProductModule,
 * passing the parent view, request info and optional callbacks through unchanged and in the same
 * order.
 */
package com.navercorp.android.selective.livecommerceviewer.productmodule

import android.view.ViewGroup
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo

object ShoppingLiveViewerProductModuleFactory {
    /**
     * Every callback defaults to null, so callers pass only the handlers they use; parentView may
     * also be null.
     */
    fun create(
        parentView: ViewGroup?,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo,
        errorCallback: ((String) -> Unit)? = null,
        productBannerClick: ((String) -> Unit)? = null,
        productMoreClick: ((String) -> Unit)? = null,
        productOnDrawComplete: (() -> Unit)? = null
    ): IShoppingLiveViewerProductModule = ShoppingLiveViewerShortFormProductModule(
        parentView,
        viewerRequestInfo,
        errorCallback,
        productBannerClick,
        productMoreClick,
        productOnDrawComplete
    )
}
