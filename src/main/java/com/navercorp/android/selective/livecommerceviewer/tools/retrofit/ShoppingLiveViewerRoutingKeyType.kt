/*
 * Maps each routing key type to a value from ShoppingLiveViewerUrl, which the header interceptor
 * sends as the apigw-routing-key header.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl

internal enum class ShoppingLiveViewerRoutingKeyType {
    DEFAULT,
    SANDBOX,
    INTERNAL;

    val routingKeyValue
        get() = when (this) {
            DEFAULT -> ShoppingLiveViewerUrl.defaultRoutingKey
            SANDBOX -> ShoppingLiveViewerUrl.sandboxRoutingKey
            INTERNAL -> ShoppingLiveViewerUrl.internalRoutingKey
        }

}
