/*
 * Shows a video as several GL sprites: one full-frame sprite plus one per AutoCam entry from the
 * media's extras, each cropping the frame to that cam's rectangle at the current playback
 * position. Source rectangles are refreshed in one of two ways. While tracing is off, they update
 * whenever glObjects is read. Once any named sprite has a non-empty target, a 30 ms main-thread
 * timer updates them during playback instead. setup rebuilds the sprite list and runs again when
 * the player or the media dimension changes.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.Frame
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.multiview.AutoCam
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class AutoCamView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GlRenderView(context, attrs, defStyleAttr) {
    var pickedProjectionName: String? = null
        set(value) {
            if (field == value) return
            field = value
            if (value != null) {
                glObjects.indexOfFirst { it.name == value }.let {
                    // The index must be found and not already last; e.g. picking A in [A, B, C]
                    // gives [B, C, A].
                    if (it in 0 until glObjects.size - 1) {
                        glObjects.add(glObjects.removeAt(it))
                        invalidateGlObjects()
                    }
                }
            }
        }

    override var player: PrismPlayer? = null
        set(value) {
            if (field == value) return
            field = value
            // Without a player the view falls back to a single full-frame sprite; a new player
            // with no media leaves the list unchanged.
            if (value == null) {
                setup(null)
            } else {
                value.media?.let { setup(it) }
            }
        }

    private var trace = false
    override val projectionMode: ProjectionMode = ProjectionMode.PERSPECTIVE

    override val glObjects = mutableListOf<GlObject>()
        get() {
            // While the timer is off, each read of glObjects refreshes the source rectangles in
            // place at the current position; with it on, onUpdateSource does that instead.
            if (trace.not()) {
                player?.currentPosition?.let { position ->
                    field.forEach { obj ->
                        autoCamList.find { it.name == obj.name }
                            ?.rectAt(position)
                            ?.let { obj.source.set(it) }
                    }
                }
            }
            return field
        }

    private val _autoCamList: MutableList<AutoCam> = mutableListOf()
    val autoCamList: List<AutoCam>
        get() = _autoCamList

    private val projectionDisposables = CompositeDisposable()

    private fun setTrace(value: Boolean) {
        if (this.trace == value) return
        this.trace = value
        if (value) {
            // Tracing polls every 30 ms on the main thread; clearing the composite stops the poll
            // and keeps the composite usable for the next start.
            projectionDisposables += Observable.interval(
                30L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()
            ).subscribe { onUpdateSource() }
        } else {
            projectionDisposables.clear()
        }
    }

    override fun onGlObjectsChanged() {
        // Sprites built by setup have empty targets, so on their own they never turn tracing on.
        setTrace(glObjects.any { it.name.isNotEmpty() && !it.target.isEmpty() })
    }

    fun pin(name: String?) {
        if (name == null) {
            overwrite(glObjects, listOf(GlVideoSprite()))
            invalidateGlObjects()
            return
        }
        autoCamList.find { it.name == name }?.let { cam ->
        }
    }

    private fun onUpdateSource() {
        // Updates happen only while playing, and the view is invalidated only if at least one
        // sprite found a rectangle for the position.
        if (player?.state != PrismPlayer.State.PLAYING) return
        player?.currentPosition?.let { position ->
            var count = 0
            glObjects.forEach { obj ->
                autoCamList.find { it.name == obj.name }?.rectAt(position)?.let {
                    obj.source.set(it)
                    count++
                }
            }
            if (count > 0) {
                invalidateGlObjects()
            }
        }
    }

    fun setup(media: Media?) {
        if (media == null) {
            overwrite(glObjects, listOf(GlVideoSprite()))
            invalidateGlObjects()
            return
        }
        // The old cam list is cleared before the extras are read, so media without an autocam list
        // leaves it empty and shows one full-frame sprite.
        _autoCamList.clear()
        (media.extras["autocam"] as? List<AutoCam>)?.let {
            _autoCamList.addAll(it)
        } ?: run {
            overwrite(glObjects, listOf(GlVideoSprite()))
            invalidateGlObjects()
            return
        }

        // The first sprite is the full frame. Each cam sprite copies its rectangle at the current
        // position, and starts with an empty target. The position is 0 with no player, and the
        // rectangle is an empty RectF when the cam has none.
        val objects = mutableListOf(GlVideoSprite())
        val currentPosition = player?.currentPosition ?: 0L
        objects += autoCamList.map { cam ->
            GlVideoSprite(
                source = RectF(cam.rectAt(currentPosition) ?: RectF()),
                target = RectF(),
                name = cam.name
            )
        }
        overwrite(glObjects, objects)
        invalidateGlObjects()
    }

    private fun rectOf(frame: Frame, innerFrame: Frame): RectF {
        val width = frame.width.toFloat()
        val height = frame.height.toFloat()
        val left = innerFrame.x / width
        val top = innerFrame.y / height
        val right = innerFrame.width / width + left
        val bottom = innerFrame.height / height + top
        return RectF(left, top, right, bottom)
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        // A dimension change rebuilds all sprites from the player's current media.
        player?.media?.let { setup(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun debug(block: () -> Unit) {
    }

    companion object {
        private const val TAG = "MultiView"
    }
}
