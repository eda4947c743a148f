/*
 * Two display modes, NORMAL and VR, in declaration order.
 */
package com.naver.prismplayer.video

enum class DisplayMode {
    NORMAL,
    VR
}
