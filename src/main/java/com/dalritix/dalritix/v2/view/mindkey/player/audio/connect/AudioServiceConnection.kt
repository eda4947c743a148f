/*
 * Connects to a media browser service as soon as it is constructed, then, once connected, builds a
 * media controller whose callbacks push session updates into LiveData fields that the UI observes.
 * The companion hands out one shared instance, created lazily under a lock. Repeat and shuffle
 * modes start from the player repository and are written back to it whenever the session reports a
 * change. Transport controls stay null until the connection callback has run.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.connect

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata

class AudioServiceConnection(context: Context, serviceComponent: ComponentName) {
    companion object {
        const val NETWORK_FAILURE =
            "com.dalritix.dalritix.v2.view.mindkey.player.audio.connection.NETWORK_FAILURE"

        val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build()
        val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
            .build()

        @Volatile
        private var audioServiceConnection: AudioServiceConnection? = null

        fun getAudioServiceConnection(
            context: Context,
            serviceComponent: ComponentName
        ): AudioServiceConnection {
            // Double-checked locking: the unlocked read skips the lock once an instance exists,
            // and the second read inside the lock stops two threads from each creating one.
            // Arguments passed after the first creation are ignored.
            return audioServiceConnection ?: synchronized(this) {
                audioServiceConnection ?: AudioServiceConnection(
                    context,
                    serviceComponent
                ).also {
                    audioServiceConnection = it
                }
            }
        }

        /**
         * This only drops the shared reference; the browser stays connected unless disconnect()
         * was called first.
         */
        fun clearAudioServiceConnection() {
            audioServiceConnection = null
        }
    }

    /**
     * This must be declared before mediaBrowser, because property initializers run in declaration
     * order and mediaBrowser passes this callback in.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(
        onConnected = { onConnected(context) },
        onConnectionSuspended = { onConnectionSuspended() },
        onConnectionFailed = { onConnectionFailed() }
    )

    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback,
        null
    ).apply { connect() }


    private var mediaController: MediaControllerCompat? = null

    /**
     * postValue delivers later on the main thread, so reading any of these LiveData values right
     * after construction can still return null.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val networkFailure = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }

    private val playerRepository: PlayerRepository = PlayerRepositoryImpl.getInstance()
    val repeatMode =
        MutableLiveData<Int>().apply { postValue(playerRepository.getPlayerRepeatMode()) }
    val shuffleMode =
        MutableLiveData<Int>().apply { postValue(playerRepository.getPlayerShuffleMode()) }
    val isEnableSkipToNext = MutableLiveData<Boolean>().apply { postValue(false) }
    /**
     * Starts with an empty list and no PlayInfo.
     */
    val playList =
        MutableLiveData<Triple<Int, List<AudioMetadata>, PlayInfo?>>().apply { postValue(Triple(300, listOf(), null)) }

    /**
     * Reads the browser's root ID, which only has meaning once the connection has been
     * established.
     */
    val rootMediaId: String get() = mediaBrowser.root

    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    /**
     * The session token is only available after the browser connects, so the controller is created
     * here and not at construction. isConnected flips to true only after the callback is
     * registered, so observers never see true while the controller has no callback.
     */
    private fun onConnected(context: Context) {
        mediaController =
            MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                val mediaControllerCallback =
                    MediaControllerCallback(
                        this@AudioServiceConnection::onPlaybackStateChanged,
                        this@AudioServiceConnection::onMetadataChanged,
                        this@AudioServiceConnection::onSessionEvent,
                        this@AudioServiceConnection::onSessionDestroyed,
                        this@AudioServiceConnection::onRepeatModeChanged,
                        this@AudioServiceConnection::onShuffleModeChanged
                    )
                registerCallback(mediaControllerCallback)
                isConnected.postValue(true)
            }
    }

    private fun onConnectionSuspended() {
        isConnected.postValue(false)
    }

    private fun onConnectionFailed() {
        isConnected.postValue(false)
    }

    private fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
    }

    private fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        nowPlaying.postValue(
            if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                NOTHING_PLAYING
            } else {
                metadata
            }
        )
    }


    private fun onSessionEvent(event: String?) {
        // Only NETWORK_FAILURE is handled; any other event is ignored. Nothing in this class
        // resets networkFailure to false.
        when (event) {
            NETWORK_FAILURE -> {
                networkFailure.postValue(true)
            }
        }
    }

    /**
     * A destroyed session goes through the same path as a suspended connection, which posts
     * isConnected = false.
     */
    private fun onSessionDestroyed() {
        mediaBrowserConnectionCallback.onConnectionSuspended()
    }

    /**
     * Each change reported by the session is both published and saved, so the next instance starts
     * from the last mode seen.
     */
    private fun onRepeatModeChanged(repeatMode: Int) {
        this.repeatMode.postValue(repeatMode)
        playerRepository.putPlayerRepeatMode(repeatMode)
    }

    private fun onShuffleModeChanged(shuffleMode: Int) {
        this.shuffleMode.postValue(shuffleMode)
        playerRepository.putPlayerShuffleMode(shuffleMode)
    }

    /**
     * Calls disconnect only while the browser reports a live connection.
     */
    fun disconnect() {
        if (mediaBrowser.isConnected) {
            mediaBrowser.disconnect()
        }
    }
}
