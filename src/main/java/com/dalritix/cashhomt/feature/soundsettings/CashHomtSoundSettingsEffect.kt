/*
 * Sealed effect type for the sound settings screen, whose ClosePopup member is a stateless
 * singleton.
 */
package com.dalritix.cashhomt.feature.soundsettings

sealed interface CashHomtSoundSettingsEffect {
    object ClosePopup : CashHomtSoundSettingsEffect
}
