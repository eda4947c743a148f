package com.dalritix.dalritix.v2.data.model.mindkey.player

/**
 * 재생 정보
 *
 * @property type 재생 분야
 * @property id 분야 id
 * @property playIndex 재생 인덱스
 * @property isShuffle 셔플 여부
 * @property soundIds 재생 오디오 정보
 * @property isAutoPlay 자동 재생 여부
 */
data class PlayInfo(
    val type: String,
    val id: Int,
    val playIndex: Int,
    val isAutoPlay: Boolean,
    val soundIds: String,
    val isShuffle: Boolean,
    val extraSoundsType: String
)
