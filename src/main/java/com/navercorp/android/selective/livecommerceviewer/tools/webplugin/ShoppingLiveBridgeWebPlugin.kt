/*
 * Claims broadcast.vendor.example URLs with a livebridge path segment and always returns the
 * bridge title type. Other plugins list the same host, so only the keyword tells them apart.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

class ShoppingLiveBridgeWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        return mutableListOf("broadcast.vendor.example")
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("livebridge")
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        return ShoppingLiveViewerWebModalTitleType.WebBridgeType()
    }

    override fun getTag(): String = "ShoppingLiveBridgeWebPlugin"
}
