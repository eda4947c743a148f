/*
 * A frame layout that hosts a VideoView for picture-in-picture and stays hidden until a player is
 * attached. attachPlayer registers a state listener, attaches the player to the video view, shows
 * the layout and keeps the screen on while the state is in KEEP_SCREEN_ON. detachPlayer undoes
 * each of these steps.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.video.VideoView

class PipView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    companion object {
        /**
         * The screen stays on only while the player reports one of these states.
         */
        private val KEEP_SCREEN_ON = listOf(
            PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING, PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING, PrismPlayer.State.PLAYING
        )
    }

    private var player: PrismPlayer? = null

    val videoView = VideoView(context)
    val sourceRect: Rect? get() = videoView.sourceRect

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // The init block adds videoView, so the layout starts hidden from construction until
        // attachPlayer shows it.
        if (child == videoView) {
            visibility = View.GONE
        }
    }

    fun attachPlayer(player: PrismPlayer?) {
        this.player = player
        player?.addEventListener(playerEventListener)

        player?.let { videoView.attachPlayer(it) }

        visibility = View.VISIBLE
        // A null player gives a null state, which is not in the list, so the screen is not kept
        // on.
        keepScreenOn = KEEP_SCREEN_ON.contains(player?.state)
    }

    fun detachPlayer() {
        this.player?.removeEventListener(playerEventListener)
        this.player = null

        videoView.detachPlayer()

        visibility = View.GONE
        keepScreenOn = false
    }

    private val playerEventListener = object : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            // Updates screen-on on every state change, so pausing or finishing lets the screen
            // turn off.
            keepScreenOn = KEEP_SCREEN_ON.contains(state)
        }
    }

    init {
        addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
