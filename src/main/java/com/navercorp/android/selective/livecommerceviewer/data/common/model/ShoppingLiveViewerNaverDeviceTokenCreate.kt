/*
 * Wraps a single device token string as a value holder.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerNaverDeviceTokenCreate(
    val deviceToken: String
)
