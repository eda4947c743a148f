/*
 * Replays a surface size fixed at construction to the callbacks of the given GlRenderView when
 * invoked, logging the size first.
 */
package com.naver.prismplayer.video

import android.view.Surface

import com.naver.prismplayer.logger.Logger

internal class SurfaceChangedNotifier(
    private val width: Int,
    private val height: Int,
    private val view: GlRenderView,
    private val surface: Surface
) : () -> Unit {
    override fun invoke() {
        Logger.v("GlRenderView", "notifySurfaceChanged: ${width}x${height}")
        // The list is read at each call, so with no callback set only the log line happens.
        view.callbacks.forEach {
            it.surfaceChanged(surface, width, height)
        }
    }
}
