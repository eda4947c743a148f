/*
 * A mini-map overlay for a zoomed video: an inner view the size of the map is scaled down by the
 * inverse of the video's zoom, around a pivot that matches the video's own. bind shows the map
 * only while zooming and while the overlay is hidden, and overlay changes fade it in or out.
 * onVideoSizeChanged needs this view to have layout params, and it sets the inner view's pixel
 * size. onZoomChanged relies on that size having been set.
 */
package com.naver.prismplayer.ui.render

import com.naver.prismplayer.ui.utils.dp
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.video.VideoView

class ZoomMiniMapView @JvmOverloads constructor(
        context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener {

    companion object {
        private const val FADE_DURATION = 250L
    }

    private var uiContext: PrismUiContext? = null
    /**
     * Length of the map's shorter side, which the prismplayer_map_size attribute can override.
     */
    private var defaultSize =  72.dp(context)
    private var innerBackgroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.prismplayer_zoom_minimap_inner_background)
    private val innerView: View = View(context)

    init {
        context.obtainStyledAttributes(attributes, R.styleable.ZoomMiniMapView).apply {
            defaultSize = getDimensionPixelSize(R.styleable.ZoomMiniMapView_prismplayer_map_size, defaultSize)
            if (hasValue(R.styleable.ZoomMiniMapView_prismplayer_inner_background)) {
                innerBackgroundDrawable = getDrawable(R.styleable.ZoomMiniMapView_prismplayer_inner_background)
            }
            recycle()
        }

        innerView.background = innerBackgroundDrawable
        addView(innerView)
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.isZooming.subscribe {
            // Stays hidden while the overlay shows, even during a zoom.
            visibility = if (it && !uiContext.isOverlayVisible.value) VISIBLE else GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    // Mirrors the visible (zoomed) part of the video onto the inner view of the map
    internal fun onZoomChanged(targetVideoView: VideoView) {
        // Maps the pivot's fraction of the video width onto the map. For example, pivotX 960 on a
        // 1920-wide video with a 128-wide map gives 64.
        innerView.pivotX = targetVideoView.pivotX / targetVideoView.width * innerView.layoutParams.width
        innerView.pivotY = targetVideoView.pivotY / targetVideoView.height * innerView.layoutParams.height

        // At 2x zoom the inner view is 0.5 of the map. Zoom below 1 is clamped, so the inner view
        // never grows past the map.
        innerView.scaleX = (1f / targetVideoView.scaleX).coerceAtMost(1f)
        innerView.scaleY = (1f / targetVideoView.scaleY).coerceAtMost(1f)
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // A null uiContext does not equal false, so it falls through and fades.
        if (uiContext?.isZooming?.value == false) {
            return
        }
        // Appears when the overlay hides and disappears when it shows.
        fade(if (!visible) VISIBLE else GONE, FADE_DURATION)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // For example, 1920x1080 gives 0.5625, so orientation is 1: height is 72dp and width is
        // 72/0.5625, which is 128dp.
        val ratio = height.toFloat() / width
        // 1 when the video is at least as wide as it is tall, 0 otherwise
        val orientation = if (ratio <= 1) 1 else 0

        when {
            orientation == 1 -> {
                layoutParams.height = defaultSize
                layoutParams.width = (layoutParams.height / ratio).toInt()
            }
            orientation == 0 -> {
                layoutParams.width = defaultSize
                layoutParams.height = (layoutParams.width * ratio).toInt()
            }
        }

        // The inner view copies the map's size, so at scale 1 it fills the map.
        innerView.layoutParams.height = layoutParams.height
        innerView.layoutParams.width = layoutParams.width
    }
}
