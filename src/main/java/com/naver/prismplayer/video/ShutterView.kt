/*
 * Overlays a still of the last video frame while the player is paused or finished, and hides it in
 * other states. Frames come from renderView, are wrapped in a SoftReference and kept in the
 * player's opaque map. attachPlayer subscribes to state events, and both state changes and
 * window-focus changes run update.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.SoftReference

class ShutterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle), EventListener {

    private var player: PrismPlayer? = null

    internal var renderView: RenderView? = null

    /**
     * Applies the current state right away, so attaching to an already paused player can show the
     * shutter.
     */
    fun attachPlayer(player: PrismPlayer?) {
        this.player = player
        player?.addEventListener(this)
        update(player?.state)
    }

    fun detachPlayer() {
        player?.removeEventListener(this)
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        update(state)
    }

    private fun update(state: PrismPlayer.State?) {
        when (state) {
            PrismPlayer.State.PAUSED, PrismPlayer.State.FINISHED -> {
                if (state == PrismPlayer.State.FINISHED) {
                    if (getLastFrame(player)?.get() == null) {
                        captureCurrentFrame()
                    }
                }
                if (hasWindowFocus() && getLastFrame(player)?.get() != null) {
                    setImageBitmap(getLastFrame(player)?.get())
                    visibility = View.VISIBLE
                } else {
                    if (getLastFrame(player)?.get() == null) {
                        captureCurrentFrame()
                    }
                }
            }
            else -> {
                // Playing, every other state and a null state clear the stored frame, so a stale
                // image is not reused.
                player?.let { setLastFrame(it, null) }
                visibility = View.INVISIBLE
            }
        }
    }

    private fun captureCurrentFrame() {
        // With no renderView or no frame, null is passed and any stored frame is removed.
        player?.let { setLastFrame(it, renderView?.getCurrentFrame()?.run { SoftReference(this) }) }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        update(player?.state)
        super.onWindowFocusChanged(hasWindowFocus)
    }

    // The captured frame is kept in the player's opaque map so it outlives this view.
    private fun setLastFrame(player: PrismPlayer, value: SoftReference<Bitmap>?) {
        if (value == null) {
            player.opaque.remove(LAST_FRAME)
        } else {
            player.opaque[LAST_FRAME] = value
        }
    }

    private fun getLastFrame(player: PrismPlayer?): SoftReference<Bitmap>? {
        // Null for a missing player, a missing entry or a value of another type.
        return player?.opaque?.get(LAST_FRAME) as? SoftReference<Bitmap>
    }

    companion object {
        private const val LAST_FRAME = "shutter.lastFrame"
    }
}
