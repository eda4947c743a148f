package com.naver.prismplayer.analytics.trackings

enum class TrackingEventType {
    NONE,
    IMPRESSION,
    START,
    PROGRESS,
    PERCENTILE,
    REPETITION,
    COMPLETED,
    ERROR
}
