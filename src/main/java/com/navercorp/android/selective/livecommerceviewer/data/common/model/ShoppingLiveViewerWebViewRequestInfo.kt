/*
 * Describes a web view request whose defaults are an empty URL, the same window and no
 * picture-in-picture.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * Only isStartPip is a var, so it is the one field that can change after construction.
 */
data class ShoppingLiveViewerWebViewRequestInfo(
    val url: String = "",
    val newWindow: Boolean = false,
    var isStartPip: Boolean = false
)
