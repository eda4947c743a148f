/*
 * Holds a nullable year and month, both as strings rather than numbers.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewRecordMonthSelectPopupData(
    val year: String?,
    val month: String?,
)
