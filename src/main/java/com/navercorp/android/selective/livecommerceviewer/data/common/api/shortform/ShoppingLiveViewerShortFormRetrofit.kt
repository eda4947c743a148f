/*
 * Holds the Retrofit singleton for short-form endpoints. It is built from the short-form base URL,
 * a default-header OkHttp client with the INTERNAL routing key, and Gson conversion. The api
 * property turns the current instance into the service interface.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.BaseRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveOkHttpClientFactory
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveViewerRoutingKeyType
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ShoppingLiveViewerShortFormRetrofit : BaseRetrofit() {
    override fun createRetrofit(): Retrofit {
        return buildRetrofit(
            ShoppingLiveViewerUrl.shortFormApiBaseUrl,
            ShoppingLiveOkHttpClientFactory.getDefaultHeaderOkHttpClient(
                true,
                "https://viewer.example/android",
                routingKeyType = ShoppingLiveViewerRoutingKeyType.INTERNAL
            ),
            GsonConverterFactory.create()
        )
    }

    /**
     * After the base class clears its state, createRetrofit builds a new instance with the same
     * URL, client settings and converter.
     */
    override fun clearRetrofit() {
        super.clearRetrofit()

        createRetrofit()
    }

    /**
     * This is a getter, not a stored value, so every read calls retrofit.create. After
     * clearRetrofit, later reads use whatever retrofit holds at that moment.
     */
    val api: ShoppingLiveViewerShortFormApi
        get() = retrofit.create(ShoppingLiveViewerShortFormApi::class.java)
}
