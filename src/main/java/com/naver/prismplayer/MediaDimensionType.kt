package com.naver.prismplayer

enum class MediaDimensionType {
    DIMENSION_EMPTY,
    DIMENSION_NORMAL,
    DIMENSION_180,
    DIMENSION_360
}
