package com.naver.prismplayer

enum class MediaProjectionType {
    PROJECTION_PLAIN,
    PROJECTION_EQUIRECTANGULAR,
    PROJECTION_CUBE,
    PROJECTION_MESH,
    PROJECTION_MULTIVIEW
}
