/*
 * Claims broadcast.vendor.example URLs with a channels or livestar path segment. It always returns
 * the channel home title type, whatever the title, URL or back state.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

class ShoppingLiveChannelHomeWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        return mutableListOf("broadcast.vendor.example")
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("channels", "livestar")
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        return ShoppingLiveViewerWebModalTitleType.WebChannelHomeType()
    }

    override fun getTag(): String = "ShoppingLiveChannelHomeWebPlugin"
}
