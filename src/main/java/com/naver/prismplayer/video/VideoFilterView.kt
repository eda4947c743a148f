/*
 * Shows decoded video through a chain of GL filters on a GLSurfaceView. On the GL thread, the
 * inner renderer creates an external texture and wraps it in a SurfaceTexture. It then passes that
 * texture to the main thread, where a Surface is built and handed to the registered callbacks so a
 * player can decode into it. Each frame arrival sets a flag and requests a render. The draw pass
 * latches the newest image and gives the texture, its timestamp and its transform matrix to every
 * filter, in list order.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.scheduler.runOnMainThread
import com.naver.prismplayer.scheduler.runOnMainThread
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.gl.ExtendedEGLConfigChooser
import com.naver.prismplayer.gl.ExtendedEGLContextFactory
import com.naver.prismplayer.gl.ExtendedEGLWindowSurfaceFactory
import com.naver.prismplayer.gl.glExternalTextureOf
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.video.omnidirection.ProjectionConfig
import com.naver.prismplayer.video.omnidirection.ProjectionRenderer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoFilterView internal constructor(
    context: Context,
    isHdr: Boolean = false,
    glEsVersion: Int = 2,
    requireSecureContext: Boolean = false,
    private val enablePinch: Boolean = true,
    videoFilters: List<VideoFilter> = listOf(DefaultVideoFilter())
) : GLSurfaceView(context), RenderView.ProjectionRendererHolder, ProjectionRenderer {

    /**
     * Contract between the renderer and each filter: surfaceCreated and draw run on the GL thread,
     * and setSurfaceSize arrives just before the first draw after a size change. glThreadBlock
     * queues work onto the GL thread while the view is attached and is null after release.
     */
    interface VideoFilter {
        fun setSurfaceSize(width: Int, height: Int)
        fun surfaceCreated()
        fun release() {

        }

        fun draw(frameTexture: Int, frameTimestampUs: Long, transformMatrix: FloatArray)


        var program: Int
        var glThreadBlock: ((Runnable) -> Unit)?
    }

    companion object {
        private const val TAG = "VideoFilterView"

        /**
         * Either argument may be null. The texture is released before the Surface built on it.
         */
        private fun releaseSurface(oldSurfaceTexture: SurfaceTexture?, oldSurface: Surface?) {
            oldSurfaceTexture?.release()
            oldSurface?.release()
        }

        /**
         * Evaluated once per process on first access and shared by every instance.
         */
        private val isDisplayHdr: Boolean by lazy { HdrType.isSupport(HdrType.HDR10) }
    }

    override val projectionRenderer: ProjectionRenderer = this

    /**
     * HDR EGL config and window surface are requested only when both the content is HDR and the
     * display supports HDR10.
     */
    private val isFullyHdrSupported: Boolean = isHdr && isDisplayHdr

    private val renderer = VideoRenderer(videoFilters)

    private val pinchTouchHelper = PinchTouchHelper()

    private val callbacks = CopyOnWriteArraySet<SurfaceCallback>()
    /**
     * Remembers the callback given to setSurfaceCallback so it can be removed when replaced. The
     * copy-on-write set lets notifications iterate while callbacks are changed.
     */
    private var callback: SurfaceCallback? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
        private set

    /**
     * Assigning the same player does nothing. Otherwise the old player is unbound before the new
     * one is bound, so the renderer listens to at most one player.
     */
    override var player: PrismPlayer? = null
        set(value) {
            if (field != value) {
                val oldPlayer = field
                field = value
                oldPlayer?.also {
                    onUnbindPlayer(it)
                }
                value?.also {
                    onBindPlayer(it)
                }
            }
        }

    /**
     * The EGL factories and config chooser must be set before setRenderer, which starts the GL
     * thread. WHEN_DIRTY mode draws only when the frame listener calls requestRender. Preserving
     * the context on pause keeps the external texture alive.
     */
    init {
        setEGLContextFactory(ExtendedEGLContextFactory(requireSecureContext, glEsVersion))
        setEGLConfigChooser(ExtendedEGLConfigChooser(isFullyHdrSupported))
        setEGLWindowSurfaceFactory(
            ExtendedEGLWindowSurfaceFactory(
                isFullyHdrSupported,
                requireSecureContext
            )
        )
        setRenderer(renderer)
        preserveEGLContextOnPause = true
        renderMode = RENDERMODE_WHEN_DIRTY
        renderer.attachGlThread()

        val updatePinchRunnable = UpdatePinchRunnable()

        // Gestures reach the pinch helper only through handleTouchEvent, and only when enablePinch
        // is true. The latest scale is stored in one reused runnable and then posted to the main
        // thread.
        pinchTouchHelper.setAdvanceGestureListener(object : PinchTouchHelper.AdvanceGestureListener {
            override fun onPinch(scale: Float) {
                Logger.d(TAG, "onPinch : ($scale)")
                updatePinchRunnable.scale = scale
                runOnMainThread(updatePinchRunnable)
            }

            override fun onDrag(distanceX: Float, distanceY: Float) {
            }
        })
    }

    /**
     * Callbacks hear surfaceDestroyed only if a surface was published. The fields are cleared
     * first, so later changed events are skipped.
     */
    override fun onDetachedFromWindow() {
        val oldSurfaceTexture = surfaceTexture
        val oldSurface = surface
        if (surface != null) {
            surfaceTexture = null
            surface = null
            for (callback in callbacks) {
                callback.surfaceDestroyed()
            }
        }
        super.onDetachedFromWindow()
        // Released once the GL thread has stopped, so no frame is drawn from a released texture.
        releaseSurface(oldSurfaceTexture, oldSurface)
    }

    /**
     * Releases every filter and clears its GL-thread hook, then unbinds the player through the
     * property setter.
     */
    override fun release() {
        Logger.d(TAG, "release:")
        renderer.detachGlThread()
        this.player = null
    }

    override fun setSurfaceCallback(surfaceCallback: SurfaceCallback?) {
        this.callback?.let(::removeSurfaceCallback)
        this.callback = surfaceCallback
        if (surfaceCallback != null) {
            addSurfaceCallback(surfaceCallback)
        }
    }

    /**
     * Always returns false, so the event is never consumed here even when the pinch helper sees
     * it.
     */
    override fun handleTouchEvent(event: MotionEvent): Boolean {
        if (enablePinch) {
            pinchTouchHelper.handleTouchEvent(event)
        }
        return false
    }

    private fun onBindPlayer(player: PrismPlayer) {
        player.addEventListener(renderer)
    }

    private fun onUnbindPlayer(player: PrismPlayer) {
        player.removeEventListener(renderer)
    }

    /**
     * Called on the GL thread and hops to the main thread, so the surface fields are only written
     * there. A previous texture/surface pair is released before callbacks receive the new Surface.
     */
    private fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture) {
        runOnMainThread {
            val oldSurfaceTexture = this@VideoFilterView.surfaceTexture
            val oldSurface = this@VideoFilterView.surface
            this@VideoFilterView.surfaceTexture = surfaceTexture
            val surface = Surface(surfaceTexture)
            this@VideoFilterView.surface = surface
            releaseSurface(oldSurfaceTexture, oldSurface)
            for (callback in callbacks) {
                callback.surfaceCreated(surface)
            }
        }
    }

    /**
     * If no Surface has been published yet, the size change is not reported to callbacks.
     */
    private fun onSurfaceTextureChanged(width: Int, height: Int) {
        runOnMainThread {
            surface?.also { surface ->
                for (callback in callbacks) {
                    callback.surfaceChanged(surface, width, height)
                }
            }
        }
    }

    private fun addSurfaceCallback(callback: SurfaceCallback) {
        callbacks += callback
    }

    private fun removeSurfaceCallback(callback: SurfaceCallback) {
        callbacks -= callback
    }

    override fun init(baseView: View, projectionConfig: ProjectionConfig) {
    }

    override fun isRendering(): Boolean {
        return true
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun setCameraMode(cameraMode: CameraMode): Boolean {
        return false
    }

    override fun setDisplayMode(displayMode: DisplayMode) {
    }

    /**
     * Acts as both the GL renderer and a player event listener, so binding a player attaches it
     * here.
     */
    inner class VideoRenderer(private val videoFilters: List<VideoFilter>) : Renderer,
        EventListener {
        private var initialized: Boolean = false

        private var surfaceTexture: SurfaceTexture? = null
        private var texture = 0

        private val frameAvailable = AtomicBoolean()

        private var textures = IntArray(1)

        private var width = -1
        private var height = -1

        // unset timestamp until the first frame arrives
        private var frameTimestampUs = -9223372036854775807L
        private val transformMatrix = FloatArray(16)

        /**
         * Each filter gets a block that forwards runnables to this view's queueEvent, letting it
         * run GL work later on the GL thread.
         */
        fun attachGlThread() {
            for (filter in videoFilters) {
                filter.glThreadBlock = { queueEvent(it) }
            }
        }

        fun detachGlThread() {
            for (filter in videoFilters) {
                filter.release()
                filter.glThreadBlock = null
            }
        }

        /**
         * Runs on the GL thread whenever a new EGL context is created. Filters set up first, then
         * a fresh external texture and SurfaceTexture are made. The frame listener may fire on
         * another thread, hence the atomic flag.
         */
        @SuppressLint("Recycle")
        @Synchronized
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            for (filter in videoFilters) {
                filter.surfaceCreated()
            }

            initialized = true

            texture = glExternalTextureOf(textures)

            surfaceTexture = SurfaceTexture(texture).also { surfaceTexture ->
                surfaceTexture.setOnFrameAvailableListener {
                    frameAvailable.set(true)
                    requestRender()
                }
                onSurfaceTextureAvailable(surfaceTexture)
            }
        }

        /**
         * Width and height are kept as a pending size that the next onDrawFrame delivers to the
         * filters.
         */
        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
            this.width = width
            this.height = height

            onSurfaceTextureChanged(width, height)
        }

        /**
         * Example: a resize to 1920x1080 makes the next draw call setSurfaceSize(1920, 1080) once
         * and reset both values to -1, so later draws skip it. Without a new frame, the filters
         * redraw the last latched image with its old timestamp and matrix. A frame arriving after
         * compareAndSet sets the flag again and requests another render.
         */
        override fun onDrawFrame(gl: GL10) {
            if (width != -1 && height != -1) {
                for (filter in videoFilters) {
                    filter.setSurfaceSize(width, height)
                }
                width = -1
                height = -1
            }
            if (frameAvailable.compareAndSet(true, false)) {
                val surfaceTexture = checkNotNull(surfaceTexture)
                surfaceTexture.updateTexImage()
                frameTimestampUs = surfaceTexture.timestamp
                surfaceTexture.getTransformMatrix(transformMatrix)
            }

            for (filter in videoFilters) {
                filter.draw(texture, frameTimestampUs, transformMatrix)
            }
        }
    }

    /**
     * A single instance is reused, and its scale is overwritten before each post.
     */
    inner class UpdatePinchRunnable : Runnable {
        var scale: Float = 0f
        override fun run() {
        }
    }
}
