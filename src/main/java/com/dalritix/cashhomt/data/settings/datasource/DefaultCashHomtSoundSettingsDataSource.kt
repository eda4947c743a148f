/*
 * Stores four workout audio on/off flags in shared preferences and reads and sets the device's
 * music stream volume through AudioManager. Each flag getter returns true until a value has been
 * stored, and each setter writes with apply(). The audio manager and preferences are resolved
 * lazily from the application context on first use. When no AudioManager is available,
 * getMediaVolume returns null and setMediaVolume does nothing.
 */
package com.dalritix.cashhomt.data.settings.datasource

import android.content.Context
import android.media.AudioManager

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.preference.CashHomtPreference
import com.dalritix.cashhomt.domain.settings.model.CashHomtVolumeInfo

internal class DefaultCashHomtSoundSettingsDataSource
    : CashHomtSoundSettingsDataSource {
    private val applicationContext get() = CashHomtAppContext.applicationContext
    // Stays null if the system service is not an AudioManager; lazy resolves it once and keeps the
    // result.
    private val audioManager: AudioManager? by lazy {
        applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
    // Every volume read and write targets the music stream, so other streams are left untouched.
    private val volumeStreamType: Int = AudioManager.STREAM_MUSIC
    private val preferences by lazy { CashHomtPreference.getCashHomtPreferences(applicationContext) }

    /**
     * 미디어 볼륨 설정
     * */
    override fun setMediaVolume(volume: Int) {
        val manager = audioManager?: return
        val info = getMediaVolume()?: return
        // Clamps the request into 0..maxVolume; with a maximum of 15, a request of 20 sets 15 and
        // a request of -3 sets 0.
        var innerVolume = volume
        if(volume < 0) {
            innerVolume = 0
        } else if(innerVolume > info.maxVolume) {
            innerVolume = info.maxVolume
        }
        // A flags value of 0 changes the volume without showing the system volume UI or playing a
        // sound.
        manager.setStreamVolume(volumeStreamType, innerVolume, 0)
    }

    /**
     * 미디어 볼륨 정보
     * */
    override fun getMediaVolume(): CashHomtVolumeInfo? {
        val manager = audioManager?: return null
        val currentVolume = manager.getStreamVolume(volumeStreamType)
        val maxVolume = manager.getStreamMaxVolume(volumeStreamType)
        return CashHomtVolumeInfo(currentVolume, 0, maxVolume)
    }

    /**
     * 음성 안내 설정
     * */
    override fun setOnVoiceGuide(on: Boolean) {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // an immediate getter sees the new value.
        preferences.edit().putBoolean(SOUND_SETTINGS_ON_VOICE_GUIDE, on).apply()
    }
    /**
     * 음성 안내 여부
     * */
    override fun getOnVoiceGuide(): Boolean {
        // Defaults to true, so voice guidance stays on until the user turns it off.
        return preferences.getBoolean(SOUND_SETTINGS_ON_VOICE_GUIDE, true)
    }

    /**
     * 효과음 설정
     * */
    override fun setOnSoundEffect(on: Boolean) {
        preferences.edit().putBoolean(SOUND_SETTINGS_ON_SOUND_EFFECTS, on).apply()
    }

    /**
     * 효과음 여부
     * */
    override fun getOnSoundEffect(): Boolean {
        return preferences.getBoolean(SOUND_SETTINGS_ON_SOUND_EFFECTS, true)
    }

    /**
     * 운동 설명 설정
     * */
    override fun setOnTrainingDescription(on: Boolean) {
        preferences.edit().putBoolean(SOUND_SETTINGS_ON_TRAINING_DESCRIPTION, on).apply()
    }

    /**
     * 운동 설명 여부
     * */
    override fun getOnTrainingDescription(): Boolean {
        return preferences.getBoolean(SOUND_SETTINGS_ON_TRAINING_DESCRIPTION, true)
    }

    /**
     * 휴식 시간 설정
     * */
    override fun setOnRestTime(on: Boolean) {
        preferences.edit().putBoolean(SOUND_SETTINGS_ON_REST_TIME, on).apply()
    }

    /**
     * 휴식 시간 설정 여부
     * */
    override fun getOnRestTime(): Boolean {
        return preferences.getBoolean(SOUND_SETTINGS_ON_REST_TIME, true)
    }

    companion object {
        /**
         * Prefix shared by every key; changing it or any key string leaves saved flags unread, so
         * each reverts to the true default.
         */
        private const val CASH_HOMT_SOUND_SETTINGS = "CASH_HOMT_SOUND_SETTINGS"
        private const val SOUND_SETTINGS_ON_VOICE_GUIDE = "${CASH_HOMT_SOUND_SETTINGS}_ON_VOICE_GOIDE"
        private const val SOUND_SETTINGS_ON_SOUND_EFFECTS = "${CASH_HOMT_SOUND_SETTINGS}_ON_SOUND_EFFECTS"
        private const val SOUND_SETTINGS_ON_TRAINING_DESCRIPTION = "${CASH_HOMT_SOUND_SETTINGS}_ON_TRAINING_DESCRIPTION"
        private const val SOUND_SETTINGS_ON_REST_TIME = "${CASH_HOMT_SOUND_SETTINGS}_ON_REST_TIME"
    }
}
