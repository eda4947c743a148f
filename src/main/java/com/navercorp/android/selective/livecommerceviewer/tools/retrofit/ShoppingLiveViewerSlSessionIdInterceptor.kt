/*
 * Rewrites each outgoing OkHttp request so it carries the session id kept by the preference
 * manager. The id is read fresh on every call, so a changed value applies from the next request
 * on.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

// Appends the stored slSessionId as a query parameter to outgoing requests.
internal class ShoppingLiveViewerSlSessionIdInterceptor : Interceptor {

    companion object {
        private val TAG by lazy { "ShoppingLiveViewerSlSessionIdInterceptor" }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url

        val info = ShoppingLiveViewerPreferenceManager.instance.getSlSessionIdInfo()
        // When no info or no value is stored, the request passes through unchanged.
        if (info != null && info.value != null) {
            // addQueryParameter encodes the value and adds it to any existing query rather than
            // replacing a parameter of the same name.
            val newUrl = originalUrl.newBuilder()
                .addQueryParameter("slSessionId", info.value!!)
                .build()

            val newOriginalRequest = originalRequest.newBuilder()
                .url(newUrl)
                .build()

            Logger.log(TAG, "originUrl:$originalUrl\nnewUrl:$newUrl")

            return chain.proceed(newOriginalRequest)
        }
        return chain.proceed(originalRequest)
    }
}
