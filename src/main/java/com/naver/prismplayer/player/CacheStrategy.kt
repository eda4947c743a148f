package com.naver.prismplayer.player

enum class CacheStrategy(val canRead: Boolean = false, val canWrite: Boolean = false) {
    NONE
}
