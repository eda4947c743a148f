package com.navercorp.android.selective.livecommerceviewer.tools.scheme

import android.content.Context
import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity

internal object ShoppingLiveViewerSchemeManager {
    private val TAG = ShoppingLiveViewerSchemeManager::class.java.simpleName

    private const val scheme = "shoppingliveviewer"

    fun executeScheme(
        context: Context,
        url: String,
    ): Boolean {
        ShoppingLiveViewerLogger.i(TAG, "$TAG > executeScheme() > url=$url")

        // A URL with another scheme, or this scheme with an unknown host (NONE), returns false.
        // START_SHOPPING_LIVE returns true even when the page URL cannot be built and nothing
        // starts.
        return if (CommonSchemeHelper.isValidScheme(url, scheme)) {
            when (ShoppingLiveViewerSchemeType.fromUrl(url)) {
                ShoppingLiveViewerSchemeType.NONE -> {
                    false
                }

                ShoppingLiveViewerSchemeType.START_SHOPPING_LIVE -> {
                    startViewer(context, url)
                    true
                }

                ShoppingLiveViewerSchemeType.UNSUPPORTED -> {
                    CommonSchemeHelper.showUnsupportedDialog(context)
                    true
                }
            }
        } else {
            false
        }
    }

    private fun startViewer(
        context: Context,
        schemeUrl: String,
    ) {
        val url = makeLiveEndUrlFromUri(schemeUrl) ?: return

        ShoppingLiveViewerLogger.i(TAG, "startViewer() : url = $url")

        ShoppingLiveViewerRootActivity.start(
            context = context,
            viewerRequestInfo = ShoppingLiveViewerRequestInfo(
                url = url,
            )
        )
    }

    private fun makeLiveEndUrlFromUri(schemeUrl: String): String? = runCatching {
        val uri = Uri.parse(schemeUrl)
        ShoppingLiveViewerUrl.HTTPS_PREFIX + ShoppingLiveViewerUrl.SHOPPINGLIVE_DOMAIN + uri.path + (uri.encodedQuery?.let { "?$it" } ?: "")
    }.onFailure {
        ShoppingLiveViewerLogger.e(TAG, "$TAG > makeLiveEndUrlFromUri(): schemeUrl=$schemeUrl, ==> ", it)
    }.getOrNull()
}
