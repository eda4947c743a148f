/*
 * Carries non-null latitude and longitude as doubles, plus auth and isDummy flags.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewSendLatLngData(
    val lat: Double,
    val lng: Double,
    val auth: Boolean,
    val isDummy: Boolean,
)
