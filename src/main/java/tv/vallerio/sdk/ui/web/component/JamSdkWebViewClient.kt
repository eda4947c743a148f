/*
 * Decides, for each navigation in the WebView, whether the page loads it or another app handles
 * it. Both shouldOverrideUrlLoading overloads feed overrideUrlLoading. It first notifies every
 * listener, then launches intent: URIs, sends missing packages to the app store, or shows a
 * chooser for links that are flagged external or are not http. Returning false lets the WebView
 * load the URL itself. Listeners are also told when a page starts and finishes.
 */
package tv.vallerio.sdk.ui.web.component

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.KoinComponent
import timber.log.Timber
import tv.vallerio.sdk.R
import tv.vallerio.sdk.ui.web.UrlSpec
import tv.vallerio.sdk.util.StringUtils
import java.net.URISyntaxException

class JamSdkWebViewClient(private val activity: AppCompatActivity) : WebViewClient(), KoinComponent {

    /**
     * Because this is a set, adding the same listener twice has no effect, and the order of
     * notification is not fixed.
     */
    private val overrideUriListeners = hashSetOf<OverrideUriListener>()
    /**
     * When true, every non-intent URI except the vallerio scheme goes to a chooser instead of
     * loading in place.
     */
    var onlyOpenExternalApp = false

    interface OverrideUriListener {

        fun onOverrideUri(uri: Uri?) {}
        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
        fun onPageFinished(view: WebView?, url: String?)
    }

    private fun isNotHttp(uri: Uri?): Boolean {

        return !StringUtils.containsIgnoreCase(uri?.scheme, "http")
    }

    private fun overrideUrlLoading(uri: Uri?): Boolean {

        Timber.i("overrideUrlLoading %s", uri)

        // Listeners hear every URI, including the null or blank ones that are rejected just below.
        for (listener in overrideUriListeners) {
            listener.onOverrideUri(uri)
        }

        if (uri == null || StringUtils.isBlank(uri.toString())) { return false }

        if (StringUtils.equalsIgnoreCase(uri.scheme, "intent")) {

            return try {

                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and selector, together with the browsable category, makes
                // the system resolve the intent by its action, data and package, as it would for a
                // link.
                intent.component = null
                intent.selector = null
                val packageName = intent.getPackage()
                // Without a package, nothing is launched and false is returned.
                if (StringUtils.isNotEmpty(packageName)) {

                    if (activity.packageManager.getLaunchIntentForPackage(packageName!!) != null) {

                        activity.startActivity(intent)
                    } else {

                        val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(Intent.createChooser(goToMarket, activity.getString(R.string.jamsdk_select)))
                    }
                    true
                } else false

            } catch (e: URISyntaxException) {

                Timber.e(e)
                false
            } catch (e: ActivityNotFoundException) {

                Timber.e(e)
                // Returning true reports the URI as handled, so the WebView does not try to load
                // the intent: URI itself.
                true
            }

        } else {

            return if (onlyOpenExternalApp || UrlSpec.isOpenExternalApp(uri) || isNotHttp(uri)) {

                if (StringUtils.equalsIgnoreCase(uri.scheme, "vallerio")) {

                    // The vallerio scheme is left to the WebView even when the external rules
                    // match.
                    return false
                }

                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.jamsdk_select)))
                true
            } else false
        }
    }

    fun addOverrideUriListener(listener: OverrideUriListener) {
        this.overrideUriListeners.add(listener)
    }

    fun removeOverrideUriListener(listener: OverrideUriListener) {
        this.overrideUriListeners.remove(listener)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        for (listener in overrideUriListeners) {
            listener.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        for (listener in overrideUriListeners) {
            listener.onPageStarted(view, url, favicon)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        return overrideUrlLoading(request?.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

        return overrideUrlLoading(Uri.parse(url))
    }
}
