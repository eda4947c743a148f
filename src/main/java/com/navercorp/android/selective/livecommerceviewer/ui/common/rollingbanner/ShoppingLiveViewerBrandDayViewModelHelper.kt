/*
 * Builds the brand day rolling banner for a live viewer and opens its link, with a Listener
 * supplying the enabled switch and taking web view requests back to the owner. addBrandDayBanner
 * appends to a list that the caller owns, and openWebView chooses the request kind from the SDK
 * configuration.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo

internal class ShoppingLiveViewerBrandDayViewModelHelper(private val listener: Listener) {
    fun addBrandDayBanner(
        bannerList: MutableList<ShoppingLiveViewerRollingBannerType>,
        liveInfoResultValue: ShoppingLiveViewerLiveInfoResult?,
    ) {
        // Either early return leaves the caller's list untouched.
        if (ShoppingLiveViewerSdkConfigsManager.isSolutionExternalProductExpose) return
        if (listener.isBrandDayEnabled().not()) return

        // A null live info result still yields a banner, with a null link and a hidden subtitle. A
        // blank URL such as " " is kept as the link but also hides the subtitle.
        ShoppingLiveViewerRollingBannerType.BrandDay(
            linkUrl = liveInfoResultValue?.brandDayUrl,
            isSubTitleVisible = !liveInfoResultValue?.brandDayUrl.isNullOrBlank()
        ).also {
            bannerList += it
        }
    }

    fun openWebView(url: String?) {
        if (url.isNullOrBlank()) return

        // External viewers get the modal request and all others get the regular one. A null or
        // blank url sends neither.
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            val request = ShoppingLiveViewerModalWebViewRequestInfo(url = url)
            listener.onModalWebViewRequested(request)
        } else {
            val request = ShoppingLiveViewerWebViewRequestInfo(url = url)
            listener.onWebViewRequested(request)
        }
    }

    interface Listener {
        fun isBrandDayEnabled(): Boolean
        fun onModalWebViewRequested(request: ShoppingLiveViewerModalWebViewRequestInfo)
        fun onWebViewRequested(request: ShoppingLiveViewerWebViewRequestInfo)
    }
}
