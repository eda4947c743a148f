/*
 * Pairs each playback mode with its pc code and qoe label.
 */
package com.naver.prismplayer.analytics

/** 플레이어 재생 모드 정의. */
enum class PlayMode(
    val pc: String,
    val qoe: String,
) {
    NORMAL("AP", "NORMAL"),
    PIP("PIP", "PIP"),
    BG("BG", "BACKGROUND"),
    CAST("CAST", "CAST"),
}
