/*
 * Wraps a no-argument callback as a function object that runs it only when the shared SDK
 * configuration does not report both conditions checked below.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager

internal class OnClickStartChatGuardCallback(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        invokeCallbackIfAllowed()
    }

    /**
     * 네이버 로그인 + 외부 Viewer의 경우 콜백을 실행하지 않는다.
     */
    private fun invokeCallbackIfAllowed() {
        // The configuration is read on each invocation, not at construction, so later
        // configuration changes affect the next click.
        val isE2EExternalViewerPages =
            ShoppingLiveViewerSdkConfigsManager.isNaverAuthAccountType() &&
            ShoppingLiveViewerSdkConfigsManager.isExternalViewer()

        if (!isE2EExternalViewerPages) {
            callback()
        }
    }
}
