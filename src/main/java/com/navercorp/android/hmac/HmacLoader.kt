/*
 * Loads both native key libraries at once. The external-viewer flag is only logged here, because
 * HmacUtil chooses between the libraries on every key lookup, so both must already be loaded.
 */
package com.navercorp.android.hmac

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object HmacLoader {
    private val TAG = HmacLoader::class.java.simpleName

    fun loadLibrary(applicationContext: Context) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$TAG > loadLibrary() : isExternalViewer=${ShoppingLiveViewerSdkConfigsManager.isExternalViewer()}")
        Hmac.loadLibrary(applicationContext)
        HmacExternal.loadLibrary(applicationContext)
    }
}
