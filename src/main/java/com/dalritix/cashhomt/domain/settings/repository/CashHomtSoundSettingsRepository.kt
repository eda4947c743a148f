/*
 * Declares storage for sound settings. The media volume reading may be null and is set with a
 * plain integer, and four boolean switches are each read and written through their own get/set
 * pair.
 */
package com.dalritix.cashhomt.domain.settings.repository

import com.dalritix.cashhomt.domain.settings.model.CashHomtVolumeInfo

interface CashHomtSoundSettingsRepository {
    fun getMediaVolume(): CashHomtVolumeInfo?
    fun setMediaVolume(volume: Int)

    fun getOnTrainingDescription(): Boolean
    fun setOnTrainingDescription(onTrainingDescription: Boolean)

    fun getOnSoundEffect(): Boolean
    fun setOnSoundEffect(onSoundEffect: Boolean)

    fun getOnVoiceGuide(): Boolean
    fun setOnVoiceGuide(onVoiceGuide: Boolean)

    fun getOnRestTime(): Boolean
    fun setOnRestTime(onRestTime: Boolean)
}
