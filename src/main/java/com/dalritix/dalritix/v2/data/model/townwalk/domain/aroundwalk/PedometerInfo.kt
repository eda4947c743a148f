/*
 * Holds integer distance, steps and calories computed by AroundWalkPlaceInfo.getPedometerInfo.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

data class PedometerInfo(
    val distance: Int,
    val steps: Int,
    val calorie: Int,
)
