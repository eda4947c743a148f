/*
 * Routes a URL tapped inside the viewer to whatever should open it, and the Boolean result tells
 * the caller whether the URL was consumed. handleScheme tries handlers in a fixed order: first the
 * viewer's own scheme through ShoppingLiveViewerSchemeManager, then the configured handler in
 * ShoppingLiveViewerSdkConfigsManager, and last a branch on CommonSchemeType. That branch either
 * starts an ACTION_VIEW activity, resolves an intent: URL, or shows the unsupported dialog. The
 * object keeps no state between calls.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.scheme

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isHttpsUrl
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveCommonDialog

internal object CommonSchemeHelper {
    private val TAG = CommonSchemeHelper::class.java.simpleName

    private fun executeInAppScheme(
        context: Context,
        url: String,
    ): Boolean {
        if (!url.startsWith("https://play.google.com/store/apps/details") && url.isHttpsUrl()) {
            return false
        }

        ShoppingLiveViewerLogger.d(TAG, "$TAG > executeInAppScheme() > url : $url")
        return try {
            ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            true
        } catch (e: Exception) {
            ShoppingLiveViewerLogger.e(TAG, "$TAG > executeInAppScheme() > exception url:$url", e)
            false
        }
    }

    private fun executeIntentScheme(
        context: Context,
        url: String,
    ): Boolean {
        ShoppingLiveViewerLogger.d(TAG, "$TAG > executeIntentScheme() > url : $url")
        // The parsed intent gets the browsable category, loses any explicit component and
        // selector, and has all four URI-grant flags cleared. As a result the URL can only reach
        // activities that accept browsable launches and cannot hand out URI permissions.
        val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
            flags = flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                ).inv()
        }
        val packageName: String? = intent.`package`
        // Without a target package there is no store page to fall back to, so the parsed intent
        // is started as is and a launch failure is reported as false.
        if (packageName.isNullOrEmpty()) {
            return try {
                ContextCompat.startActivity(context, intent, null)
                true
            } catch (e: Exception) {
                ShoppingLiveViewerLogger.e(TAG, "$TAG > executeIntentScheme() > exception url:$url", e)
                false
            }
        }
        val launchIntent = context.packageManager?.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            val marketUrl = "market://details?id=$packageName"

            return executeInAppScheme(context, marketUrl)
        } else {
            ContextCompat.startActivity(context, intent, null)
            return true
        }
    }

    fun handleScheme(
        context: Context,
        url: String,
    ): Boolean {
        if (url.isBlank()) {
            return false
        }

        // The viewer's own scheme and the config handler get first claim, so a URL that either of
        // them accepts never reaches the type branch below.
        if (ShoppingLiveViewerSchemeManager.executeScheme(context, url)) {
            return true
        }

        if (ShoppingLiveViewerSdkConfigsManager.executeInAppScheme(context, url)) {
            return true
        }

        return when (CommonSchemeType.fromUrl(url)) {
            CommonSchemeType.NONE -> {
                executeInAppScheme(context, url)
            }

            CommonSchemeType.INTENT -> {
                executeIntentScheme(context, url)
            }

            // CLOSE and NAVERAPP are reported as handled without any action here.
            CommonSchemeType.CLOSE -> {
                true
            }

            CommonSchemeType.NAVERAPP -> {
                true
            }

            CommonSchemeType.UNSUPPORTED -> {
                showUnsupportedDialog(context)
                true
            }

            else -> executeInAppScheme(context, url)
        }
    }

    /**
     * Shows the dialog only when context is a FragmentActivity; for any other context nothing is
     * shown.
     */
    fun showUnsupportedDialog(context: Context) {
        if (context is FragmentActivity) {
            ShoppingLiveCommonDialog.Builder()
                .setBody(R.string.unsupported_scheme)
                .setButtonType(ShoppingLiveCommonDialog.Builder.ButtonType.SINGLE)
                .setPositiveButton()
                .build()
                .showInFragment(context.supportFragmentManager)
        }
    }

    fun isValidScheme(
        url: String,
        scheme: String,
    ): Boolean {
        ShoppingLiveViewerLogger.d(TAG, "isValidScheme, url=$url")

        return try {
            var isScheme = false

            if (url.isNotBlank()) {
                Uri.parse(url).let {
                    isScheme = it.scheme == scheme
                }
            }

            isScheme
        } catch (throwable: Throwable) {
            ShoppingLiveViewerLogger.e(TAG, "isValidScheme, url=$url", throwable)
            false
        }
    }
}
