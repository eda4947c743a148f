package com.naver.prismplayer.player

enum class CacheStrategy {
    NONE
}
