package com.naver.prismplayer.analytics

enum class PlayAction {
    AUTO,
    MANUAL
}
