/*
 * Pairs a nullable title with a nullable GetDailyRecordResponse, as a plain class.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

class WebViewDailyRecordBottomSheetData(
    val title: String?,
    val data: GetDailyRecordResponse?,
)
