/*
 * Video info that holds only an optional trailer result.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveViewerVideoInfoResult(
    val trailer: ShoppingLiveViewerTrailerResult?,
)
