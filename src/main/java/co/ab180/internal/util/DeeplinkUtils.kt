/*
 * Classifies a URL string: http or https URLs match only when the host has exactly three labels
 * ending in the two literals checked below; other schemes match on a query marker.
 */
package co.ab180.internal.util

import java.net.URI
import java.net.URISyntaxException

internal object DeeplinkUtils {

    @Throws(URISyntaxException::class)
    fun isAirbridgeDeeplink(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }

        // Malformed input throws URISyntaxException here, which reaches the caller.
        val uri = URI(url)
        return if ((uri.scheme == "http") or ("https" == uri.scheme)) {
            val host = uri.host ?: return false
            val tokens = host.split(".")
            // A two-label or four-label host fails here even with the expected suffix.
            if (tokens.size != 3) {
                false
            } else {
                ("airbridge" == tokens[1]) and ("io" == tokens[2])
            }
        } else {
            // The scheme comparison is case-sensitive, so an "HTTP" URL lands here; no query
            // yields false.
            val query = uri.query
            query?.contains("airbridge_referrer") ?: false
        }
    }
}
