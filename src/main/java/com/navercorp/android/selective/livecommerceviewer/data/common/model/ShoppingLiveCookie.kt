/*
 * Pairs a broadcast token with a unique device id, both required.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveCookie(
    val broadcastToken: String,
    val uniqueDeviceId: String,
)
