/*
 * Claims account.vendor.example URLs whose path has a segment exactly equal to nidlogin.login.
 * They get the generic title type holding the page title, or empty text when it is null, and the
 * URL.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

class ShoppingLiveLoginWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        return mutableListOf("account.vendor.example")
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf("nidlogin.login")
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        return ShoppingLiveViewerWebModalTitleType.WebEtcType(title.orEmpty(), url)
    }

    override fun getTag(): String = "ShoppingLiveLoginWebPlugin"
}
