/*
 * Lets the user pinch the playing video to enlarge it over the rest of the screen, then puts it
 * back when the gesture ends. bind finds the VideoView to use and the activity content view, and
 * subscribes to player and stream changes. In borderless mode, the first outward onScale moves the
 * player onto a new VideoView in the content view, above a dimmed backdrop. Otherwise it scales
 * the original view in place. Later onScale calls set the scale and two-finger onTouch moves drag
 * the view. stopHoverZoom, onStopHoverZoom and reset then undo the zoom in that order.
 */
package com.naver.prismplayer.ui.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.WORKAROUND_HOVER_ZOOM_ENABLED
import com.naver.prismplayer.ui.extensions.fade
import com.naver.prismplayer.ui.extensions.findActivity
import com.naver.prismplayer.ui.extensions.getViewsByType
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView
import kotlin.properties.Delegates

/**
 * Receives pinch and touch callbacks as a VideoGestureListener and player state through
 * bind/unbind as a PrismPlayerUi.
 */
class HoverZoomLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, VideoGestureDetector.VideoGestureListener {

    private var uiContext: PrismUiContext? = null
    /**
     * Upper clamp for the zoom scale; the lower clamp is SCALE_FACTOR_MIN.
     */
    var maxScaleFactor: Float = SCALE_FACTOR_MAX

    /**
     * If true, the rendered view not attached to the layout(current video view) and newly drawn on the activity
     */
    var isBorderless: Boolean = true

    /**
     * Each assignment copies the value into uiContext.isZooming only when it differs. Each
     * assignment also asks every ancestor not to intercept touches while zooming, so parents
     * cannot take over the pinch or drag.
     */
    private var isZooming: Boolean by Delegates.observable(false) { _, _, isNewValue ->
        if (uiContext?.isZooming?.value != isNewValue) {
            uiContext?.isZooming?.set(isNewValue)
        }
        changeParentTouchEnabled(parent, isNewValue)
    }

    /**
     * Scratch buffers reused by onScale to find where the render view sits inside the visible
     * window frame.
     */
    private val screenLocation = IntArray(2)
    private val rect = Rect()
    /**
     * Position the hover view starts from and returns to when the zoom stops.
     */
    private var initialLocation: Pair<Float, Float> = Pair(0f, 0f)
    private var contentView: ViewGroup? = null
    private var currentVideoView: VideoView? = null
    /**
     * The view being scaled: a new VideoView in borderless mode, or the same object as
     * currentVideoView in place.
     */
    private var hoverVideoView: VideoView? = null
    /**
     * Set while the return animation exists; onScale ignores gestures once it has started.
     */
    private var animator: AnimatorSet? = null

    /**
     * Drops to 0 when rich animation is off, which makes stopHoverZoom take its instant branch.
     */
    private var animateDuration = HOVER_ZOOM_ANIMATE_DURATION

    private val dimmedView = View(context) // For dimmed background

    /**
     * NaN means no earlier touch sample, so the next move only records a position.
     */
    private var lastX = Float.NaN
    private var lastY = Float.NaN
    private var dx: Float = 0f
    private var dy: Float = 0f

    init {
        // Attrs
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.HoverZoomLayout)
        maxScaleFactor = typedArray.getFloat(R.styleable.HoverZoomLayout_prismplayer_max_scale_factor, SCALE_FACTOR_MAX)
        isBorderless = typedArray.getBoolean(R.styleable.HoverZoomLayout_prismplayer_hover_scale_borderless, true)
        dimmedView.setBackgroundColor(
            typedArray.getColor(
                R.styleable.HoverZoomLayout_prismplayer_background_dim,
                Color.parseColor("#B3000000")
            )
        )
        // Kept invisible until a zoom raises it.
        dimmedView.alpha = 0f
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Clears any zoom left from an earlier binding before new state is read.
        reset()

        animateDuration = if (uiContext.isRichAnimationEnabled) HOVER_ZOOM_ANIMATE_DURATION else 0
        // Takes the first VideoView that getViewsByType returns; if there is none, onScale never
        // starts a zoom.
        currentVideoView = getViewsByType(VideoView::class.java).firstOrNull()

        // Borderless
        val activity = findActivity()
        // Stays null without an activity, which also blocks starting a zoom.
        contentView = activity?.findViewById(android.R.id.content)

        // Stop hover zoom on playbackState changed
        uiContext.playerState.subscribe {
            // Ends the zoom at once when the player leaves its playback state.
            if (uiContext.player?.isPlaybackState != true && isZooming) {
                stopHoverZoom(false)
            }
        }

        // Stop hover zoom on ad streaming
        uiContext.streamType.subscribe { type ->
            if (type == StreamType.AD && isZooming) {
                stopHoverZoom(false)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Restores the original view before the references are dropped.
        stopHoverZoom(false)
        this.uiContext = null
        this.currentVideoView = null
    }

    override fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        if (!WORKAROUND_HOVER_ZOOM_ENABLED) return
        // Pinches during the return animation are ignored rather than fighting it.
        if (animator?.isStarted == true) return

        uiContext?.let { uiContext ->
            if (uiContext.player?.isPlaybackState != true) return

            if (uiContext.player?.isPlayingAd == true) return
            if (uiContext.isVrRendering?.value == true) return
            if (uiContext.isRenderTextureView?.value == false) return
            if (uiContext.isPopupMode?.value == true) return

            if (isZooming) {
                animator?.cancel()
                // Example: a cumulative factor of 4.2 with max 3 gives 3, and 0.8 gives 1.
                val scaleFactor = cumulativeScaleFactor.coerceAtLeast(SCALE_FACTOR_MIN).coerceAtMost(maxScaleFactor)
                hoverVideoView?.scaleX = scaleFactor
                hoverVideoView?.scaleY = scaleFactor
                // The backdrop darkens as the view grows, e.g. factor 1.5 gives alpha 0.5.
                dimmedView.alpha = cumulativeScaleFactor - 1
            } else {
                // A zoom starts only on a step that pinches outward.
                if (detector.scaleFactor < 1) return
                if (currentVideoView == null || contentView == null) return

                // Set before the views change so parents stop intercepting right away.
                isZooming = true

                currentVideoView?.renderView?.getLocationOnScreen(screenLocation)
                contentView?.getWindowVisibleDisplayFrame(rect)
                if (isBorderless) {
                    // Example: render view at screen (100, 300) with the visible frame's top at 80
                    // gives (100, 220); y never goes above the frame top.
                    val x = (screenLocation[0] - rect.left).toFloat()
                    val y = (screenLocation[1] - rect.top).toFloat().coerceAtLeast(0f)
                    initialLocation = Pair(x, y)

                    // Set background
                    if (dimmedView.parent == null) {
                        // Added once and left attached; alpha alone hides it between zooms.
                        contentView?.addView(
                            dimmedView,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        )
                    }

                    // Detach player
                    currentVideoView?.detachPlayer()
                    // Hides the original view while the new view shows the video.
                    currentVideoView?.fade(View.INVISIBLE, animateDuration)

                    // Create new VideoView
                    VideoView(context).also { videoView ->
                        uiContext.player?.let { videoView.attachPlayer(it) }

                        // Copies the display settings so the new view shows the video exactly as
                        // the original did.
                        videoView.scaleMode = currentVideoView?.scaleMode ?: 0
                        videoView.rotationDegree = currentVideoView?.rotationDegree ?: 0
                        val scaleBias = uiContext.scaleBias?.value ?: 0.5F
                        // Keeps the original gravity only when scaleBias is 1 or more; the default
                        // 0.5 gives TOP.
                        val gravity =
                            if (scaleBias >= 1F) currentVideoView?.renderViewGravity ?: Gravity.CENTER
                            else Gravity.TOP
                        videoView.renderViewGravity = gravity

                        videoView.x = initialLocation.first
                        videoView.y = initialLocation.second

                        // Sized to the original view's current size so the swap looks seamless.
                        contentView?.addView(
                            videoView,
                            LayoutParams(
                                currentVideoView?.currentWidth ?: 0,
                                currentVideoView?.currentHeight ?: 0
                            )
                        )
                        hoverVideoView = videoView
                    }
                } else {
                    // In-place mode scales the original view itself, so its own position is the
                    // one to restore.
                    initialLocation = Pair(currentVideoView!!.x, currentVideoView!!.y)
                    hoverVideoView = currentVideoView
                }

                // Tells listeners the zoom has begun.
                uiContext.dispatch { onHoverZoomLayoutChanged(true) }
            }
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {
        // Animates back only while still in playback; otherwise the end is instant.
        stopHoverZoom(uiContext?.player?.isPlaybackState ?: false)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            // Losing focus mid-gesture would leave the zoom stuck, so it ends at once.
            stopHoverZoom(false)
        }
    }

    private fun stopHoverZoom(animate: Boolean) {
        // Nothing to undo when no zoom produced a hover view.
        if (hoverVideoView == null) return

        if (animate && isZooming) {
            if (animateDuration > 0) {
                // Scale, x and y run together from their current values back to the start.
                animator = AnimatorSet().setDuration(animateDuration).apply {
                    val scaleAnimator = ValueAnimator
                        .ofFloat(hoverVideoView!!.scaleY, 1f)
                        .apply {
                            addUpdateListener {
                                hoverVideoView?.scaleX = it.animatedValue as Float
                                hoverVideoView?.scaleY = it.animatedValue as Float
                                // Alpha follows scale minus one, reaching 0 as the scale reaches
                                // 1.
                                dimmedView.alpha = (it.animatedValue as Float) - 1
                            }
                        }

                    val moveXAnimator = ValueAnimator
                        .ofFloat(hoverVideoView!!.x, initialLocation.first)
                        .apply {
                            addUpdateListener {
                                hoverVideoView?.x = it.animatedValue as Float
                            }
                        }

                    val moveYAnimator = ValueAnimator
                        .ofFloat(hoverVideoView!!.y, initialLocation.second)
                        .apply {
                            addUpdateListener {
                                hoverVideoView?.y = it.animatedValue as Float
                            }
                        }

                    playTogether(scaleAnimator, moveXAnimator, moveYAnimator)
                    // A cancel fires both callbacks. The second call finds isZooming already false
                    // and only repeats reset.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            onStopHoverZoom()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            onStopHoverZoom()
                        }
                    })
                    start()
                }
            } else {
                // With zero duration, scale and position jump straight back.
                hoverVideoView?.scaleX = 1f
                hoverVideoView?.scaleY = 1f
                dimmedView.alpha = 1f

                // Reset position
                hoverVideoView?.x = initialLocation.first
                hoverVideoView?.y = initialLocation.second

                onStopHoverZoom()
            }
        } else {
            // Non-animated stops go straight to cleanup.
            onStopHoverZoom()
        }
    }

    private fun onStopHoverZoom() {
        // Only borderless mode moved the player, so only it restores the original view. In place
        // mode puts the original view back to its scale and position. Both report the end.
        if (isZooming && isBorderless) {
            // Held locally because reset clears the field before the delayed removal runs.
            val hoverView = hoverVideoView
            hoverView?.detachPlayer()
            hoverView?.fade(View.GONE, animateDuration)
            // Removal waits for the fade to finish.
            contentView?.postDelayed({ contentView?.removeView(hoverView) }, animateDuration)
            currentVideoView?.fade(View.VISIBLE, animateDuration)
            uiContext?.player?.let { currentVideoView?.attachPlayer(it) }
        } else if (isZooming) {
            hoverVideoView?.scaleX = 1f
            hoverVideoView?.scaleY = 1f
            hoverVideoView?.x = initialLocation.first
            hoverVideoView?.y = initialLocation.second
        }
        // Reports the end only if a zoom was actually active.
        if (isZooming) {
            uiContext?.dispatch { onHoverZoomLayoutChanged(false) }
        }

        reset()
    }

    private fun reset() {
        // Shows the original view again even if a fade left it hidden.
        this.currentVideoView?.visibility = View.VISIBLE
        this.dimmedView.alpha = 0f
        this.isZooming = false
        this.animator = null
        this.hoverVideoView = null
    }

    private fun resetTrace() {
        dx = 0f
        dy = 0f
        lastX = Float.NaN
        lastY = Float.NaN
    }

    override fun onTouch(event: MotionEvent) {
        // Drags need an active zoom, playback, a hover view and at least two pointers; anything
        // else clears the trace.
        if (!isZooming ||
            uiContext?.player?.isPlaybackState != true ||
            event.pointerCount < 2 ||
            hoverVideoView == null
        ) {
            resetTrace()
            return
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                resetTrace()
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX
                val y = event.rawY
                // Example: last raw x 500 and new raw x 512 moves the view 12 px right.
                if (!lastX.isNaN() && !lastY.isNaN()) {
                    dx += x - lastX
                    dy += y - lastY
                }
                lastX = x
                lastY = y
                hoverVideoView!!.x += dx
                hoverVideoView!!.y += dy
                dx = 0f
                dy = 0f
            }
            MotionEvent.ACTION_UP -> {
                resetTrace()
            }
        }
    }

    private fun changeParentTouchEnabled(view: ViewParent, isEnabled: Boolean) {
        // Walks up to the root so every ancestor gets the same setting.
        view.requestDisallowInterceptTouchEvent(isEnabled)
        if (view.parent != null) {
            changeParentTouchEnabled(view.parent, isEnabled)
        }
    }

    companion object {
        /**
         * Milliseconds for the fades and the return animation.
         */
        const val HOVER_ZOOM_ANIMATE_DURATION = 200L
        const val SCALE_FACTOR_MAX = 3f
        const val SCALE_FACTOR_MIN = 1f
    }
}
