/*
 * Holds a volume reading: the current level and its lower and upper bounds.
 */
package com.dalritix.cashhomt.domain.settings.model

data class CashHomtVolumeInfo(
    val currentVolume: Int,
    val minVolume: Int,
    val maxVolume: Int
)
