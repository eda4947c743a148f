/*
 * Holds the FAQ list response as a nullable list of entries plus optional fixed FAQ text.
 */
package com.navercorp.android.selective.livecommerceviewer.data.replay.model

data class ShoppingLiveViewerFaqListResult(
    val broadcastFaqs: List<ShoppingLiveViewerFaqResult>?,
    val fixedFaq: String?,
)
