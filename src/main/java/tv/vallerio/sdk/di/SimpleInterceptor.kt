package tv.vallerio.sdk.di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON on plain requests that carry none of the SDK's headers.
 */
internal class SimpleInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
