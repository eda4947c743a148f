/*
 * Holds a location string and an integer id, neither of them nullable.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewDeleteLocationHistoryData(
    val location: String,
    val id: Int,
)
