/*
 * Singleton BaseRetrofit subclass that builds the Retrofit for this module. It uses the API base
 * URL, an OkHttp client from the shared factory with the DEFAULT routing key, and Gson for body
 * conversion. clearRetrofit runs the base cleanup first and then builds a new Retrofit.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.BaseRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveOkHttpClientFactory
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveViewerRoutingKeyType
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ShoppingLiveViewerRetrofit : BaseRetrofit() {
    override fun createRetrofit(): Retrofit {
        val baseUrl = ShoppingLiveViewerUrl.apiBaseUrl()
        val okHttpClient = ShoppingLiveOkHttpClientFactory.createClient(
                true,
                "https://live.example/android",
                ShoppingLiveViewerRoutingKeyType.DEFAULT
        )
        val converterFactory = GsonConverterFactory.create()
        return buildRetrofit(baseUrl, okHttpClient, converterFactory)
    }

    override fun clearRetrofit() {
        // The base cleanup must run before the rebuild.
        super.clearRetrofit()
        // Re-Init
        createRetrofit()
    }

    /**
     * Each read calls retrofit.create again, and Retrofit returns a new proxy on every call.
     */
    val api: ShoppingLiveViewerApi
        get() = retrofit.create(ShoppingLiveViewerApi::class.java)
}
