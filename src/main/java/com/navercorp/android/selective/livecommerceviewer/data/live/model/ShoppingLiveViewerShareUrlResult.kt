/*
 * Wraps one nullable share URL, so readers must handle its absence.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model

data class ShoppingLiveViewerShareUrlResult(val shareUrl: String?)
