/*
 * Shows one looping standby video inside the given container and tears it down again.
 * startPlayback inserts a full-size VideoView, creates a default player, attaches it, registers
 * the collected event listeners, and then either resumes an already active player or loads the
 * source built from playerInfo. stopPlayback undoes these steps and releases the player through
 * dataStore. Lifecycle callbacks suspend the player on stop and restore it on the next start, pass
 * pause and resume on to the view, and stop everything on destroy. As its own EventListener it
 * keeps the screen on while loading or playing, and it replays from zero on FINISHED.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.naver.prismplayer.defaultPlayerOf
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.video.VideoView
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerPlayerProducer

class ShoppingLivePrismStandbyPlayerManager(
    private val viewStandby: ViewGroup,
    private val dataStore: IShoppingLiveViewerPlayerProducer
) : ShoppingLiveViewerPipListener, EventListener, DefaultLifecycleObserver {

    companion object {
        private val TAG = ShoppingLivePrismStandbyPlayerManager::class.java.simpleName

        /**
         * onStateChanged keeps the screen on only in these states and turns it off for every other
         * state.
         */
        private val keepScreenOnStates = listOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING
        )
    }

    private var videoView: VideoView? = null

    private var player: PrismPlayer? = null

    /**
     * Set only when onStop actually suspended a player, so onStart restores only what was
     * suspended.
     */
    private var suspendedByStop: Boolean = false

    var playerInfo: ShoppingLivePlayerInfo? = null

    var playerListener: ShoppingLivePrismPlayerManager.ShoppingLivePlayerMangerListener? = null

    /**
     * Resolved on first access, and later reads reuse that first result.
     */
    private val viewerRequestInfo by lazy { dataStore.getViewerRequestInfo() }

    /**
     * Starts with this manager itself. startPlayback registers the whole list on each new player,
     * so listeners must be added before that call to reach the player.
     */
    private val eventListeners: ArrayList<EventListener> = arrayListOf(this)

    /**
     * Equal values return early. Otherwise more than half exposure turns the volume on: 0.6 gives
     * on, while 0.5 gives off because the check is strict.
     */
    var exposureRatio = 0f
        set(value) {
            if (field == value) {
                return
            }

            field = value
            if (with(ShoppingLiveViewerPreviewHelper) { value.isExposeMoreThanHalf() }) {
                updateVolume(true)
            } else {
                updateVolume(false)
            }
        }

    /**
     * Runs from onDestroy after stopPlayback has already removed these listeners from the player.
     */
    private fun clearEventListeners() {
        eventListeners.clear()
    }

    /**
     * Only leaving PiP resumes playback; entering PiP leaves the player as it is.
     */
    override fun onPipModeChanged(pip: Boolean) {
        if (!pip) {
            player?.play()
        }
    }

    fun isPlaying(): Boolean {
        return player?.state == PrismPlayer.State.PLAYING
    }

    fun play() {
        player?.play()
    }

    /**
     * onStateChanged calls this on FINISHED, so the standby video loops.
     */
    fun replay() {
        seekTo(0)
        play()
    }

    /**
     * Does nothing without a player. The view is detached and removed before the player is
     * released, and onPlayerStopping fires while the player still exists.
     */
    fun stopPlayback() {
        if (player == null) {
            return
        }

        ShoppingLiveViewerLogger.debug(TAG, "$TAG > stopPlayback > ${viewerRequestInfo.getViewerInfoString()}")

        videoView?.run {
            viewStandby.removeView(this)
            detachPlayer()
            setKeepScreenOn(false)
        }
        videoView = null
        viewStandby.hide()

        playerListener?.onPlayerStopping()

        player?.run {
            eventListeners.forEach {
                removeEventListener(it)
            }
            release()
        }

        player = null

        playerInfo = null

        // The dataStore release comes last, after local state is cleared.
        dataStore.releasePlayer()
    }

    fun startPlayback(playerInfo: ShoppingLivePlayerInfo) {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > startPlayback > playerInfo:$playerInfo > ${viewerRequestInfo.getViewerInfoString()}"
        )

        // Index 0 places the video under the container's other children, filling it completely.
        videoView = VideoView(viewStandby.context).also {
            viewStandby.addView(
                it,
                0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        viewStandby.show()

        this.playerInfo = playerInfo

        player = defaultPlayerOf().apply {
            // The listener sees the player before the view attachment and event listener
            // registration.
            playerListener?.onPlayerCreated(this)
            videoView?.attachPlayer(this)

            eventListeners.forEach {
                addEventListener(it)
            }

            // A player already in an active state is not reloaded; only PAUSED needs an explicit
            // play.
            if (ShoppingLivePrismPlayerManager.activeStates.contains(this.state)) {
                if (this.state == PrismPlayer.State.PAUSED) {
                    this.play()
                }
            } else {
                // A null source only leaves apply. The player is still stored, so stopPlayback
                // can release it.
                val source = playerInfo.toSource() ?: return@apply
                load(source)
                this.play()
            }
        }

        // Turns sound on at start, unless the global mute is set; later exposureRatio changes may
        // turn it off.
        updateVolume(true)
    }

    /**
     * The view is captured first because stopPlayback nulls videoView, yet it still needs
     * onDestroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        val view = videoView
        stopPlayback()

        view?.onDestroy()
        clearEventListeners()

        videoView = null
    }

    override fun onPause(owner: LifecycleOwner) {
        videoView?.onPause()
    }

    override fun onStart(owner: LifecycleOwner) {
        if (suspendedByStop) {
            suspendedByStop = false
            player?.restore()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        player?.run {
            suspend()
            suspendedByStop = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        videoView?.onResume()
    }

    /**
     * Runs for every player state change, including each replay's transitions.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        videoView?.setKeepScreenOn(keepScreenOnStates.contains(state))

        if (state == PrismPlayer.State.FINISHED) {
            replay()
        }
    }

    override fun onError(e: PrismPlayerException) {
        ShoppingLiveViewerLogger.error(
            TAG,
            "$TAG > prism onError > code:${e.code} > cause:${e.cause} > errorMessage:${e.message} > liveId:${viewerRequestInfo.getLiveId()}",
            e
        )
    }

    /**
     * Both values are null when no player exists.
     */
    fun getVideoSize(): Pair<Int?, Int?> {
        return player?.videoWidth to player?.videoHeight
    }

    fun seekTo(milli: Long) {
        player?.seekTo(milli)
    }

    fun addEventListener(listener: EventListener) {
        eventListeners.add(listener)
    }

    fun updateVolume(isOn: Boolean) {
        // The volume is 1f only when isOn is true and the global mute is off, else 0f. Without a
        // player nothing happens.
        player?.volume = if (isOn && !ShoppingLivePrismPlayerManager.isMuted) 1f else 0f
    }
}
