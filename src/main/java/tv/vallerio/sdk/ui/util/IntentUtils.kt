package tv.vallerio.sdk.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import tv.vallerio.sdk.protocol.struct.TrackableLandingUrl
import tv.vallerio.sdk.ui.web.inapp.activity.JamSdkInAppBrowserActivity
import tv.vallerio.sdk.util.Objects
import tv.vallerio.sdk.util.StringUtils

/**
 * Intents for the links on the live screen.
 */
object IntentUtils {
    /**
     * A web link opens in the in-app browser with the given title and share URL; any other scheme
     * goes to the app that handles it. Null when the item has no landing page (and no fallbackUrl).
     */
    @JvmStatic
    fun goToInAppWebOrExecuteSchemeForLive(
        context: Context?,
        trackableLandingUrl: TrackableLandingUrl?,
        titleInBrowser: String?,
        fallbackUrl: String?,
        shareUrl: String?
    ): Intent? {
        val url = trackableLandingUrl?.landingPageUrl?.takeIf { Objects.isNotEmpty(it) } ?: fallbackUrl ?: return null
        val uri = Uri.parse(url)
        return if (StringUtils.containsIgnoreCase(uri.scheme, "http")) {
            JamSdkInAppBrowserActivity.newInstance(context, url, titleInBrowser, shareUrl)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
    }
}
