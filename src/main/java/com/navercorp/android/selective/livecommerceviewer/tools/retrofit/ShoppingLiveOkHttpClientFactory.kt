package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client of each viewer API: the viewer headers for the given referrer and
 * routing key, the session-id header, the empty-body mapping for no-content codes, and the dev-mode
 * logging.
 */
internal object ShoppingLiveOkHttpClientFactory {

    // No ad filter runs in these clients; every caller passes true.
    fun createClient(
        isAdFilterEnabled: Boolean,
        referrer: String,
        routingKey: ShoppingLiveViewerRoutingKeyType,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ShoppingLiveViewerAddHeaderInterceptor(referrer, routingKey))
        .addInterceptor(ShoppingLiveViewerSlSessionIdInterceptor())
        .addInterceptor(ShoppingLiveViewerNoContentsInterceptor())
        .also { ShoppingLiveDevModeInterceptor.configure(it) }
        .build()

    fun createOkHttpClient(
        isAdFilterEnabled: Boolean,
        referrer: String,
        routingKeyType: ShoppingLiveViewerRoutingKeyType,
    ): OkHttpClient = createClient(isAdFilterEnabled, referrer, routingKeyType)

    fun getDefaultHeaderOkHttpClient(
        isAdFilterEnabled: Boolean,
        referrer: String,
        routingKeyType: ShoppingLiveViewerRoutingKeyType,
    ): OkHttpClient = createClient(isAdFilterEnabled, referrer, routingKeyType)
}
