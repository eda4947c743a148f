/*
 * Gson model of thumbnail size pairs keyed CARD, ITEM and AUTHOR_DOCUMENT. Because every field has
 * a default, any key missing from the JSON keeps its default pair.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.google.gson.annotations.SerializedName

data class End(
    @SerializedName("CARD") var card: ThumbnailSize = ThumbnailSize("w750_q80", "w750_q80"),
    @SerializedName("ITEM") var item: ThumbnailSize = ThumbnailSize("f380_380_q70", "f300_300_q70"),
    @SerializedName("AUTHOR_DOCUMENT") var authorDocument: ThumbnailSize = ThumbnailSize("ff360_360_q70", "ff240_240_q70"),
)
