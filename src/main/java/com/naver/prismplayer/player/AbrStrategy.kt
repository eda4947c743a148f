package com.naver.prismplayer.player

/**
 * ABR 기준 정책 ([PlaybackParams.abrStrategy]).
 */
enum class AbrStrategy {
    BANDWIDTH
}
