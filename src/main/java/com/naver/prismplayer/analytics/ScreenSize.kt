package com.naver.prismplayer.analytics

enum class ScreenSize {
    NORMAL,
    FULL
}
