/*
 * Three next-button kinds, NONE first; ordinals follow declaration order.
 */
package com.naver.prismplayer.ui.listener

enum class NextButtonType {
    NONE,
    NEXT_VIDEO,
    OVERLAY
}
