package com.naver.prismplayer.analytics

/**
 * 플레이어 화면 모드 정의.
 */
enum class ScreenMode(
    val pc: String,
    val qoe: String,
) {
    /**
     * First codes are single letters; second codes repeat the constant name.
     */
    NORMAL("N", "NORMAL"),
    FULL("F", "FULL"),
    POPUP("P", "POPUP"),
}
