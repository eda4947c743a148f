/*
 * Immutable snapshot of the sound settings screen, holding the volume bounds, the current volume
 * and four independent on/off toggles.
 */
package com.dalritix.cashhomt.feature.soundsettings

data class CashHomtSoundSettingsState(
    val minVolume: Float,
    val maxVolume: Float,
    val currentVolume: Float,
    val checkedVoiceGuide: Boolean,
    val checkedTrainingDescription: Boolean,
    val checkedSoundEffect: Boolean,
    val checkedRestTime: Boolean
)
