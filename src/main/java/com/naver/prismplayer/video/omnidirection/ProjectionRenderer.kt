/*
 * Sets out what a projection renderer must offer: init ties it to a base view and a
 * ProjectionConfig, resume, pause and release drive its lifecycle, and display mode, camera mode,
 * surface callback and touch events are passed in afterwards.
 */
package com.naver.prismplayer.video.omnidirection

import android.view.MotionEvent
import android.view.View
import com.naver.prismplayer.video.CameraMode
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.video.SurfaceCallback

interface ProjectionRenderer {
    fun isRendering(): Boolean
    fun init(baseView: View, projectionConfig: ProjectionConfig)
    fun resume()
    fun pause()
    fun release()
    fun setSurfaceCallback(surfaceCallback: SurfaceCallback?)
    fun setDisplayMode(displayMode: DisplayMode)
    fun setCameraMode(cameraMode: CameraMode): Boolean
    fun handleTouchEvent(event: MotionEvent): Boolean
}
