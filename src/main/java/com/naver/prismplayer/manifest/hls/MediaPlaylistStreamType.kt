package com.naver.prismplayer.manifest.hls

enum class MediaPlaylistStreamType {
    UNKNOWN,
    VIDEO,
    VIDEO_IFRAME_ONLY,
    AUDIO,
    SUBTITLE
}
