/*
 * Scale mode codes read by computeSize and RenderView.scaleMode.
 */
package com.naver.prismplayer.video

object Scale {
    const val SCALE_MODE_FIT = 0

    const val SCALE_MODE_FILL = 1

    const val SCALE_MODE_ZOOM = 2

    const val SCALE_MODE_SQUARE = 3

}
