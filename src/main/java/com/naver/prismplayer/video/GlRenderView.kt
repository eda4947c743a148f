package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.video.omnidirection.ProjectionConfig
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer

fun MutableList<GlRenderView.GlObject>.overwrite(glVideoSprites: List<GlRenderView.GlObject>) {
    clear()
    addAll(glVideoSprites.map { it.deepCopy() })
}

/**
 * True when any bit of flag is set: 0b100 hasFlag 0b110 is true.
 */
internal infix fun Int.hasFlag(flag: Int) = this and flag > 0

/**
 * Stand-in for the player's GL renderer (the multiview and auto-cam views draw on it): a plain
 * [SurfaceView] whose surface goes to the player whole. It keeps the GL objects (which part of the
 * video goes where) and runs its subclasses' hooks once per change of them, but composes nothing.
 */
open class GlRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {

    enum class ProjectionMode { ORTHOGRAPHIC, PERSPECTIVE }

    /** A part of the video ([source], in 0..1 of the frame) drawn into [target] (0..1 of the view). */
    open class GlObject(
        open val name: String,
        open val source: RectF,
        open val target: RectF
    ) {
        var active = true

        open fun deepCopy(): GlObject = GlObject(name, RectF(source), RectF(target)).also { it.active = active }
    }

    /** A video part with how it is to be drawn: faded, shadowed, tinted, with round corners. */
    data class GlVideoSprite(
        override val source: RectF = RectF(0f, 0f, 1f, 1f),
        override val target: RectF = RectF(0f, 0f, 1f, 1f),
        override val name: String = ""
    ) : GlObject(name, source, target) {
        /** A sprite showing [bounds] of the frame. */
        constructor(name: String, bounds: RectF, target: RectF) : this(source = bounds, target = target, name = name)

        val bounds: RectF get() = source
        var alpha = 1f
        var shadowSize = 0f
        var tintColor = 0
        var tintColorRate = 0f
        var roundness = 0f
        /** Nearer sprites (higher) are drawn over farther ones. */
        var depth = 0f
        val isFullscreen: Boolean get() = target == RectF(0f, 0f, 1f, 1f)
        val widthHeightRatio: Float get() = if (source.height() > 0f) source.width() / source.height() else 1f
        val isPortrait: Boolean get() = widthHeightRatio < 1f

        override fun deepCopy(): GlObject = GlVideoSprite(RectF(source), RectF(target), name).also {
            it.active = active
            it.alpha = alpha
            it.shadowSize = shadowSize
            it.tintColor = tintColor
            it.tintColorRate = tintColorRate
            it.roundness = roundness
            it.depth = depth
        }
    }

    val glVideoSprites: List<GlVideoSprite>
        get() = glObjects.filterIsInstance<GlVideoSprite>()

    open var player: PrismPlayer? = null
        set(value) {
            if (field == value) return
            field?.let { onUnbindPlayer(it) }
            field = value
            value?.let { onBindPlayer(it) }
        }

    open val projectionMode: ProjectionMode = ProjectionMode.ORTHOGRAPHIC

    open val glObjects: MutableList<GlObject> = mutableListOf()

    /** The objects as last applied. */
    protected val activeGlObjects: List<GlObject>
        get() = appliedGlObjects

    private var appliedGlObjects: List<GlObject> = emptyList()

    @Volatile
    var rendererPaused = false

    private var surfaceCallback: SurfaceCallback? = null

    /** The callbacks told of the surface's changes. */
    internal val callbacks: List<SurfaceCallback> get() = listOfNotNull(surfaceCallback)

    val projectionRenderer: ProjectionRenderer = object : ProjectionRenderer {
        override fun isRendering() = holder.surface?.isValid == true
        override fun init(baseView: View, projectionConfig: ProjectionConfig) = Unit
        override fun resume() = Unit
        override fun pause() = Unit
        override fun release() {
            surfaceCallback = null
        }

        override fun setSurfaceCallback(surfaceCallback: SurfaceCallback?) {
            this@GlRenderView.surfaceCallback = surfaceCallback
        }

        override fun setDisplayMode(displayMode: DisplayMode) = Unit
        override fun setCameraMode(cameraMode: CameraMode) = false
        override fun handleTouchEvent(event: MotionEvent) = false
    }

    private val dimensionListener = object : EventListener {
        override fun onDimensionChanged(dimension: MediaDimension) {
            this@GlRenderView.onDimensionChanged(dimension)
        }
    }

    init {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceCallback?.surfaceCreated(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                surfaceCallback?.surfaceChanged(holder.surface, width, height)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceCallback?.surfaceDestroyed()
            }
        })
    }

    /** Applies [glObjects] as they stand now. */
    fun invalidateGlObjects() {
        updateGlObjects(glObjects.toList()) {}
    }

    /** Applies [newGlObjects], then runs [onApplied]. */
    fun updateGlObjects(newGlObjects: List<GlObject>, onApplied: () -> Unit) {
        appliedGlObjects = newGlObjects
        if (!rendererPaused) {
            onUpdateTexImage(System.nanoTime() / 1000)
            onPostDrawFrame()
        }
        onGlObjectsChanged()
        onApplied()
    }

    /** Replaces the content of [destination] with copies of [source]. */
    fun overwrite(destination: MutableList<GlObject>, source: List<GlObject>) {
        destination.overwrite(source)
    }

    protected open fun onBindPlayer(player: PrismPlayer) {
        player.addEventListener(dimensionListener)
    }

    protected open fun onUnbindPlayer(player: PrismPlayer) {
        player.removeEventListener(dimensionListener)
    }

    protected open fun onUpdateTexImage(timestampUs: Long) {}

    /** Returns whether the frame was drawn. */
    protected open fun onPostDrawFrame(): Boolean = true

    protected open fun onGlObjectsChanged() {}

    protected open fun onDimensionChanged(dimension: MediaDimension) {}
}
