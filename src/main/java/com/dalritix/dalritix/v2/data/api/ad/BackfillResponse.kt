/*
 * Gson model of the backfill block of a mediation response; toBackfillInfo turns a missing image
 * or landing URL into an empty string.
 */
package com.dalritix.dalritix.v2.data.api.ad

import com.dalritix.dalritix.v2.data.model.ad.BackfillInfo
import com.google.gson.annotations.SerializedName

data class BackfillResponse(
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("landingUrl") val landingUrl: String?
) {
    fun toBackfillInfo() = BackfillInfo(
        imageUrl = imageUrl ?: "",
        landingUrl = landingUrl ?: ""
    )
}
