/*
 * Renders several named video sprites from one player's frames and changes which region of the
 * frame each sprite samples, based on the track id tied to each frame. The player reports each
 * frame's release time and track id to onMultiViewFrameAboutToBeRendered, which records them in
 * trackIdTracker. onUpdateTexImage looks up the track for the texture timestamp, and
 * onPostDrawFrame calls onTrackChanged when that track differs or a check is pending.
 * onTrackChanged rebuilds sprite sources from the track's layout and hands them to
 * updateGlObjects. Listeners are then told on the main thread; player events use lock to pause
 * rendering until the expected track's frames arrive.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.scheduler.runOnMainThread
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.Frame
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.multiview.MultiViewFrameMetadataListener
import com.naver.prismplayer.multiview.Timestamps
import com.naver.prismplayer.multiview.setMultiViewFrameMetadataListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class MultiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GlRenderView(context, attrs, defStyleAttr), MultiViewFrameMetadataListener {

    companion object {
        private const val TAG = "MultiView"

        /**
         * Maps innerFrame into 0..1 coordinates relative to frame. For example, a 1920x1080 frame
         * with an inner frame at x=960, y=0, size 960x540 gives left 0.5, top 0, right 1.0, bottom
         * 0.5.
         */
        fun rectOf(frame: Frame, innerFrame: Frame): RectF {
            val w = frame.width.toFloat()
            val h = frame.height.toFloat()
            val left = innerFrame.x / w
            val top = innerFrame.y / h
            val right = innerFrame.width / w + left
            val bottom = innerFrame.height / h + top
            return RectF(left, top, right, bottom)
        }
    }

    /**
     * Event listener
     */
    interface Listener {
        fun onViewSizeChanged(width: Int, height: Int)
        fun onTrackChanged(trackId: String)
    }

    interface Controller

    var defaultProjectionName = ""
        private set

    var initialGlVideoSprites: List<GlVideoSprite> = emptyList()
        private set

    @get:Synchronized
    @set:Synchronized
    var fillEmptySegments = false

    /**
     * Setting a name moves the matching sprite to the end of glObjects. Nothing moves if no sprite
     * matches or it is already last, but the new name is still stored. Setting null only stores
     * it.
     */
    var pickedProjectionName: String? = null
        set(id) {
            if (field == id) return
            field = id

            if (id != null) {
                val index = glObjects.indexOfFirst { it.name == id }
                if (index < 0 || index >= (glObjects.size - 1)) {
                    return
                }
                glObjects.add(glObjects.removeAt(index))
                invalidateGlObjects()
            }
        }

    fun setup(
        glVideoSprites: List<GlVideoSprite>,
        trackName: String?
    ) {
        // An empty list falls back to one sprite named "default". The recursive call gets a
        // non-empty list, so it recurses only once.
        if (glVideoSprites.isEmpty()) {
            setup(
                glVideoSprites = listOf(
                    GlVideoSprite(
                        name = "default"
                    )
                ),
                trackName = "default"
            )
            shouldCheckTrack.set(player?.isPlaybackState == true)
            return
        }

        debug {
            Logger.d(TAG, "setup: ${buildString {
                append("\n[")
                glVideoSprites.forEach { append("\n   ${it.name}: ${it.source.toShortString()} >>> ${it.target.toShortString()}") }
                append("\n]")
            }}")
        }

        // glObjects is rebuilt only when the list differs from the last one. It holds copies, so
        // later edits to glObjects leave initialGlVideoSprites unchanged.
        if (glVideoSprites != initialGlVideoSprites) {
            this.initialGlVideoSprites = glVideoSprites
            glObjects.clear()
            glObjects.addAll(glVideoSprites.map { it.copy() })
            this.defaultProjectionName = trackName ?: initialGlVideoSprites.first().name
        }
        // While the player is playing, this forces the next onPostDrawFrame to run onTrackChanged
        // even if the track id has not changed.
        shouldCheckTrack.set(player?.isPlaybackState == true)
        player?.setMultiViewFrameMetadataListener(this)
        invalidateGlObjects()
    }

    /**
     * Guards expectedTrackId and the rendererPaused updates made from player callbacks and
     * frame-metadata callbacks.
     */
    private val lock = Any()

    private val trackIdTracker = Timestamps()

    private var trackId = ""

    /**
     * Last track id announced by onMultiTrackChanged; empty until one arrives.
     */
    private var expectedTrackId = ""

    /**
     * Written in onUpdateTexImage and consumed and cleared by onPostDrawFrame.
     */
    private var trackIdChanged = false

    private val shouldCheckTrack = AtomicBoolean(false)

    private inner class PlayerEventHandler : EventListener {
        override fun onMultiTrackChanged(multiTrack: MultiTrack) {
            synchronized(lock) {
                expectedTrackId = multiTrack.id
            }
        }

        override fun onPlayStarted() {
            player?.setMultiViewFrameMetadataListener(this@MultiView)
        }

        // On buffering, rendering pauses if the announced track has not yet been reached.
        // onMultiViewFrameAboutToBeRendered lifts the pause once a frame of that track is
        // reported.
        override fun onStateChanged(state: PrismPlayer.State) {
            if (state == PrismPlayer.State.BUFFERING) {
                synchronized(lock) {
                    if (expectedTrackId.isNotEmpty() && expectedTrackId != trackId) {
                        rendererPaused = true
                    }
                }
            }
        }
    }

    private val playerEventHandler by lazy {
        PlayerEventHandler()
    }

    /**
     * Starts with a single "default" sprite so glObjects is never empty before the first setup
     * call.
     */
    init {
        setup(
            glVideoSprites = listOf(
                GlVideoSprite(
                    name = "default"
                )
            ),
            trackName = "default"
        )
    }

    override fun onBindPlayer(player: PrismPlayer) {
        player.setMultiViewFrameMetadataListener(this@MultiView)
        player.addEventListener(playerEventHandler)
    }

    override fun onUnbindPlayer(player: PrismPlayer) {
        player.setMultiViewFrameMetadataListener(null)
        player.removeEventListener(playerEventHandler)
    }

    /**
     * Iteration works on a snapshot, so adding or removing listeners during a notification does
     * not throw, and a listener added twice is kept once.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    private fun notifyTrackChanged(trackId: String) {
        runOnMainThread {
            Logger.v(TAG, "notifyTrackChanged: $trackId")
            listeners.forEach { it.onTrackChanged(trackId) }
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onMultiViewFrameAboutToBeRendered(releaseTimeNs: Long, trackId: String) {
        // Work happens only when put returns true. The diff in the log is the release time minus
        // the current time, in milliseconds.
        if (trackIdTracker.put(trackId, releaseTimeNs)) {
            synchronized(lock) {
                if (expectedTrackId.isNotEmpty() && expectedTrackId == trackId) {
                    rendererPaused = false
                }
            }
            val timestamp = "%.04f".format(releaseTimeNs / 1_000_000.0)
            val curr = "%.04f".format(System.nanoTime() / 1_000_000.0)
            val diff = "%.04f".format((releaseTimeNs - System.nanoTime()) / 1_000_000.0)
            Logger.i(
                TAG,
                "onMultiViewFrameAboutToBeRendered: $timestamp (curr=$curr, diff=$diff), trackId=$trackId"
            )
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        listeners.forEach { it.onViewSizeChanged(width, height) }
    }

    override fun onUpdateTexImage(timestampUs: Long) {
        val previousStreamId = trackId
        // If no track is recorded for this timestamp, the previous trackId is kept, so no change
        // is flagged.
        val streamId = trackIdTracker.idAt(timestampUs) ?: trackId
        this.trackId = streamId
        trackIdChanged = previousStreamId != streamId
    }

    override fun onPostDrawFrame(): Boolean {
        // compareAndSet clears the pending check, so a forced check from setup runs once.
        if (trackIdChanged || shouldCheckTrack.compareAndSet(true, false)) {
            trackIdChanged = false

            Logger.i(TAG, "stream changed: $trackId")
            onTrackChanged(trackId)
        }
        return super.onPostDrawFrame()
    }

    private fun onTrackChanged(trackId: String) {
        // The block yields null when the media has no multi-track with this id. The elvis return
        // then leaves the sprites untouched and notifies nobody.
        val newGlObjects = synchronized(lock) {
            val selectedMultiTrack = player?.media?.multiTrackSet?.multiTracks
                ?.firstOrNull { it.id == trackId } ?: return@synchronized null
            val newGlObjects = mutableListOf<GlObject>()
                .apply {
                    // Starts from a copy of the sprites currently drawn, so sprites not changed
                    // below keep their current source.
                    overwrite(destination = this@apply, source = activeGlObjects)
                }
            val tiledLayout = selectedMultiTrack.layout
            // A track without a layout is full-frame. With fillEmptySegments every sprite samples
            // the whole frame. Otherwise only the sprite named after the track does, and the
            // others get an empty source.
            if (tiledLayout == null) {
                if (fillEmptySegments) {
                    Logger.v(TAG, "onTrackChanged(FULL, `$trackId`): Change all `source` to full screen.")
                    newGlObjects.forEach { glObject ->
                        glObject.source.set(0.0f, 0.0f, 1.0f, 1.0f)
                    }
                } else {
                    Logger.v(TAG, "onTrackChanged(FULL, `$trackId`): Change the selected `source` to full screen.")
                    newGlObjects.forEach { glObject ->
                        if (glObject.name == selectedMultiTrack.id) {
                            glObject.source.set(0.0f, 0.0f, 1.0f, 1.0f)
                        } else {
                            glObject.source.setEmpty()
                        }
                    }
                }
            } else {
                Logger.v(TAG, "onTrackChanged(GRID): Change all `source` to its own area.")
                // Each composing track's sprite samples its own tile. Tracks with no matching
                // sprite are skipped, and unlisted sprites keep their copied source.
                tiledLayout.composingLayout.forEach { tiledTrack ->
                    newGlObjects.find { it.name == tiledTrack.id }?.source?.set(
                        rectOf(tiledLayout.composingFrame, tiledTrack)
                    )
                }
            }
            return@synchronized newGlObjects
        } ?: return

        // Listeners hear of the change only from the callback passed to updateGlObjects.
        updateGlObjects(newGlObjects) {
            notifyTrackChanged(trackId)
        }
    }

    // Debug output is switched off: the block is never run.
    private fun debug(block: () -> Unit) {
    }
}
