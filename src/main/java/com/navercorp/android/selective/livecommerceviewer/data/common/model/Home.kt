/*
 * Gson model of thumbnail size pairs for CARD and PROFILE_IMAGE, each keeping its default when the
 * JSON lacks that key.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class Home(
    @SerializedName("CARD") var card: ThumbnailSize = ThumbnailSize("w400_q70", "w320_q70"),
    @SerializedName("PROFILE_IMAGE")
    var ProfileImage: ThumbnailSize = ThumbnailSize("f140_140_q80", "f140_140_q80")
)
