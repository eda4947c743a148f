package com.dalritix.mediation.data.model

import com.dalritix.mediation.domain.model.Backfill
import kotlinx.serialization.Serializable

/**
 * A missing URL decodes as an empty string.
 */
@Serializable
internal data class BackfillResponse(
    val imageUrl: String = "",
    val landingUrl: String = "",
) {
    fun toBackfill(): Backfill = Backfill(imageUrl = imageUrl, landingUrl = landingUrl)
}
