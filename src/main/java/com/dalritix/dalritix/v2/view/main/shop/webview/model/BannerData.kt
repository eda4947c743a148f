/*
 * Carries a banner's nullable url and web view link as plain data.
 */
package com.dalritix.dalritix.v2.view.main.shop.webview.model

data class BannerData(
    val url: String?,
    val webViewLink: String?,
)
