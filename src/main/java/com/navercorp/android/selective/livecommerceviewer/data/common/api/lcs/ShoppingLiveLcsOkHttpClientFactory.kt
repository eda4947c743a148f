package com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs

import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.ShoppingLiveDevModeInterceptor
import okhttp3.OkHttpClient

/**
 * The LCS (page-view log) client: no viewer headers, only the dev-mode logging.
 */
internal object ShoppingLiveLcsOkHttpClientFactory {
    fun createOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .also { ShoppingLiveDevModeInterceptor.configure(it) }
        .build()
}
