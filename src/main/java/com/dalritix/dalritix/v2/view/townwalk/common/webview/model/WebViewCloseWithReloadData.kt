/*
 * Holds one non-null flag saying whether to reload the previous webview.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.model

data class WebViewCloseWithReloadData(
    val isReloadPrevWebview: Boolean,
)
