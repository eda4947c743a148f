package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

/**
 * The page's request to open a power-link ad: the address to show.
 */
data class WebViewPowerLinkAdData(
    val url: String,
)
