/*
 * Shared setup and teardown for a live-viewer root, with changeLive left to implementers.
 * initialize starts the SDK configs manager and the network callback. release stops both, then
 * resets the Ace client and the Nelo helper. isValidForChangeLive checks a request before a live
 * change.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.nelo.ShoppingLiveViewerNeloHelper
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ToastUtils

interface IShoppingLiveViewerRoot {
    companion object {
        private const val TAG = "ShoppingLiveViewerRootActivity"
    }
    fun initialize(context: Context) {
        ShoppingLiveViewerSdkConfigsManager.init(context)

        // Network 변동 체크
        NetworkCallbackHelper.registerNetworkCallback()
    }

    fun release() {
        ShoppingLiveViewerSdkConfigsManager.finish()
        NetworkCallbackHelper.releaseNetworkCallback()

        ShoppingLiveViewerAceClient.instance.reset()
        // This runs after finish(), so the user ID read here is whatever the configs manager
        // reports once finished, and it is set just before the Nelo helper is reset.
        ShoppingLiveViewerNeloHelper.setUserId2(ShoppingLiveViewerSdkConfigsManager.getUserResultId())
        ShoppingLiveViewerNeloHelper.reset()
    }

    fun changeLive(viewerRequestInfo: ShoppingLiveViewerRequestInfo)

    fun isValidForChangeLive(viewerRequestInfo: ShoppingLiveViewerRequestInfo): Boolean {
        val url = viewerRequestInfo.url
        // Only a URL with at least one non-whitespace character passes. An empty or all-space URL
        // is logged, shows the default error toast and returns false.
        if (url.isNotEmpty() && url.isNotBlank()) {
            return true
        }

        ShoppingLiveViewerLogger.log(TAG, "IShoppingLiveViewerRoot > isValidForChangeLive() > url:$url")
        ToastUtils.showStringResToast(R.string.shopping_live_viewer_default_error)
        return false
    }
}
