/*
 * Intercepts URLs loaded in a WebView. URLs that contain the custom scheme are routed to
 * navigation callbacks on an OpenWebHandler, and all other URLs go to the base client. handleUrl
 * always reports the URL to the handler first. procScheme then reads the URL's query parameters
 * and picks one action by a fixed precedence. The Boolean it returns comes either from this
 * routing or from the base class.
 */
package com.dalritix.dalritix.v2.view.messenger.main.friend

import android.net.Uri
import android.webkit.WebView

import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.v2.extension.arguments

import java.net.URLDecoder

class MessengerFriendClient(
    private val openWebHandler: OpenWebHandler,
): BaseWebViewClient() {

    companion object {
        const val DALRITIX_SCHEME = "cwapp://"
        const val OPEN_WEB = "openweb"
        const val TITLE = "cwtitle"
        const val OPEN_BROWSER = "openbrowser"
        const val APP_LINK = "applink"
        const val TEAMWALK_CHANNEL = "teamwalkChannel"
    }

    @Suppress("DEPRECATION")
    override fun handleUrl(view: WebView, url: String): Boolean {
        // Runs for every URL, whether or not it uses the scheme, before any routing.
        openWebHandler.changeUrl(view, url)
        // The scheme is matched anywhere in the string, not only as a prefix.
        return if (url.contains(DALRITIX_SCHEME)) procScheme(view, url) else super.handleUrl(view, url)
    }

    private fun procScheme(view: WebView, url: String): Boolean {

        // Parameters are looked up by name, each holding a list of values, and only the first
        // value of each is used.
        val params = url.arguments()
        var result = true
        // Keys are checked in the order openweb, openbrowser, applink, so a URL carrying several
        // of them acts only on the first one found.
        if (params.containsKey(OPEN_WEB)) {
            val title = params[TITLE]?.firstOrNull()?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
            val openWeb = params[OPEN_WEB]?.firstOrNull() ?: ""
            openWebHandler.moveToBlankWebViewActivity(title, openWeb)
        } else if (params.containsKey(OPEN_BROWSER)) {
            val openBrowser = params[OPEN_BROWSER]?.firstOrNull() ?: ""
            openWebHandler.moveToOtherBrowser(openBrowser)
        } else if(params.containsKey(APP_LINK)) {
            // An applink that starts with teamwalkChannel opens the channel page with the full
            // original URL, not just the applink. The value referer must match exactly, and any
            // other value returns false without delegating.
            val appLink = URLDecoder.decode(params[APP_LINK]?.firstOrNull() ?: "", "UTF-8")
            if(appLink.startsWith(TEAMWALK_CHANNEL)){
                val uri = Uri.parse(url)
                openWebHandler.moveToTeamwalkChannelDetailPage(uri)
            } else if(appLink == "referer"){
                openWebHandler.moveToFriendRefererCodePage()
            } else {
                result = false
            }
        } else {
            // If no known key is present, the base class decides.
            result = super.handleUrl(view, url)
        }
        return result
    }

    /**
     * The last three methods have empty defaults, so implementers need only the first two.
     */
    interface OpenWebHandler {
        fun moveToBlankWebViewActivity(title: String, url: String)
        fun moveToOtherBrowser(url: String)
        fun moveToTeamwalkChannelDetailPage(uri: Uri) {}
        fun moveToFriendRefererCodePage() {}
        fun changeUrl(view: WebView, url: String) {}
    }

}
