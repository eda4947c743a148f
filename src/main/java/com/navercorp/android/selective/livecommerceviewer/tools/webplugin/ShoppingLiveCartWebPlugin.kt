/*
 * Claims mall.vendor.example URLs with a cart path segment and always returns the cart title type.
 * ShoppingLiveShoppingWebPlugin shares this host and differs only by its market keyword.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

class ShoppingLiveCartWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        return mutableListOf("mall.vendor.example")
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("cart")
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        return ShoppingLiveViewerWebModalTitleType.WebCartType()
    }

    override fun getTag(): String = "ShoppingLiveCartWebPlugin"
}
