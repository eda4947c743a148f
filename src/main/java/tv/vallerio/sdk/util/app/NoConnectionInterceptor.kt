/*
 * Checks for an active network before each OkHttp call and fails early with an IOException
 * subtype, so callers treat it like any other network failure.
 */
package tv.vallerio.sdk.util.app

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once with NoConnectivityException when the device has no network.
 */
class NoConnectionInterceptor(private val context: Context) : Interceptor {
    class NoConnectivityException : IOException("No network connection")

    override fun intercept(chain: Interceptor.Chain): Response {
        /**
         * If the connectivity service cannot be obtained, the request goes ahead rather than
         * failing.
         */
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null && cm.activeNetwork == null) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
