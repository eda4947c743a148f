/*
 * Hosts a single video render child inside a FrameLayout, picks its kind from the media dimension
 * the attached player reports, and sizes it by scale mode. attachPlayer registers this view as the
 * player's event listener and requests a dimension. onDimensionChanged then binds a SurfaceView,
 * TextureView, GL view or multi-view, whose surface callbacks hand surfaces to the player. Video
 * size events store the size and request a layout; onMeasure computes the target with computeSize,
 * may interpolate toward another mode or animate, then reports the viewport to the player.
 * detachPlayer undoes the registration and clears the surface.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.utils.IS_TEXTURE_CAPABLE
import com.naver.prismplayer.utils.isSensorCapable
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.hardware.Sensor
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.createMD360ProjectionRenderer
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.gl.supportsEs2
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.sharedSurface
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.utils.forEach
import com.naver.prismplayer.utils.siblings
import com.naver.prismplayer.video.omnidirection.InteractionSensor
import com.naver.prismplayer.video.omnidirection.Pinch
import com.naver.prismplayer.video.omnidirection.ProjectionConfig
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer
import com.naver.prismplayer.video.omnidirection.createGLTextureView
import kotlin.properties.Delegates

/**
 * Rotates a TextureView's content about its centre and rescales it so the rotated frame fills the
 * original bounds. A 1000x500 view turned 90° maps to 500x1000, so X is scaled by 2 and Y by 0.5.
 * A zero size or a multiple of 360 clears the transform. Returns the view's SurfaceTexture, which
 * is null until one is available.
 */
internal fun TextureView.applyTextureViewRotation(textureViewRotation: Int): SurfaceTexture? {
  val matrix = Matrix()
  val viewWidth = this.width.toFloat()
  val viewHeight = this.height.toFloat()
  if (viewWidth == 0f || viewHeight == 0f || textureViewRotation % 360 == 0) {
    this.setTransform(null)
  } else {
    val pivotPointX = viewWidth / 2
    val pivotPointY = viewHeight / 2
    if (viewWidth != 0f && viewHeight != 0f && textureViewRotation != 0) {
      matrix.postRotate(textureViewRotation.toFloat(), pivotPointX, pivotPointY)
      val originalViewBounds = RectF(0f, 0f, viewWidth, viewHeight)
      val rotatedViewBounds = RectF()
      matrix.mapRect(rotatedViewBounds, originalViewBounds)
      val deltaScaleX = viewWidth / rotatedViewBounds.width()
      val deltaScaleY = viewHeight / rotatedViewBounds.height()
      matrix.postScale(deltaScaleX, deltaScaleY, pivotPointX, pivotPointY)
    }
    this.setTransform(matrix)
  }
  return this.surfaceTexture
}

/**
 * Returns the width and height a video should take inside the parent for a mode from Scale; modes
 * without a branch return the parent size. For 90 and 270 degrees some branches swap which parent
 * side constrains which video side.
 */
fun computeSize(
    parentWidth: Int,
    parentHeight: Int,
    videoWidth: Int,
    videoHeight: Int,
    videoAspectRatio: Float,
    scaleMode: Int,
    degree: Int
): Pair<Int, Int> {

  var width: Int = parentWidth
  var height: Int = parentHeight

  when (scaleMode) {
    Scale.SCALE_MODE_FIT -> {
      // Compares aspect ratios by cross-multiplying instead of dividing: the video is relatively
      // wider when videoWidth × parentHeight exceeds videoHeight × parentWidth. Equal products
      // keep the parent size.
      val thisRatio = videoWidth * parentHeight
      val viewRatio = videoHeight * parentWidth
      when {
        thisRatio < viewRatio -> {
          // Relatively taller video: height fills the parent and width follows. A 1080x1920 video
          // in a 1920x1080 parent gives width 1080 × 1080 / 1920 = 607.
          width = (parentHeight.toDouble() * videoWidth / videoHeight).toInt()
        }
        thisRatio > viewRatio -> {
          val videoRatio = kotlin.runCatching {
            videoHeight.toDouble() / videoWidth
          }.getOrDefault(1.0)
          if (isVerticalDegree(degree)) {
            // For a rotated video, a landscape parent sets width to parentHeight × ratio.
            // Otherwise height becomes parentWidth divided by the ratio, e.g. 1080 / 0.5625 =
            // 1920.
            if (parentWidth.toDouble() / parentHeight.toDouble() > 1.0) {
              width = (parentHeight.toDouble() * videoRatio).toInt()
            } else {
              height = (parentWidth.toDouble() * (1 / videoRatio)).toInt()
            }
          } else {
            // Relatively wider video: width fills the parent and height follows. A 1920x1080 video
            // in a 1080x1920 parent gives height 1080 × 0.5625 = 607.
            height = (parentWidth.toDouble() * videoRatio).toInt()
          }
        }
        else -> {
        }
      }
    }
    Scale.SCALE_MODE_ZOOM -> {
      // Per-axis scale factors, with the parent sides swapped for 90 and 270 degrees. The larger
      // factor is applied, so the video covers the parent and one side overflows.
      val widthRatio =
        if (isVerticalDegree(degree)) parentHeight.toDouble() / videoWidth.toDouble() else parentWidth.toDouble() / videoWidth.toDouble()
      val heightRatio =
        if (isVerticalDegree(degree)) parentWidth.toDouble() / videoHeight.toDouble() else parentHeight.toDouble() / videoHeight.toDouble()
      if (isVerticalDegree(degree)) {
        if (widthRatio > heightRatio) {
          width = (videoHeight.toDouble() * widthRatio).toInt()
        } else {
          height = (videoWidth.toDouble() * heightRatio).toInt()
        }
      } else {
        if (widthRatio > heightRatio) {
          height = (videoHeight.toDouble() * widthRatio).toInt()
        } else {
          // For a 1920x1080 video in a 1080x1920 parent, widthRatio 0.5625 is below heightRatio
          // 1.78. Width becomes 1920 × 1.78 ≈ 3413 while height stays 1920.
          width = (videoWidth.toDouble() * heightRatio).toInt()
        }
      }
    }
    Scale.SCALE_MODE_SQUARE -> {
      val widthRatio = parentWidth.toDouble() / videoWidth.toDouble()
      val heightRatio = parentHeight.toDouble() / videoHeight.toDouble()
      // True when the video and the parent are both portrait or both not; in that case the branch
      // matches the unrotated zoom branch.
      if (videoAspectRatio < 1f == (parentWidth.toDouble() / parentHeight.toDouble() < 1.0)) {
        if (widthRatio > heightRatio) {
          height = (videoHeight.toDouble() * widthRatio).toInt()
        } else {
          width = (videoWidth.toDouble() * heightRatio).toInt()
        }
      } else if (widthRatio > heightRatio) {
        width = parentHeight
        height = (videoHeight.toDouble() * (parentHeight.toDouble() / videoWidth.toDouble())).toInt()
      } else {
        width = (videoWidth.toDouble() * (parentWidth.toDouble() / videoHeight.toDouble())).toInt()
        height = parentWidth
      }
    }
    Scale.SCALE_MODE_FILL -> {
    }
    else -> {
    }
  }
  return Pair(width, height)
}

/**
 * Only exactly 90 and 270 count; -90 or 450 do not.
 */
private fun isVerticalDegree(degree: Int) = degree == 90 || degree == 270



class RenderView @JvmOverloads
constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributes, defStyleAttr), EventListener {
    /** One of the scale modes of [Scale] (SCALE_MODE_FIT, ...). */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScaleMode

    // Implemented by render child views that own a projection renderer; they are told when the
    // same dimension arrives again while surface reuse is on.
    interface ProjectionRendererHolder {
        var player: PrismPlayer?
        val projectionRenderer: ProjectionRenderer?
        fun onDimensionChanged(dimension: MediaDimension) {}
    }

    internal var player: PrismPlayer? = null
    // Changes only when setCameraMode succeeds.
    val cameraMode: CameraMode
        get() = cameraMode_

    // Size last applied in onMeasure; the scale animator moves it step by step toward the target.
    var currentWidth = 0
    var currentHeight = 0
    // Largest x and y this view has been laid out at while not animating or scaling; they never
    // decrease.
    var maxX = 0f
    var maxY = 0f

    private var mediaDimension: MediaDimension? = null
    // Only a TextureView child can be mirrored, which is done by flipping scaleX.
    protected val canMirror: Boolean
        get() = renderView is TextureView
    // The setter stores the value even when mirroring is impossible, and addRenderView reapplies
    // it to the next child. The getter reports false while the child cannot mirror.
    var mirrorEnabled = false
        get() = canMirror && field
        set(value) {
            field = value
            if (!canMirror) {
                return
            }
            renderView?.scaleX = if (value) -1f else 1f
        }

    // When true, an identical repeated dimension keeps the current render view instead of
    // rebuilding it.
    var reuseSurface = false

    var onSizeChangeCallback: ((width: Int, height: Int, isDragging: Boolean, isAnimating: Boolean) -> Unit)? = null
    var onBindRenderViewCallback: (() -> Unit)? = null
    var scaleModeChangeCallback: ((Int) -> Unit)? = null
    // Enabling creates the ShutterView once; disabling does not remove it.
    internal var shutterEnabled = false
        set(value) {
            field = value
            if (value && shutterView == null) {
                shutterView = ShutterView(context).apply {
                    renderView = this@RenderView
                    visibility = View.INVISIBLE
                }
            }
        }
    var disableScaleMode = false

    // Forced to true, in both getter and setter, when TextureView is not usable.
    var surfaceViewEnabled: Boolean = false
        get() = if (IS_TEXTURE_CAPABLE) field else true
        set(value) {
            field = if (IS_TEXTURE_CAPABLE) value else true
        }

    var videoHeight = 0
        private set
    var videoWidth = 0
        private set
    private val attributes: AttributeSet? = attributes
    // Plays the width and height animations for scale mode changes; the same set is reused each
    // time.
    internal val animator: AnimatorSet = AnimatorSet()
    private var targetSize: Pair<Int, Int> = 0 to 0
    var scaleAnimateDurationMs: Long = SCALE_ANIMATE_DURATION_MS
    // Turning this on cancels a running size animation. While it is true, onMeasure keeps the
    // current size instead of adopting the target.
    var isScaling by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue && newValue) {
            animator.cancel()
        }
    }
    var gravity = Gravity.CENTER
    private var manualMode = false
    private var manualScaleFactor = 0f
    // Scale mode that manual scaling interpolates toward; 3 is SCALE_MODE_SQUARE.
    private var targetScaleMode = 3
    // One-shot flag set by requestLayout(animate) and cleared by the measure that starts the
    // animation.
    private var isAllowAnimate = false
    private var shutterView: ShutterView? = null
    // These start at the extreme values so the first measured height sets both.
    var minHeight: Int = Int.MAX_VALUE
    var maxHeight: Int = Int.MIN_VALUE
    // Setting a mode ends manual scaling. It animates only when a player is attached, the duration
    // is positive, the TextureView path is in use and a size has already been measured.
    var scaleMode: Int = 0
        set(value) {
            field = value
            manualMode = false
            requestLayout(attached && scaleAnimateDurationMs > 0L && !surfaceViewEnabled && currentWidth != 0 && currentHeight != 0)
            scaleModeChangeCallback?.invoke(value)
        }
    // The rotation is posted, so it reads rotationMode when it runs. The rotated texture is
    // wrapped in a new SharedSurface and handed to the player.
    var rotationMode: Int = 0
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
            val view = findView { it is TextureView }
            if (view != null) {
                post {
                    val texture = (view as TextureView).applyTextureViewRotation(
                        if (rotationMode == 1 && videoAspectRatio > 1f) rotationDegree else 0
                    ) ?: return@post
                    val surface = SharedSurface(texture, false, "RotateTextureView")
                    setPlayerSurface(surface)
                    cachedSurface = surface
                }
            }
        }
    var rotationDegree: Int = 0
        set(value) {
            if (field == value) return
            field = value
            // Setting a degree switches to rotation mode 1; if that mode is already set, a layout
            // is requested so the new degree is applied.
            if (rotationMode == 1) requestLayout() else rotationMode = 1
        }
    // Forwarded to the projection renderer and recorded in analytics for the current player.
    var displayMode: DisplayMode = DisplayMode.NORMAL
        set(value) {
            field = value
            projectionRenderer?.setDisplayMode(value)
            AnalyticsProperties.from(player).displayMode = value
        }

    // Width over height including pixel aspect; it stays 1 until a video size arrives.
    var videoAspectRatio = 1f

    private var renderView: View? = null
    private var cachedSurface: Surface? = null
    // For SurfaceView children, the holder's surface goes to the player when created and is taken
    // away when destroyed.
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(surfaceHolder: SurfaceHolder, pixelFormat: Int, width: Int, height: Int) {
            Logger.d(TAG, "surfaceChanged: ${Integer.toHexString(hashCode())}, width = $width, height = $height")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Logger.d(TAG, "surfaceDestroyed: ${Integer.toHexString(hashCode())}")
            // The player's surface is cleared before the cached surface is released, so the player
            // never holds a released surface.
            setPlayerSurface(null)
            cachedSurface?.release()
            cachedSurface = null
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            Logger.d(TAG, "surfaceCreated: ${Integer.toHexString(hashCode())}")
            holder.surface?.let {
                setPlayerSurface(it)
                cachedSurface = it
            } ?: Logger.w(TAG, "surfaceCreated : holder is null", IllegalStateException("surfaceHolder is null"))
        }
    }

    // For renderer-backed views only creation matters: the renderer's surface is cached and handed
    // to the player.
    private val projectionRendererSurfaceCallback = object : SurfaceCallback {
        override fun surfaceCreated(surface: Surface) {
            surface?.let {
                cachedSurface = it
                setPlayerSurface(it)
            }
        }

        override fun surfaceChanged(surface: Surface, width: Int, height: Int) {}
        override fun surfaceDestroyed() {}
    }

    @Suppress("UNUSED_PARAMETER")
    private val textureViewCallback = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            Logger.d(TAG, "onSurfaceTextureSizeChanged: ${Integer.toHexString(hashCode())} width = $width, height = $height")
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            Logger.d(TAG, "onSurfaceTextureDestroyed: ${Integer.toHexString(hashCode())}")
            // The player drops the surface first. Returning true lets the TextureView release the
            // texture itself, which happens only when no shared surface is attached.
            setPlayerSurface(null)
            cachedSurface = null
            // A shared surface is released by its reference count, not by the TextureView.
            return surfaceTexture.sharedSurface?.let {
                it.decrementRefCount("onSurfaceTextureDestroyed")
                false
            } ?: true
        }

        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            Logger.d(TAG, "onSurfaceTextureAvailable: ${Integer.toHexString(hashCode())}")
            // Each new texture gets its own SharedSurface, cached for reuse when the same
            // dimension returns.
            SharedSurface(surfaceTexture, true, "TextureView").let {
                setPlayerSurface(it)
                cachedSurface = it
            }
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    private var projectionRenderer: ProjectionRenderer? = null
    private var attached = false
    private val viewportSize = Point(0, 0)
    private var cameraMode_ = CameraMode.NORMAL

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Restarts the height range: minHeight from the maximum and maxHeight from the parent's
        // current height.
        minHeight = Int.MAX_VALUE
        maxHeight = (parent as? View)?.height ?: Int.MIN_VALUE
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        Logger.d(
            TAG,
            "onDimensionChanged: this.mediaDimension  = $mediaDimension mediaDimension = $dimension"
        )
        // While an ad plays, onMeasure uses mode 0 (fit) whatever scaleMode is.
        disableScaleMode = player?.isPlayingAd == true

        // An empty dimension tears down the renderer and child view and is remembered, so a later
        // INVALIDATE_SURFACE ignores it.
        if (dimension.dimensionType == MediaDimensionType.DIMENSION_EMPTY) {
            clearProjectionRenderer()
            removeRenderView()
            mediaDimension = dimension
            return
        }

        // Reuse path: the child stays and its holder is told about the dimension. The cached
        // surface is reattached only if the player has no surface.
        if (reuseSurface && mediaDimension == dimension) {
            val projectionRendererHolder = renderView as? ProjectionRendererHolder
            projectionRendererHolder?.onDimensionChanged(dimension)
            if (player?.surface == null) {
                setPlayerSurface(cachedSurface)
            }
        } else {
            mediaDimension = dimension
            bindRenderView(dimension)
        }
    }

    override fun onPrivateEvent(action: String, data: Any?) {
        when {
            // Rebuilds the render view for the last known dimension; nothing happens when none is
            // known or it is empty.
            action == "INVALIDATE_SURFACE" -> {
                mediaDimension?.let {
                    if (it.dimensionType == MediaDimensionType.DIMENSION_EMPTY) return
                    Logger.d(TAG, "onPrivateEvent: INVALIDATE_SURFACE")
                    bindRenderView(it)
                } ?: return
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // A 1440x1080 frame with pixel ratio 1.333 gives 1920 / 1080 ≈ 1.78; zero height falls
        // back to 1.
        videoAspectRatio = if (height == 0) 1f else (width * pixelWidthHeightRatio) / height
        setVideoSize(width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        projectionRenderer?.pause()
    }

    private var isMeasureFailed: Boolean = false
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A measure that ran before the video size was known is retried once attached, without
        // animation.
        if (isMeasureFailed)  {
            requestLayout(false)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Positions seen mid-animation are skipped so the maxima reflect settled layouts.
        if (!animator.isStarted && !isScaling) {
            maxY = Math.max(maxY, getY())
            maxX = Math.max(maxX, getX())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoWidth > 0 && videoHeight > 0 && parent != null) {
            isMeasureFailed = false

            val windowWidth = MeasureSpec.getSize(widthMeasureSpec)
            val windowHeight = MeasureSpec.getSize(heightMeasureSpec)

            // Ads force fit (0) and VR rendering forces fill (1); otherwise scaleMode applies.
            val mode = when {
                disableScaleMode -> 0
                isVrRendering() -> 1
                else -> scaleMode
            }

            targetSize = computeSize(
                windowWidth,
                windowHeight,
                videoWidth,
                videoHeight,
                videoAspectRatio,
                mode,
                if (rotationMode == 1 && videoAspectRatio > 1f) rotationDegree else 0
            )

            // Interpolate between the current mode's size and the target mode's size by the manual factor.
            if (manualMode && mode != targetScaleMode) {
                // Size the target mode would give. Both branches below compute target + (maxFit −
                // target) × factor; target 1000x562, maxFit 1778x1000 and factor 0.5 give
                // 1389x781.
                val maxFit = computeSize(
                    windowWidth,
                    windowHeight,
                    videoWidth,
                    videoHeight,
                    videoAspectRatio,
                    targetScaleMode,
                    if (rotationMode == 1 && videoAspectRatio > 1f) rotationDegree else 0
                )
                val scaledWidth: Int
                val scaledHeight: Float
                if (maxFit.first < targetSize.first) {
                    scaledWidth = (targetSize.first.toFloat() - (targetSize.first - maxFit.first) * manualScaleFactor).toInt()
                    scaledHeight = targetSize.second.toFloat() - (targetSize.second - maxFit.second) * manualScaleFactor
                } else {
                    scaledWidth = (targetSize.first.toFloat() + (maxFit.first - targetSize.first) * manualScaleFactor).toInt()
                    scaledHeight = targetSize.second.toFloat() + (maxFit.second - targetSize.second) * manualScaleFactor
                }
                targetSize = targetSize.copy(scaledWidth, scaledHeight.toInt())
            }

            // Animates the current size toward the target. Each frame updates one side and
            // requests another layout, which then measures with that value.
            if (isAllowAnimate) {
                isAllowAnimate = false
                val width = ValueAnimator.ofInt(currentWidth, targetSize.first).apply {
                    addUpdateListener {
                        currentWidth = it.animatedValue as Int
                        requestLayout()
                    }
                }
                val height = ValueAnimator.ofInt(currentHeight, targetSize.second).apply {
                    addUpdateListener {
                        currentHeight = it.animatedValue as Int
                        requestLayout()
                    }
                }
                // Listeners on the previous run's animators are removed so they stop writing sizes
                // once the set is refilled.
                for (old in this.animator.childAnimations) {
                    (old as? ValueAnimator)?.removeAllUpdateListeners()
                }
                this.animator.playTogether(width, height)
                this.animator.interpolator = AccelerateDecelerateInterpolator()
                this.animator.duration = scaleAnimateDurationMs
                this.animator.start()
            }

            // Without an animation or user scaling, the target is adopted at once and the height
            // range is updated.
            if (!animator.isStarted && !isScaling) {
                currentWidth = targetSize.first
                currentHeight = targetSize.second
                minHeight = Math.min(minHeight, currentHeight)
                maxHeight = Math.max(maxHeight, currentHeight)
            }

            // The viewport is sent on every measure, with negative sizes clamped to 0.
            viewportSize.set(currentWidth.coerceAtLeast(0), currentHeight.coerceAtLeast(0))
            player?.sendAction("VIEWPORT_SIZE_CHANGED", viewportSize)
            onSizeChangeCallback?.invoke(currentWidth, currentHeight, isScaling, animator.isStarted)

            // The parent's spec modes are kept; only the sizes are replaced by the computed ones.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.getMode(heightMeasureSpec))
            )

            // Re-applies the TextureView rotation on a posted message after measuring, since the
            // transform depends on the view's width and height.
            if (rotationMode != 0) {
                findView { it is TextureView }?.let {
                    post {
                        (it as TextureView).applyTextureViewRotation(
                            if (rotationMode == 1 && videoAspectRatio > 1f) rotationDegree else 0
                        )
                    }
                }
            }
        } else {
            // no size yet, just adopt the given spec sizes
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Uses the size from the previous layout; isMeasureFailed marks that a retry is due on
            // attach.
            viewportSize.set(width.coerceAtLeast(0), height.coerceAtLeast(0))
            player?.sendAction("VIEWPORT_SIZE_CHANGED", viewportSize)
            isMeasureFailed = true
        }
    }

    // Order: SurfaceViews shown, listener registered, a dimension requested so onDimensionChanged
    // binds a render view, then the renderer resumed.
    fun attachPlayer(player: PrismPlayer?) {
        Logger.d(TAG, "attach player:")
        this.player = player
        AnalyticsProperties.from(player).displayMode = displayMode
        forEach {
            if (it is SurfaceView) {
                it.visibility = View.VISIBLE
            }
        }
        player?.addEventListener(this)
        player?.sendAction("DIMENSION_REQUIRE", null, true)
        attached = true
        shutterView?.attachPlayer(player)
        onResume()
    }

    fun detachPlayer() {
        Logger.d(TAG, "detach player:")
        // Nothing to undo when neither a player nor the attached flag is set.
        if (!attached && player == null) return
        onPause()
        if (animator.isStarted) animator.cancel()
        player?.removeEventListener(this)
        // The player's surface is cleared before SurfaceViews are hidden, so the player drops it
        // before it is destroyed.
        setPlayerSurface(null)
        forEach {
            if (it is SurfaceView) {
                it.visibility = View.GONE
            }
        }
        shutterView?.detachPlayer()
        // Only when the renderer is rendering: the stored dimension is forgotten, except for Dolby
        // Vision, and the renderer is released. The next identical dimension is then rebound
        // instead of reused.
        projectionRenderer?.takeIf { it.isRendering() }?.let {
            if (this.mediaDimension?.hdrType != HdrType.DOLBY_VISION) {
                mediaDimension = null
            }
            clearProjectionRenderer()
        }
        player = null
        attached = false
    }

    // Sets or clears the player's surface; does nothing without a player.
    private fun setPlayerSurface(surface: Surface?) {
        surface?.let {
            player?.surface = it
        } ?: run {
            player?.surface = null
        }
    }

    // Releases any current renderer first, then builds the child for the projection type; a 360
    // projection without a renderer falls back to a plain view. The bind callback fires after
    // every bind.
    private fun bindRenderView(dimension: MediaDimension) {
        val stereoMode = dimension.stereoMode
        val projectionType = dimension.projectionType

        clearProjectionRenderer()

        when (projectionType) {
            MediaProjectionType.PROJECTION_PLAIN -> attachNonVrView()
            MediaProjectionType.PROJECTION_MULTIVIEW -> attachMultiView()
            else -> {
                val projectionRenderer = createProjectionRenderer(projectionType, player?.features)
                if (projectionRenderer != null) {
                    this.projectionRenderer = projectionRenderer
                    val hmdSurfaceView =
                        if (surfaceViewEnabled) {
                            Logger.d(TAG, "add GLSurfaceView")
                            GLSurfaceView(
                                context
                            )
                        } else {
                            Logger.d(TAG, "add GLTextureView")
                            // Falls back to GLSurfaceView when no GL TextureView can be created.
                            createGLTextureView(context) ?: GLSurfaceView(
                                context
                            )
                        }

                    addRenderView(
                        hmdSurfaceView
                    )

                    projectionRenderer.setSurfaceCallback(projectionRendererSurfaceCallback)

                    val scaler = Pinch(false, 1f, 8f, 1f)

                    val sensor = getInteractiveSensor()
                    projectionRenderer.init(
                        hmdSurfaceView,
                        ProjectionConfig(stereoMode, projectionType, sensor, scaler, displayMode)
                    )
                } else {
                    attachNonVrView()
                }
            }
        }
        onBindRenderViewCallback?.invoke()
    }

    private fun attachNonVrView() {
        val isCopyProtected = mediaDimension?.copyProtected ?: false
        val isHdr = mediaDimension?.hdrType?.isHdr ?: false
        val surfaceView = when {
            // A SurfaceView is used for copy-protected or HDR content; setSecure keeps
            // copy-protected content out of screenshots.
            isCopyProtected || isHdr || surfaceViewEnabled -> {
                Logger.d(TAG, "add SurfaceView: copyProtected=${isCopyProtected}, isHdr=${isHdr}")
                ResizableSurfaceView(context).apply {
                    holder.addCallback(surfaceHolderCallback)
                    if (isCopyProtected) {
                        setSecure(true)
                    }
                }
            }
            else -> {
                Logger.d(TAG, "add TextureView")
                TextureView(context).apply {
                    surfaceTextureListener = textureViewCallback
                }
            }
        }
        addRenderView(surfaceView)
    }

    private fun attachMultiView() {
        // Without a controller nearby, a plain view is attached instead.
        val controller = findMultiViewController(this)
        if (controller == null) {
            Logger.d(TAG, "No MultiView.Controller. Add PLAIN surface.")
            attachNonVrView()
        } else {
            Logger.d(TAG, "add MultiView: Controller=${controller::class.java.simpleName}")
            // The autocam extra selects AutoCamView; otherwise a regular MultiView is used.
            val multiView: GlRenderView = if (player?.media?.extras?.containsKey("autocam") == true) {
                AutoCamView(context)
            } else {
                MultiView(context)
            }
            if (mediaDimension?.copyProtected == true) {
                multiView.setSecure(true)
            }
            projectionRenderer = multiView.projectionRenderer.also {
                it.setSurfaceCallback(projectionRendererSurfaceCallback)
            }
            addRenderView(multiView)
            multiView.player = player
        }
    }

    // Checks this view, then every sibling's subtree, then repeats from the parent, up to 7
    // levels. Returns null at the root or at the limit.
    private tailrec fun findMultiViewController(view: View, retry: Int = 0, maxRetryCount: Int = 7): MultiView.Controller? {
        if (retry < maxRetryCount) {
            if (view is MultiView.Controller) return view
            for (s in view.siblings) {
                val controller = s.findView { it is MultiView.Controller } as? MultiView.Controller
                if (controller != null) return controller
            }
            val parentGroup = view.parent as? ViewGroup ?: return null
            return findMultiViewController(parentGroup, retry + 1, maxRetryCount)
        } else return null
    }

    // Pushes the size to any ResizableSurfaceView children and triggers a new measure.
    internal fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        forEach {
            if (it is ResizableSurfaceView) {
                it.videoWidth = width
                it.videoHeight = height
            }
        }
        requestLayout()
    }

    fun onResume() {
        projectionRenderer?.resume()
    }

    fun onPause() {
        projectionRenderer?.pause()
    }

    fun onDestroy() {
        clearProjectionRenderer()
    }

    // Touches reach the projection renderer only in NORMAL display mode; otherwise, or with no
    // renderer, the event counts as consumed.
    fun onTouch(event: MotionEvent): Boolean {
        return if (displayMode == DisplayMode.NORMAL) {
            projectionRenderer?.handleTouchEvent(event) ?: true
        } else true
    }

    // Replaces the current child. Index 0 keeps the render view below the shutter, which is
    // re-added on top, and setVideoSize pushes the current size to the new child.
    private fun addRenderView(renderView: View) {
        Logger.d(TAG, "add RenderView : childCount = $childCount")
        removeRenderView()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = gravity
        this.renderView = renderView
        if (canMirror) {
            renderView.scaleX = if (mirrorEnabled) -1f else 1f
        }
        addView(renderView, 0, params)
        (layoutParams as? LayoutParams)?.gravity = gravity
        shutterView?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        setVideoSize(videoWidth, videoHeight)
    }

    // The render view and shutter are removed together; nothing happens when there are no
    // children.
    private fun removeRenderView() {
        if (childCount > 0) {
            renderView?.also {
                renderView = null
                removeView(it)
            }
            shutterView?.let(this::removeView)
        }
    }

    // ROTATION_VECTOR when the device has a game rotation vector sensor, otherwise ACCEL_GYRO.
    private fun getInteractiveSensor(): InteractionSensor {
        return if (isSensorCapable(context, Sensor.TYPE_GAME_ROTATION_VECTOR)) {
            InteractionSensor.ROTATION_VECTOR
        } else {
            InteractionSensor.ACCEL_GYRO
        }
    }

    private fun createProjectionRenderer(projectionType: MediaProjectionType, features: Set<Feature>?): ProjectionRenderer? {
        return when {
            projectionType == MediaProjectionType.PROJECTION_PLAIN -> null
            projectionType == MediaProjectionType.PROJECTION_MULTIVIEW -> null

            // A 360 renderer needs a non-empty feature set that includes MD360, plus OpenGL ES 2
            // support.
            !features.isNullOrEmpty() && features.isSupported(Feature.MD360) && supportsEs2(context) -> {
                createMD360ProjectionRenderer(context)
            }

            else -> null
        }
    }

    private fun clearProjectionRenderer() {
        Logger.d(TAG, "clearProjectionRenderer:")
        // The field is cleared before pausing and releasing, so other paths no longer reach the
        // renderer being released.
        projectionRenderer?.let { projectionRenderer ->
            this.projectionRenderer = null
            projectionRenderer.pause()
            projectionRenderer.release()
        }
    }

    // Records whether the next measure may animate, overwriting any earlier request. The inner
    // no-argument call resolves to View.requestLayout, not to this overload.
    fun requestLayout(animate: Boolean = false) {
        isAllowAnimate = animate
        requestLayout()
        shutterView?.requestLayout()
    }

    // rotationDegree only in mode 1 with a landscape video, else 0.
    private fun getResolvedRotationDegree(): Int {
        return if (rotationMode == 1 && videoAspectRatio > 1f) rotationDegree else 0
    }

    // Interpolates the size toward targetScaleMode by factor, and a factor of 0 ends manual
    // scaling. Ignored while VR is rendering.
    fun scaleTo(factor: Float, targetScaleMode: Int) {
        if (isVrRendering()) return
        manualMode = factor != 0f
        manualScaleFactor = factor
        this.targetScaleMode = targetScaleMode
        requestLayout()
    }

    // Plain and multi-view content never count as VR, even with a renderer; other projections
    // count only while their renderer is rendering.
    fun isVrRendering(): Boolean {
        return when (mediaDimension?.projectionType) {
            MediaProjectionType.PROJECTION_PLAIN, MediaProjectionType.PROJECTION_MULTIVIEW -> false
            else -> {
                projectionRenderer?.let { it.isRendering() } ?: false
            }
        }
    }


    /*
     * @return null, if there is no TextureView or no valid size.
     * */
    @JvmOverloads
    fun getCurrentFrame(width: Int = 0, height: Int = 0): Bitmap? =
        findView { it is TextureView }?.let {
            // Sizes of 0 or less fall back to this view's size, and the bitmap is one third of it,
            // so 1080x608 gives 360x202.
            val w = if (width > 0) width else getWidth()
            val h = if (height > 0) height else getHeight()
            if (w > 0 && h > 0) {
                Bitmap.createBitmap(resources.displayMetrics, w / 3, h / 3, Bitmap.Config.ARGB_8888)
                    .also { bitmap ->
                        (it as TextureView).getBitmap(bitmap)
                    }
            } else null
        }

    // Copies the TextureView's content into the given bitmap, scaled to fit it.
    fun getCurrentFrame(bitmap: Bitmap): Bitmap? =
        findView { it is TextureView }?.let { (it as TextureView).getBitmap(bitmap) }

    fun setCameraMode(cameraMode: CameraMode): Boolean {
        // Needs VR_PERSPECTIVE support; the mode is stored only when a rendering renderer accepts
        // it.
        if (!Feature.VR_PERSPECTIVE.isSupported(player?.features)) return false

        return (projectionRenderer?.takeIf { it.isRendering() }?.setCameraMode(cameraMode) ?: false).also {
            if (it) {
                cameraMode_ = cameraMode
            }
        }
    }

    companion object {
        private const val TAG = "RenderView"
        const val SCALE_ANIMATE_DURATION_MS = 200L
    }
}
