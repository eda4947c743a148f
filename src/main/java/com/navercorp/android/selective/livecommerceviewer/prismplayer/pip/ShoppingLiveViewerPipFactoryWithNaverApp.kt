/*
 * Static entry points for opening the full live viewer and for closing a viewer that is in
 * picture-in-picture. showShoppingLiveFullViewer chooses which ShoppingLiveViewerRootActivity
 * start method to call, depending on whether request info was passed. finishShoppingLiveViewerPip
 * reads the shared PIP flag kept by ShoppingLiveViewerPipManager. Only when that flag is set does
 * it report onPipRemoved to the SDK config manager and post a FinishShoppingLiveViewer event on
 * the EventBus.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip

import android.content.Context

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity

class ShoppingLiveViewerPipFactoryWithNaverApp {
    companion object {
        const val DEFAULT_VALUE: Int = 0
        private const val TAG = "ShoppingLiveViewerPipFactoryWithNaverApp"

        fun showShoppingLiveFullViewer(
            context: Context,
            viewerRequestInfo: ShoppingLiveViewerRequestInfo? = null
        ) {
            ShoppingLiveViewerLogger.log(TAG, "showShoppingLiveFullViewer() > viewerRequestInfo=" + viewerRequestInfo?.getViewerInfoString())

            // A null request info, which is also the default when the argument is omitted, starts
            // the activity without a request; any other value is passed to start.
            when (viewerRequestInfo) {
                null -> ShoppingLiveViewerRootActivity.startWithoutRequest(context)
                else -> ShoppingLiveViewerRootActivity.start(context, viewerRequestInfo)
            }
        }

        /**
         * requestServiceForLog is only written to the log and has no effect on what happens.
         */
        fun finishShoppingLiveViewerPip(context: Context, requestServiceForLog: String) {
            val isInPipMode: Boolean = ShoppingLiveViewerPipManager.isInPipMode
            ShoppingLiveViewerLogger.log(TAG, "finishShoppingLiveViewerPip() > 호출부 > pipMode:$isInPipMode > $requestServiceForLog")
            // When no viewer is in PIP, the call only logs and returns. The flag is written by
            // ShoppingLiveViewerPipManager.dispatchPipEvent.
            if (!isInPipMode) return
            ShoppingLiveViewerSdkConfigsManager.onPipRemoved()
            EventBus.post(Events.FinishShoppingLiveViewer())
        }
    }
}
