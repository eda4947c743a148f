/*
 * Claims mall.vendor.example URLs with a market path segment and always returns the shopping title
 * type. ShoppingLiveCartWebPlugin uses the same host with the cart keyword.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

class ShoppingLiveShoppingWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        return mutableListOf("mall.vendor.example")
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("market")
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        return ShoppingLiveViewerWebModalTitleType.WebShoppingType()
    }

    override fun getTag(): String = "ShoppingLiveShoppingWebPlugin"
}
