/*
 * Gson-mapped thumbnail sizes for search results, a big card and a big profile image, each with
 * its own preset defaults.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class Search(
    @SerializedName("CARD_BIG") var cardBig: ThumbnailSize = ThumbnailSize(
        "ff800_800_q70", "ff550_550_q70"
    ),
    @SerializedName("PROFILE_IMAGE_BIG") var profileImage: ThumbnailSize = ThumbnailSize(
        "f280_280_q80", "f180_180_q80"
    )
)
