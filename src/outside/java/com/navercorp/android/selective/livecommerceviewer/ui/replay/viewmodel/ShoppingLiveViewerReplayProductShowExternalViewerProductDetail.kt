/*
 * Requests a service-app web view for the URL, then after a one-second suspending delay tells the
 * view model the external viewer opened.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager

import kotlinx.coroutines.delay

internal suspend fun ShoppingLiveViewerReplayProductViewModel.showExternalViewerProductDetail(externalUrl: String) {
    ShoppingLiveViewerSdkUiConfigsManager.onServiceAppWebViewOpenRequested(externalUrl)
    delay(1000L)
    notifyExternalViewerOpened()
}
