package com.dalritix.dalritix.v2.data.model.mindkey.player

/**
 * 미니플레이어
 *
 * @property isPlaying 재생 여부
 * @property title 오디오명
 * @property channelName 게시자
 */
data class MiniPlayerInfo(
    val isPlaying: Boolean,
    val title: String,
    val channelName: String
)
