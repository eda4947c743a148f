/*
 * Holds a single nullable url string, with no other fields.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewTownLifeDetailUrlData(
    val url: String?,
)
