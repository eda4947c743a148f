/*
 * Classifies URIs for the web layer, by whether the host belongs to the vallerio.tv domain and
 * whether an http(s) link asks to open externally.
 */
package tv.vallerio.sdk.ui.web

import android.net.Uri
import tv.vallerio.sdk.util.StringUtils

object UrlSpec {

    fun isJamHost(uri: Uri) : Boolean {
        val host = uri.host ?: return false
        val domain = "vallerio.tv/".replace("/", "")
        // The leading dot limits matches to subdomains, so m.vallerio.tv matches but xvallerio.tv
        // does not.
        return host.equals(domain, true) || host.endsWith(".$domain", true)
    }

    fun isOpenExternalApp(uri: Uri): Boolean {
        return  uri.scheme?.contains("http", true) ?: false &&
                uri.getQueryParameter("__e")?.let{it == "1"} ?: false
    }

}
