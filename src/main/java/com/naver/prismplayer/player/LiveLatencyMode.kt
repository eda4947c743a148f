package com.naver.prismplayer.player

/**
 * Latency a live stream is played with: the default reduced latency, or low latency.
 */
enum class LiveLatencyMode {
    REDUCED_LATENCY,
    LOW_LATENCY
}
