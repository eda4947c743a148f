package com.naver.prismplayer

enum class MediaStereoMode {
    STEREO_MONO,
    STEREO_TOP_BOTTOM,
    STEREO_LEFT_RIGHT
}
