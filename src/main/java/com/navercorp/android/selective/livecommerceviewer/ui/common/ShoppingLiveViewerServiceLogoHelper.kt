/*
 * Handles a click on the service logo: it first sends a click event by live state, then either
 * gives the URL to an external solution's callback, or fires the optional UI callback and opens
 * the URL. The URL opens in PiP or in a web view through the listener, depending on whether PiP is
 * enabled.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerLiveAceEventSet

/**
 * 서비스 로고 url 존재하는 경우 onClick 시 처리를 위해 서비스 로고 url 을 웹뷰로 띄우기 위한 헬퍼 클래스
 */
class ShoppingLiveViewerServiceLogoHelper(
    val listener: IShoppingLiveViewerServiceLogoListener
) {
    interface IShoppingLiveViewerServiceLogoListener {
        fun openInPip(value: ShoppingLiveViewerWebViewRequestInfo)
        fun openInWebView(value: ShoppingLiveViewerWebViewRequestInfo)
    }

    fun onLogoClick() {
        ShoppingLiveViewerAceClient.sendByLiveState(
            liveAceEventSet = ShoppingLiveViewerLiveAceEventSet.LIVE_LOGO,
            replayAceEvent = ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_LOGO,
            shortClipAceEvent = ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_LOGO
        )

        val sdkConfigs = ShoppingLiveViewerSdkConfigsManager
        val serviceLogoUrl = sdkConfigs.serviceLogoUrl

        // For external solution viewers only the callback runs, even with a null or blank URL, and
        // nothing is opened here.
        if (sdkConfigs.isExternalServicedSolutionViewer) {
            ShoppingLiveViewerSdkUiConfigsManager .onServiceLogoClicked(serviceLogoUrl)
            return
        }

        val sdkUiConfigs = ShoppingLiveViewerSdkUiConfigsManager
        // This callback fires before the blank check, so it can receive a null or blank URL.
        if (sdkUiConfigs.needToOnClickServiceLogoCallback()) {
            sdkUiConfigs.onServiceLogoClicked(serviceLogoUrl)
        }

        // Without a usable URL, nothing is opened; the event and callback above have already run.
        if (serviceLogoUrl.isNullOrBlank()) return

        if (sdkUiConfigs.isPipEnable) {
            listener.openInPip(ShoppingLiveViewerWebViewRequestInfo(serviceLogoUrl))
        } else {
            listener.openInWebView(ShoppingLiveViewerWebViewRequestInfo(serviceLogoUrl))
        }
    }
}
