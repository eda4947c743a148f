package com.naver.prismplayer.analytics

enum class PageMode {
    FEED,
    END
}
