/*
 * Plays a list of training audio files back to back through one ExoPlayer while holding transient,
 * duckable audio focus. playAudio rebuilds the player if releasePlayer dropped it, requests focus,
 * joins the files into one concatenated source and starts playback. It mutes playback when the
 * first item is flagged muted. A one-shot listener reports the end or an error to the caller's
 * callbacks and abandons focus on completion. Focus changes are only logged, except a full loss,
 * which requests focus again.
 */
package com.dalritix.cashhomt.feature.training.audio

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.dalritix.cashhomt.core.util.CLog
import com.dalritix.cashhomt.core.util.sound.CashHomtSoundUtil
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource

class CashHomtAudioPlayManager(private val context: Context) : AudioManager.OnAudioFocusChangeListener {
    private var exoPlayer: ExoPlayer? = null
    /**
     * Speech content with navigation-guidance usage, built on first use and reused by the focus
     * request.
     */
    private val audioAttributes: AudioAttributesCompat by lazy {
        AudioAttributesCompat.Builder().setUsage(AudioAttributesCompat.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .setContentType(
                AudioAttributesCompat.CONTENT_TYPE_SPEECH
            ).build()
    }

    /**
     * Built once, so abandoning focus passes the same request object that was used to gain it.
     */
    private val audioFocusRequest: AudioFocusRequestCompat by lazy {
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(this).build()
    }

    /**
     * Set only in requestAudioFocus, so releaseAudioFocus does nothing before the first request.
     */
    private var audioManager: AudioManager? = null

    init {
        initializePlayer()
    }

    suspend fun playAudio(
        mediaList: List<CashHomtMediaItem>,
        playbackPosition: Long = 0L,
        repeatMode: Int = Player.REPEAT_MODE_OFF,
        onCompleted: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // releasePlayer nulls exoPlayer, so a later play builds a fresh player here.
        if (exoPlayer == null) {
            initializePlayer()
        }

        // The first item's flag alone decides muting for the whole list.
        val isRefTrainingFile = mediaList.firstOrNull()?.isMuted == true
        val isMute = isRefTrainingFile

        requestAudioFocus(context)
        val concatenatedMediaSource = loadMediaSource(mediaList)
        if (concatenatedMediaSource != null) {
            exoPlayer?.let { player ->
                player.setMediaSource(concatenatedMediaSource, playbackPosition)
                player.repeatMode = repeatMode
                player.volume = if (isMute) 0F else 1F
                player.prepare()
                player.playWhenReady = true
                // The listener removes itself after the first end or error, so only one of the two
                // callbacks fires per play.
                addPlaybackStateListener(player, onCompleted, onError)
                player.play()
            } ?: onError()
        } else {
            onError()
        }
    }

    private fun addPlaybackStateListener(
        player: Player,
        onCompleted: () -> Unit,
        onError: () -> Unit
    ) {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    // Removing before the callback keeps a repeated STATE_ENDED from calling
                    // onCompleted again.
                    player.removeListener(this)
                    onCompleted.invoke()
                    releaseAudioFocus()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                player.removeListener(this)
                onError.invoke()
            }
        })
    }

    fun pauseAudio() {
        exoPlayer?.pause()
    }

    /**
     * Abandons focus, then releases the player. The next playAudio builds a new one.
     */
    fun releasePlayer() {
        releaseAudioFocus()
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Returns 0 after releasePlayer. A caller can pass this value back as playbackPosition to
     * resume.
     */
    fun getMediaPlaybackPosition(): Long = exoPlayer?.currentPosition ?: 0L

    /**
     * Keeps the player and its listeners and removes only the queued items.
     */
    fun clearPlayer() {
        exoPlayer?.clearMediaItems()
    }

    private fun initializePlayer() {
        // Starts with no media. playAudio supplies the source each time.
        exoPlayer = ExoPlayer.Builder(context).build().apply {
            playWhenReady = true
            seekTo(0L)
        }
    }

    private suspend fun loadMediaSource(mediaList: List<CashHomtMediaItem>): ConcatenatingMediaSource? {
        // Null here makes playAudio call onError.
        if (mediaList.isEmpty()) return null

        return mediaList.map { it.filePath }.run {
            CashHomtSoundUtil.buildConcatenatingMediaSource(context, this)
        }
    }

    /**
     * Leaves audioManager unchanged when the service lookup fails. The result of the focus request
     * is ignored.
     */
    private fun requestAudioFocus(context: Context) {
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
            AudioManagerCompat.requestAudioFocus(it, audioFocusRequest)
            audioManager = it
        }
    }

    fun releaseAudioFocus() {
        audioManager?.let {
            AudioManagerCompat.abandonAudioFocusRequest(it, audioFocusRequest)
        }
    }

    /**
     * Maps known focus codes to log text. Unknown codes log nothing.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        val focusString = when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN, 포커스를 얻었을 때 재생을 재개"
            AudioManager.AUDIOFOCUS_LOSS -> {
                requestAudioFocus(context)
                "AUDIOFOCUS_LOSS, 오디오 포커스를 완전히 잃은 상태, 재생을 멈추고 리소스 해제"
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT, 일시적으로 오디오 포커스를 잃은 상태, 재생을 일시정지"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, 다른 소리에 의해 일시적으로 오디오 포커스를 잃었으나, 소리를 줄이고 계속 재생"
            else -> null
        }
        focusString?.let {
            CLog.e("onAudioFocusChange, $it")
        }
    }
}
