/*
 * Video duration, size and vid, each nullable and defaulting to zero or empty.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

internal class ShoppingLiveVideoPlayInfoResult(
    val duration: Long? = 0,
    val height: Int? = 0,
    val vid: String? = "",
    val width: Int? = 0
)
