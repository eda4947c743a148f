/*
 * Implements the sound settings repository by forwarding every call unchanged to one sound
 * settings data source created with the repository. Flags and volume therefore follow that data
 * source's rules: flags default to true, volume is clamped to the music stream's range, and the
 * volume is null when no audio manager exists.
 */
package com.dalritix.cashhomt.data.settings.repository

import com.dalritix.cashhomt.data.settings.datasource.CashHomtSoundSettingsDataSource
import com.dalritix.cashhomt.data.settings.datasource.DefaultCashHomtSoundSettingsDataSource
import com.dalritix.cashhomt.domain.settings.model.CashHomtVolumeInfo
import com.dalritix.cashhomt.domain.settings.repository.CashHomtSoundSettingsRepository

internal class DefaultCashHomtSoundSettingsRepository
    : CashHomtSoundSettingsRepository {
    // Each repository instance builds its own data source, but the flag state lives in preferences
    // and the volume lives in the system audio stream, not in this object.
    private val localDataSource: CashHomtSoundSettingsDataSource
        = DefaultCashHomtSoundSettingsDataSource()

    override fun setOnVoiceGuide(on: Boolean) {
        return localDataSource.setOnVoiceGuide(on)
    }

    override fun getOnVoiceGuide(): Boolean {
        return localDataSource.getOnVoiceGuide()
    }

    override fun setOnSoundEffect(on: Boolean) {
        return localDataSource.setOnSoundEffect(on)
    }

    override fun getOnSoundEffect(): Boolean {
        return localDataSource.getOnSoundEffect()
    }

    override fun setOnTrainingDescription(on: Boolean) {
        localDataSource.setOnTrainingDescription(on)
    }

    override fun getOnTrainingDescription(): Boolean {
        return localDataSource.getOnTrainingDescription()
    }

    override fun setOnRestTime(on: Boolean) {
        localDataSource.setOnRestTime(on)
    }

    override fun getOnRestTime(): Boolean {
        return localDataSource.getOnRestTime()
    }

    // Out-of-range volumes are clamped by the data source rather than rejected, and the call is a
    // no-op when no audio manager is available.
    override fun setMediaVolume(volume: Int) {
        return localDataSource.setMediaVolume(volume)
    }

    override fun getMediaVolume(): CashHomtVolumeInfo? {
        return localDataSource.getMediaVolume()
    }
}
