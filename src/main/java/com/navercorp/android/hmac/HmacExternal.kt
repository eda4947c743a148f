/*
 * Loads the native library hmacExternal and exposes its JNI getKey, which has the same signature
 * as Hmac.getKey. HmacUtil uses this library when the viewer runs as an external viewer. A failed
 * System.loadLibrary is logged and retried through ReLinker.
 */
package com.navercorp.android.hmac

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object HmacExternal {

    private val TAG = HmacExternal::class.java.simpleName

    // External
    private const val LIB_NAME = "hmacExternal"

    @Suppress("KotlinJniMissingFunction", "LocalVariableName")
    external fun getKey(context: Context, flavor: String, packageName: String): String

    fun loadLibrary(applicationContext: Context) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$TAG > loadLibrary() : LIB_NAME=${LIB_NAME}")
        try {
            System.loadLibrary(LIB_NAME)
        } catch (t: Throwable) {
            ShoppingLiveViewerLogger.logError(TAG, "$TAG > System.loadLibrary error > message:${t.message}", t)
            ReLinker.loadLibrary(applicationContext, LIB_NAME)
        }
    }

}
