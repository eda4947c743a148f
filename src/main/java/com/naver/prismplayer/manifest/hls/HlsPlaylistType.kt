package com.naver.prismplayer.manifest.hls

enum class HlsPlaylistType {
    VOD,
    EVENT,
    LIVE
}
