package com.naver.prismplayer.player

/**
 * How far from the requested position a seek may land, before and after it (microseconds).
 */
data class SeekParams(val toleranceBeforeUs: Long, val toleranceAfterUs: Long) {
    companion object {
        @JvmField
        val DEFAULT = SeekParams(0L, 0L)

        @JvmField
        val CLOSEST_SYNC = SeekParams(Long.MAX_VALUE, Long.MAX_VALUE)
    }
}
