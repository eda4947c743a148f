/*
 * Claims checkout.vendor.example URLs that have an orderSheet path segment and gives them the
 * purchase title type.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

import com.navercorp.android.selective.livecommerceviewer.R

class ShoppingLivePurchaseWebPlugin(
    val action: ((ShoppingLiveViewerWebModalTitleType) -> Unit)? = null,
): IWebPlugin {
    override fun getHosts(): List<String> {
        // The host test is a substring check, so longer hosts that contain this name also pass.
        return mutableListOf("checkout.vendor.example")
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("orderSheet")
    }

    /**
     * The title and canGoBack are ignored, so every matched order page gets the same purchase
     * header.
     */
    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        // The page URL is passed as url together with the lock drawable.
        return ShoppingLiveViewerWebModalTitleType.WebPurchaseType(url = url, subTitleImage = R.drawable.ic_lock_fill)
    }

    override fun getTag(): String = "ShoppingLivePurchaseWebPlugin"
}
