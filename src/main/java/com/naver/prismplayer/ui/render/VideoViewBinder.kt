/*
 * Keeps a VideoView and a PrismUiContext in step in both directions. The view's callbacks push the
 * render size and scale mode into the context. bind subscribes to the context's scale mode,
 * rotation mode and rotation degree to drive the view. bind also attaches the player and listens
 * for dimension changes to refresh the VR and TextureView flags, and unbind reverses the player
 * hookup.
 */
package com.naver.prismplayer.ui.render

import android.view.TextureView
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.VideoView

class VideoViewBinder(val videoView: VideoView) {

    private var uiContext: PrismUiContext? = null

    init {
        // Sizes reported while the view is gone or animating are ignored. Other sizes are cached
        // so that a later bind can publish them.
        videoView.onSizeChangeCallback = { w, h, gone, animating ->
            if (!gone && !animating) {
                width = w
                height = h
                uiContext?.renderViewSize?.set(w to h)
            }
        }
        videoView.scaleModeChangeCallback = {
            uiContext?.scaleMode?.set(it)
        }
    }

    private val onDimensionChangedListener = object : EventListener {
        override fun onDimensionChanged(dimension: MediaDimension) {
            updateProperties()
        }
    }

    private var width: Int = 0
    private var height: Int = 0

    fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.scaleMode.subscribe {
            // The equality check avoids reassigning an unchanged mode and dispatching
            // onScaleModeChanged for it.
            if (videoView.scaleMode != it) {
                videoView.scaleMode = it
                uiContext.dispatch { onScaleModeChanged(it) }
            }
        }
        uiContext.rotationMode.subscribe {
            videoView.rotationMode = it
        }
        uiContext.rotationDegree.subscribe {
            videoView.rotationDegree = it
        }

        // Publish the last size reported by the size-change callback, if any.
        if (width != 0 && height != 0) {
            uiContext.renderViewSize.set(width to height)
        }
        uiContext.player?.let { videoView.attachPlayer(it) }
        uiContext.player?.addEventListener(onDimensionChangedListener)
        updateProperties()
    }

    fun unbind() {
        // Removes the same listener instance that bind added.
        uiContext?.player?.removeEventListener(onDimensionChangedListener)
        videoView.detachPlayer()
        uiContext = null
    }

    private fun updateProperties() {
        // Does nothing when no context is held, whether before bind or after unbind.
        val uiContext = this.uiContext ?: return
        uiContext.isVrRendering.set(videoView.isVrRendering)
        // Is true when findView locates a TextureView within the video view.
        uiContext.isRenderTextureView.set(videoView.findView { it is TextureView } != null)
    }
}
