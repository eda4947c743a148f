/*
 * Bridge object for WebView JavaScript. sendShoppingLiveData logs the received string and posts it
 * unparsed as a WebModalData event on EventBus, so subscribers do any parsing.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api

import android.webkit.JavascriptInterface
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class ShoppingLiveWebApi {
    companion object {
        const val VERSION = 0
        const val JS_INTERFACE_NAME = "naverappapi"
        val TAG = ShoppingLiveWebApi::class.java.simpleName
    }

    /**
     * Page script can call this method because of the annotation, and WebView runs it on a
     * background thread rather than the main thread.
     */
    @JavascriptInterface
    fun sendShoppingLiveData(jsonString: String) {
        ShoppingLiveViewerLogger.debug(TAG, "ShoppingLiveWebApi > sendShoppingLiveData > jsonString=$jsonString")
        EventBus.post(Events.WebModalData(jsonString))
    }
}
