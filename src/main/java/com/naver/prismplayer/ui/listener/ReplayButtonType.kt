/*
 * Four replay-button kinds from NONE to ERROR, in declaration order.
 */
package com.naver.prismplayer.ui.listener

enum class ReplayButtonType {
    NONE,
    REPLAY,
    NEXT_VIDEO,
    ERROR
}
