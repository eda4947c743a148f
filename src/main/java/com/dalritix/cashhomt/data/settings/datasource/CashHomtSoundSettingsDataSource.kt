package com.dalritix.cashhomt.data.settings.datasource

import com.dalritix.cashhomt.domain.settings.model.CashHomtVolumeInfo

/**
 * 운동 오디오 설정
 * */
internal interface CashHomtSoundSettingsDataSource {
    /**
     * 음성 안내 설정
     * */
    fun setOnVoiceGuide(on: Boolean)

    /**
     * 음성 안내 여부
     * */
    fun getOnVoiceGuide(): Boolean

    /**
     * 효과음 설정
     * */
    fun setOnSoundEffect(on: Boolean)

    /**
     * 효과음 여부
     * */
    fun getOnSoundEffect(): Boolean

    /**
     * 운동 설명 설정
     * */
    fun setOnTrainingDescription(on: Boolean)

    /**
     * 운동 설명 여부
     * */
    fun getOnTrainingDescription(): Boolean

    /**
     * 휴식 시간 설정
     * */
    fun setOnRestTime(on: Boolean)

    /**
     * 휴식 시간 설정 여부
     * */
    fun getOnRestTime(): Boolean

    /**
     * 미디어 볼륨 설정
     * */
    fun setMediaVolume(volume: Int)

    /**
     * 미디어 볼륨 정보
     * */
    fun getMediaVolume(): CashHomtVolumeInfo?
}
