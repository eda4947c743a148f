/*
 * Holds nullable live search results and a nullable Long next value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

data class ShoppingLiveViewerSearchLiveListResult(
    val list: List<ShoppingLiveViewerSearchLiveResult>?,
    val next: Long?
)
