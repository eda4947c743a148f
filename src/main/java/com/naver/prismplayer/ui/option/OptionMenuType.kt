/*
 * Identifies each option menu entry, including the replay and cancel actions.
 */
package com.naver.prismplayer.ui.option

/**
 * 옵션 메뉴의 목록
 */
enum class OptionMenuType {
    VIDEO_QUALITY,
    DETAIL_VIDEO_QUALITY,
    PLAYBACK_SPEED,
    SCALE_MODE,
    TEXT_TRACK,
    REPLAY,
    CANCEL
}
