/*
 * Sends a service-app web view open request for the URL, suspends one second, then marks the web
 * view as opened on the view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import kotlinx.coroutines.delay

internal suspend fun ShoppingLiveViewerLiveProductViewModel.showExternalViewerProductDetailAfterDelay(
    url: String,
) {
    ShoppingLiveViewerSdkUiConfigsManager.onServiceAppWebViewOpenRequested(url)
    delay(1000L)
    onServiceAppWebViewOpened()
}
