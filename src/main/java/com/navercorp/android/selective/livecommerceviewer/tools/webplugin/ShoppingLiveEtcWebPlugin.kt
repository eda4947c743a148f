/*
 * Catch-all plugin that accepts every URL and shows its title and URL in the generic title type.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger

class ShoppingLiveEtcWebPlugin: IWebPlugin {
    override fun getHosts(): List<String> {
        return mutableListOf()
    }

    override fun getPathKeywords(): List<String> {
        return mutableListOf()
    }

    /**
     * Replaces the shared host and path test, so even null or unparsable URLs match. The empty
     * lists above are never consulted.
     */
    override fun matches(url: String?): Boolean {
        Logger.d(getTag(), "${getTag()} > allMatch")
        return true // 항상 적용됨
    }

    override fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType {
        // A null title becomes empty text.
        return ShoppingLiveViewerWebModalTitleType.WebEtcType(title.orEmpty(), url)
    }

    override fun getTag(): String = "ShoppingLiveEtcWebPlugin"
}
