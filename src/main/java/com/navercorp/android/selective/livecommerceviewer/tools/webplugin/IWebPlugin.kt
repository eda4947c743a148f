/*
 * Defines a web page plugin that claims URLs and picks the modal title type for them. matches()
 * combines getHosts() and getPathKeywords(): a null or unparsable URL yields false.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

interface IWebPlugin {
    fun getHosts(): List<String>
    fun getPathKeywords(): List<String>
    fun resolveTitleType(
        title: String?,
        url: String,
        canGoBack: Boolean,
    ): ShoppingLiveViewerWebModalTitleType
    fun getTag(): String

    fun matches(url: String?): Boolean {
        if (url == null) return false
        return try {
            val uri = Uri.parse(url)
            val host = uri.host
            val pathSegments = uri.pathSegments

            // This is a substring test, so any host that contains a listed entry passes,
            // subdomains included.
            val hostMatch = getHosts().any { host?.contains(it) == true }
            Logger.d(getTag(), "${getTag()} > hostMatch : $hostMatch, url : $url")
            if (!hostMatch) return false

            // A keyword must equal a whole segment. For mall.vendor.example/cart/123 the segments
            // are cart and 123, so the keyword cart matches but car would not.
            val pathMatch = pathSegments.map { segment ->
                getPathKeywords().any { it == segment }
            }.any { it }
            Logger.d(getTag(), "${getTag()} > pathMatch : $pathMatch, url : $url")
            pathMatch
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.e(getTag(), "webPluginUrl > 파싱에러, url=$url", e)
            false
        }
    }
}
