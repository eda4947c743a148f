/*
 * Turns an audio focus state number from 0 to 4 into a readable name, and any other value into
 * UNKNOWN[n].
 */
package com.naver.prismplayer.player

internal fun Int.toAudioFocusStateString() = when(this) {
    0 -> "NO_FOCUS"
    1 -> "HAS_FOCUS"
    2 -> "LOST_FOCUS"
    3 -> "LOSS_TRANSIENT"
    4 -> "LOSS_TRANSIENT_DUCK"
    else -> "UNKNOWN[$this]"
}
