/*
 * Wraps a single trailer URL, which may be null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerTrailerResult(val url: String?)
