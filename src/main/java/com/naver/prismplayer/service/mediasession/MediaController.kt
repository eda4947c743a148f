/*
 * Connects a PrismPlayer to an Android MediaSessionCompat in both directions. Player state and
 * timeline events become a PlaybackStateCompat and metadata published on the session. Transport
 * commands from the session (media buttons, play, pause, seek, skip, rating, custom actions) go
 * back to the player or to host-supplied dispatcher lambdas. attachPlayer sets up and activates
 * the session, subscribes to the player and publishes a first state, and detachPlayer undoes this
 * and releases the session. enabledActions is the shared mask that both filters the advertised
 * actions and gates each incoming command, and the player is held weakly, so every path tolerates
 * it being gone.
 */
package com.naver.prismplayer.service.mediasession

import com.naver.prismplayer.scheduler.runOnMainThread
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.fastForward
import com.naver.prismplayer.player.rewind
import com.naver.prismplayer.logger.Logger
import java.lang.ref.WeakReference

/**
 * mediaSession defaults to a new session tagged TAG, looper picks the thread session callbacks
 * arrive on through callbackHandler, and actions seeds enabledActions directly, without the
 * ALL_PLAYBACK_ACTIONS mask that setActions applies.
 */
@SuppressLint("RestrictedApi")
class MediaController @JvmOverloads constructor(
    context: Context,
    private val mediaSession: MediaSessionCompat = MediaSessionCompat(context, TAG),
    looper: Looper = Looper.getMainLooper(),
    actions: Long = DEFAULT_PLAYBACK_ACTIONS
) {
    /**
     * Logging-only observer registered on a controller of this same session, so every metadata and
     * playback state the session publishes is logged as an outside controller would receive it.
     */
    private class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Logger.d("MediaControllerCallback", "onMetadataChanged: state = $metadata")
        }

        /**
         * Maps the numeric state to its constant name for the log; codes not listed print
         * UNKNOWN_STATE, and a null state prints null.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            Logger.d(
                "MediaControllerCallback", "onPlaybackStateChanged: state = ${state?.let {
                    return@let when (it.state) {
                        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                        else -> "UNKNOWN_STATE"
                    }
                }}"
            )

        }
    }

    companion object {
        private const val TAG = "MediaController"

        /**
         * Jump sizes in milliseconds used by onRewind and onFastForward until rewindMs or
         * fastForwardMs is changed.
         */
        const val DEFAULT_REWIND_MS = 5000L
        const val DEFAULT_FAST_FORWARD_MS = 5000L

        /**
         * Matched against the action string in onCustomAction; any other custom action string is
         * ignored there.
         */
        const val CUSTOM_ACTION_CLOSE = "CUSTOM_ACTION_CLOSE"

        /**
         * Mask used when no actions argument is given; it lacks skip, rating, repeat and shuffle,
         * so those commands are dropped until setActions enables them.
         */
        const val DEFAULT_PLAYBACK_ACTIONS: Long =
            PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE

        /**
         * Upper bound for setActions: any bit outside this union is masked away, so for example
         * ACTION_PLAY_FROM_MEDIA_ID can never become enabled.
         */
        const val ALL_PLAYBACK_ACTIONS: Long =
            PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SET_RATING or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                    PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE

        /**
         * Flags tried first by initMediaSession; if activation with them throws, it falls back to
         * transport controls only.
         */
        @SuppressLint("RestrictedApi")
        private const val BASE_MEDIA_SESSION_FLAGS =
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
    }

    /**
     * One object serves as both the session callback and the player event listener, so attach and
     * detach add and remove the same instance on both sides.
     */
    private val componentListener = ComponentListener()

    /**
     * Weak so the controller does not keep the player alive; player reads through it and yields
     * null once the reference is cleared or collected.
     */
    private var playerRef = WeakReference<PrismPlayer?>(null)
    val player get() = playerRef.get()
    val token: MediaSessionCompat.Token get() = mediaSession.sessionToken

    /**
     * Receives matched custom actions from onCustomAction on the main thread, as an integer id
     * with no extras.
     */
    internal var customActionDispatcher: ((action: Int, extras: Bundle?) -> Boolean)? = null
    /**
     * Host hook for commands this class does not run on the player itself (play, pause,
     * play/pause, skip, rating, repeat); called with the player, one ACTION_ bit and null extras,
     * and its return value is ignored.
     */
    var actionDispatcher: ((player: PrismPlayer?, actions: Long, extra: Bundle?) -> Boolean)? =
        null

    /**
     * Republishes the playback state only when the value changes, so assigning the same value
     * again publishes nothing.
     */
    var rewindMs: Long = DEFAULT_REWIND_MS
        set(value) {
            if (field != value) {
                invalidatePlaybackState()
            }
            field = value
        }
    var fastForwardMs: Long = DEFAULT_FAST_FORWARD_MS
        set(value) {
            if (field != value) {
                invalidatePlaybackState()
            }
            field = value
        }

    /**
     * Changed only through setActions, which masks the value and republishes on change.
     */
    var enabledActions = actions
        private set

    /**
     * Stored copy, appended to every published playback state.
     */
    private var customActions: List<PlaybackStateCompat.CustomAction> = emptyList()


    /**
     * Gets first refusal on raw media button intents; see onMediaButtonEvent.
     */
    var mediaButtonEventHandler: ((player: PrismPlayer?, event: Intent?) -> Boolean)? = null

    /**
     * Session callbacks are delivered on this handler's looper, which is the main looper by
     * default.
     */
    private val callbackHandler = Handler(looper)
    /**
     * Used only to register the logging callback on this session.
     */
    private val mediaController = MediaControllerCompat(context, mediaSession)
    private val mediaControllerCallback = MediaControllerCallback()

    /**
     * Activation is tried with both flags; if setting isActive throws, the session is deactivated,
     * reduced to FLAG_HANDLES_TRANSPORT_CONTROLS and activated again, and a failure on that second
     * attempt propagates to the caller.
     */
    private fun initMediaSession() {
        mediaSession.setFlags(BASE_MEDIA_SESSION_FLAGS)
        mediaSession.setCallback(componentListener, callbackHandler)

        runCatching {
            mediaSession.isActive = true
        }.onFailure {
            mediaSession.isActive = false
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            mediaSession.isActive = true
        }
    }

    /**
     * Deactivates first and drops the callback before release, so no further command reaches
     * componentListener.
     */
    private fun releaseMediaSession() {
        mediaSession.isActive = false
        mediaSession.setCallback(null)
        mediaSession.release()
    }

    /**
     * The previous player's listener is removed first so the one componentListener never follows
     * two players; then the session is set up, listeners are registered, and a first state is
     * published so controllers see position and actions at once.
     */
    fun attachPlayer(player: PrismPlayer) {
        this.player?.removeEventListener(componentListener)
        playerRef.clear()
        playerRef = WeakReference(player)

        initMediaSession()

        player.addEventListener(componentListener)
        mediaController.registerCallback(mediaControllerCallback)

        invalidatePlaybackState()
    }

    /**
     * Removes the listener while the player can still be read, and clears playerRef last.
     */
    fun detachPlayer() {
        player?.removeEventListener(componentListener)

        mediaController.unregisterCallback(mediaControllerCallback)
        releaseMediaSession()

        playerRef.clear()
    }

    /**
     * Masks with ALL_PLAYBACK_ACTIONS and republishes only on change; e.g.
     * DEFAULT_PLAYBACK_ACTIONS or ACTION_SKIP_TO_NEXT adds skip-next, and the new state advertises
     * it.
     */
    fun setActions(actions: Long) {
        val enabledActions = actions and ALL_PLAYBACK_ACTIONS
        if (this.enabledActions != enabledActions) {
            this.enabledActions = enabledActions
            invalidatePlaybackState()
        }
    }


    /**
     * Copies the list so later changes to the caller's list do not alter published state, and
     * republishes even when the content is the same.
     */
    internal fun setCustomActions(actions: List<PlaybackStateCompat.CustomAction>) {
        this.customActions = actions.toList()
        invalidatePlaybackState()
    }

    fun setMetaData(metaControlMeta: MediaControlMeta?) {
        invalidateMetadata(metaControlMeta)
    }

    /**
     * Starts from the session's current metadata, so keys not written here keep earlier values;
     * with null meta only the ad flag and duration are refreshed, and with no player the existing
     * metadata is republished as is. Thumbnail fills ART, ALBUM_ART and DISPLAY_ICON, and artist
     * fills ARTIST, AUTHOR and ALBUM_ARTIST.
     */
    private fun invalidateMetadata(metaControlMeta: MediaControlMeta?) {
        val metadataBuilder = mediaSession.controller.metadata?.let {
            MediaMetadataCompat.Builder(it)
        } ?: MediaMetadataCompat.Builder()

        player?.let { player ->
            metaControlMeta?.let {
                val deniedMetadataSet = it.deniedMetadataSet
                val title = it.title
                metadataBuilder.putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE, title, deniedMetadataSet
                )
                    .putBitmap(
                        MediaMetadataCompat.METADATA_KEY_ART, it.thumbnail, deniedMetadataSet
                    )
                    .putBitmap(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it.thumbnail, deniedMetadataSet
                    )
                    .putBitmap(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                        it.thumbnail,
                        deniedMetadataSet
                    )
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_ARTIST, it.artist, deniedMetadataSet
                    )
                    .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, it.artist, deniedMetadataSet)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it.album, deniedMetadataSet)
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                        it.artist,
                        deniedMetadataSet
                    )
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                        it.title,
                        deniedMetadataSet
                    )
            }
            // Written as 1 or 0 on every call so a flag from an earlier ad is overwritten.
            metadataBuilder.putLong(
                MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, if (player.isPlayingAd) 1 else 0
            )
            // Duration is set only for seekable non-ad content; otherwise any duration carried
            // over in the copied metadata remains.
            if (!player.isPlayingAd && player.media?.isSeekable == true) {
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
            }
        }

        mediaSession.setMetadata(metadataBuilder.build())
    }

    /**
     * Rebuilds the whole state on each call; with no player it publishes STATE_NONE at position 0,
     * speed 0, with no actions or custom actions.
     */
    internal fun invalidatePlaybackState() {
        val playbackStateBuilder = PlaybackStateCompat.Builder()

        val player = this.player ?: run {
            playbackStateBuilder.setState(
                PlaybackStateCompat.STATE_NONE,
                0,
                0f,
                SystemClock.elapsedRealtime()
            )
            mediaSession.setPlaybackState(playbackStateBuilder.build())

            return
        }

        // Both buffering states map to STATE_BUFFERING; any state not listed here publishes
        // STATE_NONE.
        val playbackState = when (player.state) {
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.BUFFERING
            -> PlaybackStateCompat.STATE_BUFFERING
            PrismPlayer.State.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            PrismPlayer.State.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            PrismPlayer.State.ERROR -> PlaybackStateCompat.STATE_ERROR
            else -> PlaybackStateCompat.STATE_NONE
        }

        // playbackSpeed is divided by 100, so 100 publishes 1.0f and 150 publishes 1.5f; position
        // plus the elapsedRealtime stamp let controllers extrapolate progress between updates.
        playbackStateBuilder.setActions(buildPlaybackActions(player))
            .setBufferedPosition(player.bufferedPosition)
            .setState(
                playbackState,
                player.currentPosition,
                player.playbackSpeed / 100f,
                SystemClock.elapsedRealtime()
            )

        if (customActions.isNotEmpty()) {
            for (customAction in customActions) {
                playbackStateBuilder.addCustomAction(customAction)
            }
        }

        mediaSession.setPlaybackState(playbackStateBuilder.build())
    }

    /**
     * The result is enabledActions intersected with the fixed set below, e.g. the default mask
     * yields stop, pause, play, rewind, fast-forward, seek and play/pause.
     */
    private fun buildPlaybackActions(player: PrismPlayer): Long {
        // Every transport action but SET_RATING; the player's state does not narrow them.
        val actions = PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_PLAY_PAUSE
        if (!player.isPlayingAd && player.isPlaybackState) {
            player.media?.isSeekable
        }
        return enabledActions and actions
    }

    /**
     * For commands run on the player itself: needs a player now and the action bit enabled, then
     * runs the block on the main thread with the player as receiver.
     */
    private fun dispatchPlaybackAction(action: Long, onSuccess: PrismPlayer.() -> Unit) {
        if (player != null && action and enabledActions != 0L) {
            runOnMainThread { onSuccess(player!!) }
        }
    }

    /**
     * For commands forwarded to actionDispatcher: only the bit is checked here, and the player is
     * read again on the main thread, skipping the block if it is gone by then.
     */
    private fun dispatchControlAction(action: Long, onSuccess: (PrismPlayer) -> Unit) {
        if (action and enabledActions != 0L) {
            runOnMainThread { player?.let(onSuccess) }
        }
    }

    /**
     * Both a player and a handler must be present before the handler is asked.
     */
    private fun canDispatchMediaButtonEvent(): Boolean {
        return player != null && mediaButtonEventHandler != null
    }

    /**
     * Player events and session commands both arrive here, and each hands its work to the main
     * thread.
     */
    internal inner class ComponentListener : MediaSessionCompat.Callback(),
        EventListener {

        // EventListener
        override fun onStateChanged(state: PrismPlayer.State) {
            Logger.d(TAG, "onStateChanged : state = $state")
            // Every state change republishes, because state, position and speed all come from the
            // player.
            runOnMainThread { invalidatePlaybackState() }
        }

        /**
         * Ad start or end changes what buildPlaybackActions and the state report, so the state is
         * republished.
         */
        override fun onTimelineChanged(isPlayingAd: Boolean) {
            Logger.d(TAG, "onTimelineChanged : ad = $isPlayingAd")
            runOnMainThread { invalidatePlaybackState() }
        }

        // MediaSessionCompat.Callback
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            // The handler is asked only with a player attached; if it declines or is absent, the
            // default MediaSessionCompat handling runs, which turns key events into calls such as
            // onPlay and onPause.
            val isHandled = canDispatchMediaButtonEvent() &&
                    mediaButtonEventHandler?.invoke(player, mediaButtonEvent) == true

            Logger.d(
                TAG,
                "onMediaButtonEvent : mediaButtonEvent = $mediaButtonEvent isHandled = $isHandled"
            )
            return isHandled || super.onMediaButtonEvent(mediaButtonEvent)
        }

        override fun onPlay() {
            Logger.d(TAG, "onPlay : ")
            // A play request reaches actionDispatcher once, as ACTION_PLAY when enabled and
            // otherwise as ACTION_PLAY_PAUSE.
            if (PlaybackStateCompat.ACTION_PLAY and enabledActions != 0L) {
                dispatchControlAction(PlaybackStateCompat.ACTION_PLAY) {
                    actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_PLAY, null)
                }
            } else {
                dispatchControlAction(PlaybackStateCompat.ACTION_PLAY_PAUSE) {
                    actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_PLAY_PAUSE, null)
                }
            }
        }

        /**
         * Same fallback as onPlay: ACTION_PAUSE when enabled, otherwise ACTION_PLAY_PAUSE, which
         * is itself dropped unless enabled.
         */
        override fun onPause() {
            Logger.d(TAG, "onPlay : ")
            if (PlaybackStateCompat.ACTION_PAUSE and enabledActions != 0L) {
                dispatchControlAction(PlaybackStateCompat.ACTION_PAUSE) {
                    actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_PAUSE, null)
                }
            } else {
                dispatchControlAction(PlaybackStateCompat.ACTION_PLAY_PAUSE) {
                    actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_PLAY_PAUSE, null)
                }
            }
        }

        /**
         * pos arrives from the controller in milliseconds and goes straight to seekTo.
         */
        override fun onSeekTo(pos: Long) {
            Logger.d(TAG, "onSeekTo : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_SEEK_TO) {
                seekTo(pos)
            }
        }

        /**
         * rewindMs is read when the block runs on the main thread, not when the command arrived.
         */
        override fun onRewind() {
            Logger.d(TAG, "onRewind : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_REWIND) {
                rewind(rewindMs)
            }
        }

        override fun onFastForward() {
            Logger.d(TAG, "onFastForward : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_FAST_FORWARD) {
                fastForward(fastForwardMs)
            }
        }

        /**
         * Stops the player directly; the session stays active until detachPlayer.
         */
        override fun onStop() {
            Logger.d(TAG, "onStop : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_STOP) {
                stop()
            }
        }

        /**
         * Skip commands are never handled here; they need ACTION_SKIP_TO_NEXT in the mask and an
         * actionDispatcher.
         */
        override fun onSkipToNext() {
            Logger.d(TAG, "onSkipToNext : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_SKIP_TO_NEXT) {
                actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_SKIP_TO_NEXT, null)
            }
        }

        override fun onSkipToPrevious() {
            Logger.d(TAG, "onSkipToNext : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) {
                actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, null)
            }
        }

        /**
         * Both rating overloads send the same ACTION_SET_RATING command, which the default mask
         * lacks, so it needs setActions first.
         */
        override fun onSetRating(rating: RatingCompat?) {
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_RATING) {
                actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_SET_RATING, null)
            }
        }

        override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_RATING) {
                actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_SET_RATING, null)
            }
        }

        /**
         * Forwarded only when ACTION_SET_REPEAT_MODE was enabled through setActions.
         */
        override fun onSetRepeatMode(repeatMode: Int) {
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_REPEAT_MODE) {
                actionDispatcher?.invoke(it, PlaybackStateCompat.ACTION_SET_REPEAT_MODE, null)
            }
        }

        /**
         * Returns silently with no dispatcher or a null action; of the action strings, only
         * CUSTOM_ACTION_CLOSE is handled, as id 0 on the main thread.
         */
        override fun onCustomAction(action: String?, extras: Bundle?) {
            val customActionDispatcher = customActionDispatcher ?: return
            val customAction = action ?: return

            when (customAction) {
                CUSTOM_ACTION_CLOSE -> runOnMainThread { customActionDispatcher(0, null) }
            }
        }
    }
}
