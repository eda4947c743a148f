/*
 * Holds request helpers for the header interceptor: one attaches the stored X-SL-CTX value from
 * the external link track result, and the other detects channel subscribe and unsubscribe URLs.
 */
@file:JvmName("ShoppingLiveViewerAddHeaderInterceptorKt")

package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import okhttp3.Request

internal fun Request.Builder.addSlCtxHeaderIfNeeded(clzName: String) {
    // X-SL-CTX
    val regraderType = ShoppingLiveViewerPreferenceManager.getExternalLinkTrackResult()
    val slCtx = regraderType?.slCtx ?: ""

    val isExpired = ShoppingLiveViewerPreferenceManager.isExternalLinkTrackExpired()
    val isValidSlCtx = ShoppingLiveViewerPreferenceManager.isExternalLinkTrackValid()
    Logger.log("addSlCtxHeaderIfNeeded", "from:${clzName} > isExpired:${isExpired} > isValidSlCtx:${isValidSlCtx} > slCtx:${slCtx}")

    // An expired result never sends the header. If it is also still marked valid, the stored
    // result is cleared so later calls find none.
    if (isExpired) {
        if (isValidSlCtx) {
            ShoppingLiveViewerPreferenceManager.clearExternalLinkTrackResult()
        }
        return
    }

    if (slCtx.isBlank()) {
        return
    }

    this.addHeader("X-SL-CTX", slCtx).build()
}

// Channel subscribe or unsubscribe request
internal fun String.isChannelSubscriptionUrl(): Boolean {
    // A plain substring test: a URL containing both /channels and /unsubscribe matches.
    return contains("/channels") && (contains("/subscribe") || contains("/unsubscribe"))
}
