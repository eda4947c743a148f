/*
 * Six key actions with UNKNOWN first; ordinals follow declaration order.
 */
package com.naver.prismplayer.ui.utils

enum class KeyEventAction {
    UNKNOWN,
    SHOW,
    PLAY,
    PAUSE,
    FAST_FORWARD,
    REWIND
}
