/*
 * Picks the delay for closing a web modal from the SDK configuration: 500 when isNaverApp()
 * reports true, and 400 otherwise.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

internal object WebModalCloseDuration : () -> Long {

    private const val WEB_CLOSE_WEB_MODAL_DELAY_DURATION = 400L
    private const val CLIENT_CLOSE_WEB_MODAL_DELAY_DURATION = 500L

    override fun invoke(): Long {
        // The config check runs on every call and nothing is cached.
        return if (ShoppingLiveViewerSdkConfigsManager.isNaverApp()) {
            CLIENT_CLOSE_WEB_MODAL_DELAY_DURATION
        } else {
            WEB_CLOSE_WEB_MODAL_DELAY_DURATION
        }
    }
}
