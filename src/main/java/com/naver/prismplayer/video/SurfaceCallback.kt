/*
 * Receives lifecycle notifications for the Surface that video is rendered onto.
 */
package com.naver.prismplayer.video

import android.view.Surface

interface SurfaceCallback {
    fun surfaceCreated(surface: Surface)

    fun surfaceChanged(surface: Surface, width: Int, height: Int)

    fun surfaceDestroyed()
}
