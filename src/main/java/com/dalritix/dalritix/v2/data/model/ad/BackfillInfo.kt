package com.dalritix.dalritix.v2.data.model.ad

/**
 * Represents the backfill information for an ad.
 *
 * @property imageUrl The URL of the backfill image.
 * @property landingUrl The landing URL of the backfill ad.
 */
data class BackfillInfo(
    val imageUrl: String = "",
    val landingUrl: String = "",
)
