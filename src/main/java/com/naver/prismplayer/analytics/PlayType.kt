package com.naver.prismplayer.analytics

enum class PlayType {
    UNKNOWN,
    NORMAL,
    POPUP
}
