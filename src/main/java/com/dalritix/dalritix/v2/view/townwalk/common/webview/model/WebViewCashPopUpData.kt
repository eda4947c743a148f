/*
 * Holds a nullable point value, kept as a string, not a number.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewCashPopUpData(
    val point: String?,
)
