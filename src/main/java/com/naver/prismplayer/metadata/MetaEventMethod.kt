package com.naver.prismplayer.metadata

enum class MetaEventMethod {
    POINT,
    RANGE,
    PERIODIC,
    TIME_TABLE
}
