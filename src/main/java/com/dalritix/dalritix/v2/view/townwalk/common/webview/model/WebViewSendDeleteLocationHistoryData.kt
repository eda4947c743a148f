/*
 * Holds only a non-null integer id, without the location string.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewSendDeleteLocationHistoryData(
    val id: Int,
)
