/*
 * Builds the Retrofit client for the LCS endpoint from the lcsBase() URL, a dedicated OkHttp
 * client and a Gson converter. It hands out ShoppingLiveLcsApi proxies through the retrofit
 * property inherited from BaseRetrofit.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.BaseRetrofit
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ShoppingLiveLcsRetrofit : BaseRetrofit() {
    override fun createRetrofit(): Retrofit {
        val baseUrl = ShoppingLiveViewerUrl.lcsBase()
        val okHttpClient = ShoppingLiveLcsOkHttpClientFactory.createOkHttpClient()
        val converterFactory = GsonConverterFactory.create()
        return buildRetrofit(baseUrl, okHttpClient, converterFactory)
    }

    override fun clearRetrofit() {
        // super.clearRetrofit() runs first, then createRetrofit() reads the base URL again and builds a
        // new OkHttp client.
        super.clearRetrofit()
        createRetrofit()
    }

    /**
     * Each call makes a new proxy through retrofit.create, so callers may keep it or ask again.
     */
    fun getLcsApi(): ShoppingLiveLcsApi {
        return retrofit.create(ShoppingLiveLcsApi::class.java)
    }
}
