/*
 * Builds the shared HTTP stack: an OkHttp client that attaches the cached API key to each request
 * and then logs it, and a lazily built Retrofit instance on top of that client. The base URL is
 * chosen once, on first access, and cannot change afterwards.
 */
package com.dalritix.mediation.data.remote

import com.dalritix.mediation.data.local.MediationCacheImpl
import com.dalritix.mediation.domain.repository.MediationCache
import com.dalritix.mediation.utils.BuildTypeUtils
import com.dalritix.mediation.utils.LogController
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object MediationNetworkClient {

    private const val AD_CENTER_URL_TEST = "https://test-ad-manager-api.mediation.example"
    private const val AD_CENTER_URL_RELEASE = "https://ad-manager-api-cached.mediation.example"

    /**
     * Created on the first request, not when the object loads.
     */
    private val mediationCache: MediationCache by lazy { MediationCacheImpl() }

    private val interceptor: Interceptor = Interceptor { chain: Interceptor.Chain ->
        val request = chain.request()
        // Read on every request, so a key stored later applies to the next call.
        val apiKey = mediationCache.apiKey
        if (apiKey != null) {
            val newRequest = request.newBuilder().addHeader("x-api-key", apiKey).build()
            chain.proceed(newRequest)
        } else {
            LogController.d("Failed to load api key")
            // Without a key the request still goes out, just without the header.
            chain.proceed(request)
        }
    }

    /**
     * The key interceptor is added before the logging one, so the logged request already carries
     * the header, which the logger masks.
     */
    val okHttpClient: OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(ClientUtils.loggingInterceptor)
            .build()

    /**
     * Built on first access. The base URL depends on the build type, unless the system property
     * dalritix.server names the local backend stand-in, whose "ad-manager" base answers for it.
     */
    val retrofitInstance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(
                System.getProperty("dalritix.server")?.let { "$it/ad-manager/" }
                    ?: if (BuildTypeUtils.isDebug()) AD_CENTER_URL_TEST else AD_CENTER_URL_RELEASE
            )
            .addConverterFactory(ClientUtils.jsonConverter)
            .client(okHttpClient)
            .build()
    }
}
