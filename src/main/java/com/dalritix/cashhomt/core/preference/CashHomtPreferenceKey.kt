/*
 * Collects the key strings for the first-visit flag, the download records, the access token and
 * four sound settings. Changing a value orphans any data already stored under the old key.
 */
package com.dalritix.cashhomt.core.preference

/**
 * Shared Preferences keys.
 */

object CashHomtPreferenceKey {

    /**
     * Keys are matched by exact string value, so each value must stay unique in this object.
     */
    const val CASH_HOMT_FIRST_VISIT: String = "CASH_HOMT_FIRST_VISIT"

    const val CASH_HOMT_DOWNLOAD_AT_PRIFIX: String = "CASH_HOMT_DOWNLOAD_AT_PRIFIX"
    const val CASH_HOMT_DOWNLOAD_COMMON_EFFECTS: String = "CASH_HOMT_DOWNLOAD_COMMON_EFFECTS"
    const val CASH_HOMT_DOWNLOAD_COMMON_VOICES: String = "CASH_HOMT_DOWNLOAD_COMMON_VOICES"

    const val ACCESS_TOKEN: String = "access_token"
    const val CASH_HOMT_SOUND_SETTINGS_ON_REST_TIME = "CASH_HOMT_SOUND_SETTINGS_ON_REST_TIME"
    const val CASH_HOMT_SOUND_SETTINGS_ON_VOICE_GOIDE = "CASH_HOMT_SOUND_SETTINGS_ON_VOICE_GOIDE"
    const val CASH_HOMT_SOUND_SETTINGS_ON_TRAINING_DESCRIPTION = "CASH_HOMT_SOUND_SETTINGS_ON_TRAINING_DESCRIPTION"
    const val CASH_HOMT_SOUND_SETTINGS_ON_SOUND_EFFECTS = "CASH_HOMT_SOUND_SETTINGS_ON_SOUND_EFFECTS"
}
