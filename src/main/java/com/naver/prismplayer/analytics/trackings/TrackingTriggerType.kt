package com.naver.prismplayer.analytics.trackings

enum class TrackingTriggerType {
    ELAPSED_TIME
}
