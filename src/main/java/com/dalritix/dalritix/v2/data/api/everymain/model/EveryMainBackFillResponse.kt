/*
 * Converts a backfill response into EveryMainBackFill, replacing each null string field with an
 * empty string so the model holds only non-null values.
 */
package com.dalritix.dalritix.v2.data.api.everymain.model

import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill

data class EveryMainBackFillResponse(
    val os: String?,
    val position: String?,
    val type: String?,
    val landingUrl: String?,
    val imageUrl: String?
) {
    fun toEveryMainBackFill(): EveryMainBackFill {
        return EveryMainBackFill(
            os = os ?: "",
            position = position ?: "",
            type = type ?: "",
            landingUrl = landingUrl ?: "",
            imageUrl = imageUrl ?: ""
        )
    }
}
