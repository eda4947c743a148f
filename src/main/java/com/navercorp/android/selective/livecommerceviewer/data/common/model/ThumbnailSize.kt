/*
 * Holds two Android image size strings that Gson reads from the ANDROID_HIGH and ANDROID_MID keys.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class ThumbnailSize(
    @SerializedName("ANDROID_HIGH")
    var high: String,

    @SerializedName("ANDROID_MID")
    var mid: String
)
