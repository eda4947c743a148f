/*
 * Loads the native library named hmac and exposes its JNI getKey, which returns a key string for a
 * context, flavor and package name. loadLibrary must run before getKey. If System.loadLibrary
 * throws, the error is logged and ReLinker retries the load.
 */
package com.navercorp.android.hmac

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

object Hmac {

    private val TAG = Hmac::class.java.simpleName

    // Service
    private const val LIB_NAME = "hmac"

    @Suppress("KotlinJniMissingFunction")
    external fun getKey(context: Context, flavor: String, packageName: String): String

    fun loadLibrary(applicationContext: Context) {
        ShoppingLiveViewerLogger.logDebug(TAG, "$TAG > loadLibrary() : LIB_NAME=${LIB_NAME}")
        try {
            System.loadLibrary(LIB_NAME)
        } catch (t: Throwable) {
            ShoppingLiveViewerLogger.logError(TAG, "$TAG > System.loadLibrary error > message:${t.message}", t)
            // Only this fallback's own failure reaches the caller, because no catch surrounds it.
            ReLinker.loadLibrary(applicationContext, LIB_NAME)
        }
    }
}
