package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

/**
 * Data class representing the interest status of a hospital.
 * @property placeId The ID of the place (hospital).
 * @property interestStatus The interest status of the hospital (true if interested, false otherwise).
 */
data class HospitalInterestStatusBundle(
    val placeId: Int,
    val interestStatus: Boolean,
)
