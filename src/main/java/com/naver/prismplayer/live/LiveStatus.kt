package com.naver.prismplayer.live

/**
 * Broadcast state of a live stream, as the live API reports it (by name).
 */
enum class LiveStatus {
    BOOKED,
    STARTED,
    STOPPED,
    ENDED
}
