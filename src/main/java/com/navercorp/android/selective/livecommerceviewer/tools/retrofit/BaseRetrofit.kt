/*
 * Lazily builds one Retrofit per subclass instance through createRetrofit and reuses it until
 * clearRetrofit drops the cache, after which the next access to retrofit builds a fresh one.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

abstract class BaseRetrofit {

    private var cachedRetrofit: Retrofit? = null
    abstract fun createRetrofit(): Retrofit

    val retrofit: Retrofit get() {
        if (cachedRetrofit == null) {
            cachedRetrofit = createRetrofit()
        }
        return cachedRetrofit!!
    }

    open fun clearRetrofit() {
        cachedRetrofit = null
    }

    companion object {
        /**
         * Shared builder for subclasses: one converter factory plus the RxJava2 call adapter, so
         * service methods can return RxJava 2 types.
         */
        fun buildRetrofit(baseUrl: String, client: OkHttpClient, factory: Converter.Factory): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }

}
