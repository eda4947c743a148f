/*
 * Asks the SDK UI config manager to open the url in a service app web view, then notifies the view
 * model once a delay passes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowExternalViewerProductDetail(
    private val url: String,
    private val viewModel: ShoppingLiveViewerShortClipProductViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ShoppingLiveViewerSdkUiConfigsManager.onServiceAppWebViewOpenRequested(url)
        // 서비스 앱 웹뷰가 열릴 때까지 잠시 기다린 뒤 처리함
        delay(1000L)
        // Not reached if the coroutine is cancelled during the delay, since delay then throws.
        viewModel.onDelayFinished()
    }
}
