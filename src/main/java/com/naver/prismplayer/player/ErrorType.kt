package com.naver.prismplayer.player

enum class ErrorType {
    UNKNOWN,
    LOAD,
    PLAYER,
    AD,
    DEV,
    LIVE
}
