/*
 * Adds the viewer's common headers to each outgoing OkHttp request, including the login cookie,
 * user agent, language, carrier, referer, routing key and the external-service values. intercept
 * copies the request, addHeaders fills the copy's builder, and the chain then continues with the
 * rebuilt request. Most optional headers are added only when their value is non-blank.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import android.content.Context
import android.net.ConnectivityManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.LocaleCompat
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerCookieManager
import com.navercorp.android.selective.livecommerceviewer.tools.extension.ifNotBlank
import com.navercorp.android.selective.livecommerceviewer.tools.extension.nullToEmpty
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.useragentfinder.UserAgentFinder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ShoppingLiveViewerAddHeaderInterceptor(
    private val referer: String,
    private val routingKeyType: ShoppingLiveViewerRoutingKeyType
): Interceptor {

    private val TAG = ShoppingLiveViewerAddHeaderInterceptor::class.java.simpleName

    /**
     * Reports the network operator and tags it when the active network is connected over Wi-Fi:
     * operator "abc" becomes "abc_wifi", and an empty operator becomes "wifi". Returns the literal
     * "context null" when the SDK has no application context.
     */
    private fun getCarrierName(): String {
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return "context null"
        var carrierName = NetworkCallbackHelper.getNetworkOperator(context).orEmpty()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val ni = manager?.activeNetworkInfo
        if (ni != null && ni.isConnected && ni.type == ConnectivityManager.TYPE_WIFI) {
            carrierName = if (carrierName.isEmpty()) "wifi" else "${carrierName}_wifi"
        }
        return carrierName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // Keeps the original method and body. addHeader appends, so a header already on the
        // request ends up with two values.
        val newRequest = original.newBuilder().method(original.method, original.body)
        addHeaders(original, newRequest, referer, routingKeyType)

        return chain.proceed(newRequest.build())
    }

    private fun addHeaders(originalRequest: Request, requestBuilder: Request.Builder, referer: String, routingKeyType: ShoppingLiveViewerRoutingKeyType) {
        val shoppingLiveViewerSdkConfigsManager = ShoppingLiveViewerSdkConfigsManager
        val cookie = shoppingLiveViewerSdkConfigsManager.getNaverLoginCookie()
        cookie.ifNotBlank {
            requestBuilder.addHeader("Cookie", it)
        }
        requestBuilder.addHeader("User-Agent", UserAgentFinder.getAppUserAgent())
        requestBuilder.addHeader("Accept-Language", LocaleCompat.getCurrentLocale(ShoppingLiveViewerSdkManager.getApplicationContext()).getLanguage())
        requestBuilder.addHeader("x-selective-carrier", getCarrierName())
        referer.ifNotBlank {
            requestBuilder.addHeader("Referer", it)
        }
        requestBuilder.addHeader("apigw-routing-key", routingKeyType.routingKeyValue)

        val externalServiceId = shoppingLiveViewerSdkConfigsManager.externalServiceId
        externalServiceId.ifNotBlank {
            requestBuilder.addHeader("X-EXTERNAL-SERVICE-ID", it)
        }

        // X-SL-CTX
        requestBuilder.addSlCtxHeaderIfNeeded(this::class.java.simpleName)

        // add cpa tracker info
        try {
            // Failures while reading the URL or the cookie are logged and swallowed, so the
            // request still goes out, just without the CPA header.
            val url = originalRequest.url

            if (url.toString().isChannelSubscriptionUrl()) {
                // The channel name is the second-to-last path segment: for /channels/abc/subscribe
                // it is abc, which gives the header X-CPA-abc.
                val channelName = url.pathSegments[url.pathSize - 2]
                val trackerCookie = ShoppingLiveViewerCookieManager().getCpaWebCookie(channelName)
                trackerCookie.ifNotBlank {
                    requestBuilder.addHeader("X-CPA-$channelName", it)
                }
            }
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.log(TAG, "addHeader() ==> ", e)
        }

        addSolutionHeaders(requestBuilder)
    }

    private fun addSolutionHeaders(requestBuilder: Request.Builder) {
        val shoppingLiveViewerSdkConfigsManager = ShoppingLiveViewerSdkConfigsManager

        // The token header is sent only to external viewers for which isNaverAuthAccountType() is
        // false, and only when the token is non-blank.
        if (shoppingLiveViewerSdkConfigsManager.isExternalViewer() && !shoppingLiveViewerSdkConfigsManager.isNaverAuthAccountType()) {
            ShoppingLiveViewerExternalTokenManager.accessToken.ifNotBlank {
                requestBuilder.addHeader("X-EXTERNAL-USER-ACCESS-TOKEN",
                    ShoppingLiveViewerExternalTokenManager.accessToken.nullToEmpty())
            }
        }
    }
}
