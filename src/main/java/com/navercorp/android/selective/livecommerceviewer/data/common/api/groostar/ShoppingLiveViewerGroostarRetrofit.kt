/*
 * Supplies the Retrofit instance for Groostar log calls by extending BaseRetrofit, whose retrofit
 * property getApi reads. The instance targets the Groostar base URL and decodes replies with Gson.
 * Its OkHttp client has ad filtering on, a fixed referrer and the default routing key.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.groostar

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.BaseRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveOkHttpClientFactory
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveViewerRoutingKeyType
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ShoppingLiveViewerGroostarRetrofit: BaseRetrofit() {
    override fun createRetrofit(): Retrofit {
        return buildRetrofit(
            baseUrl = ShoppingLiveViewerUrl.groostarUrl,
            client = ShoppingLiveOkHttpClientFactory.createClient(
                isAdFilterEnabled = true,
                referrer = "https://shop.example/android",
                routingKey = ShoppingLiveViewerRoutingKeyType.DEFAULT
            ),
            factory = GsonConverterFactory.create(),
        )
    }

    // Rebuilds the Retrofit instance right after the cached one is cleared.
    override fun clearRetrofit() {
        super.clearRetrofit()
        createRetrofit()
    }

    /**
     * Retrofit.create builds a new proxy on every call, bound to the instance that retrofit holds
     * at that time.
     */
    fun getApi(): ShoppingLiveViewerGroostarApi =
        retrofit.create(ShoppingLiveViewerGroostarApi::class.java)
}
