/*
 * Holds a playback string read from the JSON field named value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class ShoppingLiveVideoPlayBackResult(
    @SerializedName("value")
    val playback: String?
)
