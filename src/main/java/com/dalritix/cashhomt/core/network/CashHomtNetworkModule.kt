/*
 * Builds one shared Retrofit client for the CashHomt API, created lazily the first time
 * cashHomtRetrofit is read. The base URL and the logging level are read once at that moment, so
 * CashHomtLibContents.cashHomtApiUrl and the app meta must be ready by then, and later changes to
 * them are not picked up. The OkHttp client uses 30-second timeouts, and replies pass through the
 * coroutine call adapter and a Gson converter.
 */
package com.dalritix.cashhomt.core.network

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.common.CashHomtCoroutineCallAdapterFactory
import com.dalritix.cashhomt.core.content.CashHomtLibContents
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * api 통신
 */
object CashHomtNetworkModule {

    private val gsonBuilder = GsonBuilder().create()
    private val coroutineCallAdapter = CashHomtCoroutineCallAdapterFactory.create()

    private const val CONNECT_TIMEOUT = 30L
    private const val WRITE_TIMEOUT = 30L
    private const val READ_TIMEOUT = 30L

    val cashHomtRetrofit: Retrofit by lazy { getCashHomtRetrofitInstance() }

    private fun getCashHomtRetrofitInstance() =
        Retrofit.Builder()
            .baseUrl(CashHomtLibContents.cashHomtApiUrl)
            .client(getOkHttpClient())
            .addCallAdapterFactory(coroutineCallAdapter)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
            .build()

    private fun getOkHttpClient() = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(getLoggingInterceptor())
            .build()

    private fun getLoggingInterceptor() = HttpLoggingInterceptor().apply {
        // Bodies are logged only when appMeta exists and DEBUG is true; a null appMeta turns
        // logging off.
        level = if (CashHomtAppContext.appMeta?.DEBUG == true) HttpLoggingInterceptor.Level.BODY
        else HttpLoggingInterceptor.Level.NONE
    }
}
