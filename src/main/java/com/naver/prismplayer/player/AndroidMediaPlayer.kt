/*
 * Drives a single reusable android.media.MediaPlayer behind the PlayablePlayer interface and turns
 * its callbacks into PlayerEvent and AnalyticsEvent notifications. prepare() binds the
 * EventHandler, records the source and params, sets the data source and starts async preparation.
 * Until onPrepared arrives, seek, volume, speed and surface changes wait in pendingJobs. After
 * that they run directly. The prepared flag, pendingJobs and the source, params and state fields
 * are shared by the public methods and the inner EventHandler; reset() and release() clear them.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.media.MediaPlayer
import android.media.TimedText
import android.os.Build
import android.view.Surface
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.utils.Size
import java.io.IOException

/**
 * Player backed by [android.media.MediaPlayer]
 */
internal class AndroidMediaPlayer(
    private val context: Context,
    private val audioFocusHandler: AudioFocusHandler?
) : PlayablePlayer {

    /**
     * Combines a fixed prefix with the device's Android release string, so the value differs
     * between devices.
     */
    override val engineVersion: String = "MediaPlayer@" + Build.VERSION.RELEASE

    private val eventHandler = EventHandler()
    /**
     * Each entry is a key plus a block. At most one entry exists per key, and entries run in
     * insertion order when preparation completes.
     */
    private val pendingJobs = mutableListOf<Pair<String, MediaPlayer.() -> Unit>>()

    private var player: MediaPlayer? = null
    /**
     * Stays (0, 0) until onVideoSizeChanged reports a size; reset() does not clear it.
     */
    private var videoSize = Size(0, 0)
    private var bufferingPercent: Int = 0
    private var source: MediaStreamSource? = null

    /**
     * Executes the [block] without delay after media is prepared or push it into [pendingJobs] will execute later.
     */
    private fun executeWhenPrepared(key: String, block: MediaPlayer.() -> Unit) {
        // Copied to a local so the null check and the call use the same instance.
        val player = this.player
        if (!prepared || player == null) {
            // Replacing an existing entry keeps only the latest request per key. For example,
            // setting volume to 0.2 and then 0.8 before preparation applies only 0.8.
            pendingJobs.removeAll { it.first == key }
            pendingJobs.add(key to block)
        } else {
            player.block()
        }
    }

    internal fun reset() {
        // Cleared before the MediaPlayer is reset so that property setters queue their work
        // instead of touching a player that is not prepared.
        prepared = false
        pendingJobs.clear()
        // Detaching first stops callbacks from the old session reaching this object while it is
        // being cleared.
        eventHandler.detach()
        player?.reset()
        // Assigning state always fires StateChanged, so listeners receive IDLE here.
        state = Player.State.IDLE
        source = null
        params = null
        throwable = null
    }

    /**
     * Re-prepares the current source without a full reset, so no TimelineChanged or Dimension
     * events are sent. Features listed in deniedFeatures are filtered out through denylist. Does
     * nothing when no source is set.
     */
    private fun restart(restartParams: RestartParams?) {
        val source = mediaStreamSource ?: return
        val positionMs = restartParams?.positionMs ?: 0L
        val deniedFeatures = restartParams?.deniedFeatures
        prepare(source.denylist(deniedFeatures), playbackParams, false)
        if (positionMs > 0L) {
            // Because prepared is now false, this seek is queued and runs inside onPrepared.
            seekTo(positionMs)
        }
    }

    override fun prepare(mediaStreamSource: MediaStreamSource, playbackParams: PlaybackParams, reset: Boolean) {
        when {
            reset -> {
                reset()
            }
            else -> {
                // A reuse without a full reset keeps pendingJobs and listeners, but returns the
                // MediaPlayer to its idle state so setDataSource can be called again.
                player?.reset()
            }
        }
        prepared = false
        (player ?: MediaPlayer().also {
            this.player = it
        }).also { player ->
            eventHandler.attach(player)
            source = mediaStreamSource
            params = playbackParams
            currentStream = mediaStreamSource.startStream
            // Listeners see PREPARING before any error below. If the URI is missing or the data
            // source fails, only an Error event follows, and throwable is not set.
            state = Player.State.PREPARING
            val uri = mediaStreamSource.startStream?.uri
            if (uri == null) {
                eventListener?.invoke(PlayerEvent.Error(IllegalStateException()))
                return
            }

            Logger.d(TAG, "prepare..." + uri + ", reset=" + reset)
            // Timeline and dimension events go out only on a full reset. An audio-only stream
            // reports MediaDimension.EMPTY instead of the source dimension.
            if (reset) {
                val dimension = mediaStreamSource.dimension
                invokeEvents(
                    PlayerEvent.TimelineChanged(currentStream!!, TAG),
                    PlayerEvent.Dimension(if (currentStream?.isAudioOnly == true) MediaDimension.EMPTY else dimension))
            }
            try {
                player.setDataSource(context, uri)
            } catch (e: Exception) {
                eventListener?.invoke(PlayerEvent.Error(e))
                return
            }
            // Applied directly here because the player is not prepared yet, so the queued surface
            // job may also run later.
            surface?.let {
                Logger.v(TAG, "prepare...setSurface")
                player.setSurface(it)
            }
            player.setVolume(volume, volume)
            // Completion arrives asynchronously through EventHandler.onPrepared.
            player.prepareAsync()
        }
    }

    /**
     * Long.MAX_VALUE means "seek to end". A live source maps it to the current duration, and any
     * other source maps it to 0. Other values pass through with SEEK_CLOSEST.
     */
    private fun MediaPlayer.seekTo(position: Long) {
        seekTo(if (position == Long.MAX_VALUE) if (source?.isLive == true) duration.toLong() else 0L else position,
            MediaPlayer.SEEK_CLOSEST)
    }

    override fun seekTo(positionMs: Long) {
        executeWhenPrepared("seekTo") {
            // MediaPlayer's own one-argument seekTo takes an Int, so this Long call resolves to
            // the private extension above.
            this.seekTo(positionMs)
        }
    }

    override fun stop() {
        player?.stop()
    }

    override fun release() {
        reset()
        // reset() runs first so listeners are detached and queued jobs dropped before the native
        // player is released. The next prepare() then creates a new MediaPlayer.
        player?.release()
        player = null
    }

    override fun sendAction(action: Action) {
        when (action.name) {
            "DIMENSION_REQUIRE" -> {
                val dimension = mediaStreamSource?.dimension
                if (dimension != null) {
                    invokeEvent(PlayerEvent.Dimension(dimension))
                }
            }
            "SOURCE_RESTART" -> {
                val restartParams = action.userData as? RestartParams
                restart(restartParams)
            }
        }
    }

    override fun selectTrack(trackType: Int, id: String?) {
        // not support
    }

    override val currentPosition: Long
        get() = if (prepared) player?.currentPosition?.toLong() ?: 0L else 0L

    val bufferedDuration: Long
        get() = if (prepared && bufferingPercent > 0) duration * bufferingPercent / 100 else 0

    override val bufferedPosition: Long
        get() = Math.min(currentPosition + bufferedDuration, duration)

    override val duration: Long
        get() = if (prepared) player?.duration?.toLong() ?: 0L else 0L

    override val videoWidth: Int?
        get() = if (videoSize.width > 0) videoSize.width else null

    override val videoHeight: Int?
        get() = if (videoSize.height > 0) videoSize.height else null

    override val contentPosition: Long
        get() = currentPosition

    override val contentDuration: Long
        get() = duration

    override var analyticsEventListener: ((AnalyticsEvent) -> Unit)? = null

    override var currentStream: MediaStream? = null

    override val currentTrackMap: Map<Int, String>
        get() {
            return mediaStreamSource?.selectedTrack ?: emptyMap()
        }

    override val playingAd: Boolean
        get() = false // not support

    /**
     * The setter reacts only to a change. On the transition to true it asks to select track type 2
     * from currentTrackMap, which reaches the no-op selectTrack in this class.
     */
    override var prepared: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                if (value) {
                    selectTrack(2, currentTrackMap[2])
                }
            }
        }

    override val mediaStreamSource: MediaStreamSource?
        get() = source

    /**
     * No equality check, so every assignment logs and notifies, even when the value is unchanged.
     */
    override var state: Player.State = Player.State.IDLE
        set(value) {
            field = value
            Logger.d(TAG, "state=" + value)
            eventListener?.invoke(PlayerEvent.StateChanged(value))
        }

    override var playWhenReady: Boolean = false
        set(value) {
            field = value
            // Before preparation only the field is stored; onPrepared reads it to choose between
            // start and pause.
            if (prepared) {
                if (playWhenReady) {
                    player?.start()

                } else {
                    player?.pause()
                }
            }
        }

    override var volume: Float = 1.0f
        set(value) {
            // prepare() also applies the stored volume directly, so a value set before prepare()
            // still reaches the player.
            if (field != value) {
                field = value
                executeWhenPrepared("volume") {
                    setVolume(value, value)
                }
            }
        }

    override var playbackSpeed: Float = 1.0f
        set(value) {
            if (field != value) {
                field = value
                // The queued job only replaces the stored playbackParams with a copy carrying the
                // new speed.
                executeWhenPrepared("playbackSpeed") {
                    playbackParams = playbackParams.setSpeed(value)
                }
            }
        }

    private var params: PlaybackParams? = null

    override var playbackParams: PlaybackParams
        get() = params ?: defaultPlaybackParamsOf()
        set(value) {
            params = value
        }

    override var surface: Surface? = null
        set(value) {
            if (field != value) {
                field = value
                executeWhenPrepared("surface") {
                    setSurface(value)
                }
            }
        }

    override var eventListener: ((PlayerEvent) -> Unit)? = null
    override var audioEffectParams: Set<AudioEffectParams>? = null
    override var throwable: Throwable? = null

    private inner class EventHandler
        : MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnTimedTextListener {

        // The player whose listeners currently point here. Only one player is bound at a time.
        private var attachedPlayer: MediaPlayer? = null

        fun attach(player: MediaPlayer) {
            // Unbinds any earlier player first, so two players never report into the same state.
            detach()
            this.attachedPlayer = player
            player.setOnVideoSizeChangedListener(this)
            player.setOnBufferingUpdateListener(this)
            player.setOnCompletionListener(this)
            player.setOnErrorListener(this)
            player.setOnInfoListener(this)
            player.setOnPreparedListener(this)
            player.setOnSeekCompleteListener(this)
            player.setOnTimedTextListener(this)
        }

        fun detach() {
            attachedPlayer?.also {
                it.setOnVideoSizeChangedListener(null)
                it.setOnBufferingUpdateListener(null)
                it.setOnCompletionListener(null)
                it.setOnErrorListener(null)
                it.setOnInfoListener(null)
                it.setOnPreparedListener(null)
                it.setOnSeekCompleteListener(null)
                it.setOnTimedTextListener(null)
            }
            attachedPlayer = null
        }

        override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
            Logger.d(TAG, "onVideoSizeChanged: ${width}x$height")
            videoSize = Size(width, height)
            eventListener?.invoke(PlayerEvent.VideoSizeChanged(width, height, 0, 1.0f))
        }

        override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
            bufferingPercent = percent
        }

        override fun onCompletion(mp: MediaPlayer?) {
            Logger.d(TAG, "onCompletion")
            // prepared is still true here, so this assignment also pauses the MediaPlayer before
            // FINISHED is published.
            playWhenReady = false
            state = Player.State.FINISHED
        }

        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            // Maps MediaPlayer error codes to exceptions. MEDIA_ERROR_UNSUPPORTED becomes
            // UnsupportedOperationException, and unknown codes keep their number in the message.
            val e = when (what) {
                MediaPlayer.MEDIA_ERROR_IO -> IOException()
                MediaPlayer.MEDIA_ERROR_MALFORMED -> IOException("MALFORMED")
                MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> IOException("NOT_VALID_FOR_PROGRESSIVE_PLAYBACK")
                MediaPlayer.MEDIA_ERROR_SERVER_DIED -> IOException("SERVER_DIED")
                MediaPlayer.MEDIA_ERROR_TIMED_OUT -> IOException("TIMED_OUT")
                MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> UnsupportedOperationException()
                else -> IOException("what=$what")
            }
            Logger.d(TAG, "onError: $what, extra=$extra, e=$e")
            throwable = e
            eventListener?.invoke(PlayerEvent.Error(e))
            // Returning true marks the error as handled, so MediaPlayer does not follow it with an
            // OnCompletion callback.
            return true
        }

        override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            Logger.d(TAG, "onInfo: $what, extra=$extra")
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    eventListener?.invoke(PlayerEvent.RenderedFirstFrame())
                }
                MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                    // Track lag is reported to analytics as a discontinuity with reason 0.
                    analyticsEventListener?.invoke(AnalyticsEvent.PositionDiscontinuity(0))
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    state = Player.State.BUFFERING
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    // When buffering ends, the state reflects the user's intent rather than the
                    // actual playback state.
                    state = if (playWhenReady) Player.State.PLAYING else Player.State.PAUSED
                }
            }
            return true
        }

        override fun onPrepared(mp: MediaPlayer?) {
            val player = mp ?: return
            Logger.d(TAG, "onPrepared")
            // Set before the queued jobs run, so any setter they trigger acts on the player
            // directly instead of queueing again.
            prepared = true
            pendingJobs.forEach { job ->
                Logger.v(TAG, "executePendingJob: ${job.first}")
                job.second(player)
            }
            // Cleared after the loop; jobs must not call executeWhenPrepared in a way that
            // modifies the list during iteration.
            pendingJobs.clear()
            if (playWhenReady) {
                state = Player.State.PLAYING
                player.start()
            } else {
                state = Player.State.PAUSED
                player.pause()
            }
            // Sent after every successful prepare, so RenderedFirstFrame can also arrive a second
            // time from MEDIA_INFO_VIDEO_RENDERING_START.
            eventListener?.invoke(PlayerEvent.RenderedFirstFrame())
        }

        override fun onSeekComplete(mp: MediaPlayer?) {
            Logger.v(TAG, "onSeekComplete")
            // Reports the position read after the seek, which may differ from the requested
            // target.
            eventListener?.invoke(PlayerEvent.SeekFinished(currentPosition))
        }

        override fun onTimedText(mp: MediaPlayer?, text: TimedText?) {
            // Timed text is only logged and not forwarded to listeners.
            Logger.v(TAG, "onTimedText: ${text?.text}")
        }
    }

    companion object {
        private const val TAG = "OemPlayer"
    }
}
