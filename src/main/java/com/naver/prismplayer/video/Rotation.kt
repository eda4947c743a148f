/*
 * Rotation mode codes; RenderView applies its degree only in mode 1.
 */
package com.naver.prismplayer.video

object Rotation {
    const val NONE = 0
    const val MANUAL = 1
    const val AUTO = 2
}
