/*
 * Opens the promotion winner URL it receives as a (String) -> Unit callback, routing the request
 * through the view model. Each call first logs the URL at info level. It then asks
 * ShoppingLiveViewerSdkConfigsManager which kind of web view to request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType

private class PromotionWinnerUrlHandler(
    private val viewModel: ShoppingLiveViewerLivePromotionViewModel
) : (String) -> Unit {

    override fun invoke(url: String) = openPromotionWebView(url)

    // External viewers open the winner page in a modal web view, others in the regular web view
    private fun openPromotionWebView(url: String) = ShoppingLiveViewerLogger.info(
        ShoppingLiveViewerLivePromotionViewModel.TAG,
        "ShoppingLiveViewerLivePromotionViewModel > onSuccessPromotionIsWinnerResult > url: $url"
    ).run {
        // run only places the branch after the logging call; its receiver is not used, so the
        // branch runs on every call.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            // The modal is the expanded type, and ShoppingLiveViewerModalWebViewHeaderType.fromUrl
            // picks its header from the same URL that gets loaded.
            viewModel.showModalWebView(
                ShoppingLiveViewerModalWebViewRequestInfo(
                    ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                    ShoppingLiveViewerModalWebViewHeaderType.fromUrl(url),
                    url
                )
            )
        } else {
            // The regular path passes only the URL, with no header or modal type.
            viewModel.showWebView(
                ShoppingLiveViewerWebViewRequestInfo(url)
            )
        }
    }
}
