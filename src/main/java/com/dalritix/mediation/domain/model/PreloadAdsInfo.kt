/*
 * Serializable value pairing a trigger string with a list of ad configurations.
 */
package com.dalritix.mediation.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PreloadAdsInfo(
    val trigger: String,
    val ads: List<AdConfiguration>,
)
