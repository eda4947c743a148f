/*
 * Plays one or more audio paths through a single shared ExoPlayer, driven by in-package
 * broadcasts. Callers use the companion's start and stop, which send broadcasts limited to this
 * package to the receiver set up by registerPlayReceiver. onReceive then reads the paths and start
 * offset from the intent, stops current playback, builds a media source and plays it within a
 * timeout. Audio focus is requested just before play and given up on stop, on end or on a player
 * error. The receiver broadcasts EVENT_AUDIO_PLAY or EVENT_AUDIO_STOP so other code can follow the
 * state.
 */
package com.dalritix.dalritix.v2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.view.RunningAudioUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class AudioPlayReceiver : BroadcastReceiver(), Player.Listener, AudioManager.OnAudioFocusChangeListener {
    companion object {
        const val TAG = "AudioPlayReceiver"

        /**
         * Default limit on loading and starting one play request: 1000 × 60 = 60000 ms.
         */
        const val DEFAULT_TIME_OUT_MILLIS = 1000L * 60L

        const val EXTRA_MEDIA_PATHS = "EXTRA_MEDIA_PATHS"
        const val EXTRA_MEDIA_PATH = "EXTRA_MEDIA_PATH"
        const val EXTRA_AUDIO_POSITION = "EXTRA_AUDIO_POSITION"
        const val EXTRA_TIME_OUT_MILLIS = "EXTRA_TIME_OUT_MILLIS"

        private const val ACTION_PLAY = "com.dalritix.ACTION_PLAY"
        const val EVENT_AUDIO_PLAY = "EVENT_AUDIO_PLAY"

        private const val ACTION_STOP = "com.dalritix.ACTION_STOP"
        const val EVENT_AUDIO_STOP = "EVENT_AUDIO_STOP"

        private val applicationContext by lazy { DalriTixApp.getGlobalApplicationContext() }
        /**
         * One player for the whole process, created on first use and shared by every receiver
         * instance.
         */
        val exoPlayer: ExoPlayer by lazy {
            ExoPlayer.Builder(applicationContext).build()
        }

        private val playbackState: Int get() = exoPlayer.playbackState

        /**
         * Buffering and ready both count as playing, so a player paused while ready still reports
         * true; only idle and ended give false.
         */
        val isPlaying: Boolean get() = !arrayOf(Player.STATE_IDLE, Player.STATE_ENDED).contains(playbackState)

        /**
         * AudioPlayReceiver 등록해주는 메서드
         * */
        private var broadcastReceiver: BroadcastReceiver? = null
        /**
         * Any receiver held here from an earlier call is unregistered first, so repeated calls
         * leave one registration through this field. It is not exported, which matches the
         * package-limited broadcasts that start and stop send.
         */
        fun registerPlayReceiver() {
            unregisterPlayReceiver()

            broadcastReceiver = AudioPlayReceiver().apply {
                val filter = IntentFilter().apply {
                    addAction(ACTION_PLAY)
                    addAction(ACTION_STOP)
                }

                ContextCompat.registerReceiver(
                    applicationContext,
                    this,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }

        /**
         * Exceptions from unregistering are printed and swallowed. The field is cleared only when
         * the unregister call returns normally.
         */
        fun unregisterPlayReceiver() {
            try {
                broadcastReceiver?.let { applicationContext.unregisterReceiver(it) }
                broadcastReceiver = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends a single path; in loadData a non-empty single path wins over any list.
         */
        fun start(mediaPath: String, audioPosition: Long, timeOutMillis: Long = DEFAULT_TIME_OUT_MILLIS) {
            val intent = Intent(ACTION_PLAY).apply {
                setPackage(applicationContext.packageName)
                putExtra(EXTRA_MEDIA_PATH, mediaPath)
                putExtra(EXTRA_AUDIO_POSITION, audioPosition)
                putExtra(EXTRA_TIME_OUT_MILLIS, timeOutMillis)
            }
            applicationContext.sendBroadcast(intent)
        }

        /**
         * Converts the list and forwards it to the ArrayList overload, which puts it into the
         * intent extra.
         */
        fun start(mediaPaths: List<String>, audioPosition: Long, timeOutMillis: Long = DEFAULT_TIME_OUT_MILLIS) {
            start(mediaPaths.toArrayList(), audioPosition, timeOutMillis)
        }

        fun start(mediaPaths: ArrayList<String>, audioPosition: Long, timeOutMillis: Long = DEFAULT_TIME_OUT_MILLIS) {
            val intent = Intent(ACTION_PLAY).apply {
                setPackage(applicationContext.packageName)
                putExtra(EXTRA_MEDIA_PATHS, mediaPaths)
                putExtra(EXTRA_AUDIO_POSITION, audioPosition)
                putExtra(EXTRA_TIME_OUT_MILLIS, timeOutMillis)
            }
            applicationContext.sendBroadcast(intent)
        }

        /**
         * A stop broadcast is handled without waiting for playMutex, so it can interrupt a play
         * that is still loading.
         */
        fun stop() {
            val intent = Intent(ACTION_STOP).apply {
                setPackage(applicationContext.packageName)
            }
            applicationContext.sendBroadcast(intent)
        }

    }

    /**
     * Set by setupPlayer or requestAudioFocus and used by abandonAudioFocusRequest; while it is
     * null, giving up focus does nothing.
     */
    private var audioManager: AudioManager? = null

    /**
     * Refilled by loadData for each play request and read by loadMediaSource; in onReceive both
     * run under playMutex.
     */
    private val audioPaths = ArrayList<String>()

    private val playMutex = Mutex()

    private val audioAttributes by lazy {
        AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
            .build()
    }

    /**
     * Transient focus that lets other audio duck, with this receiver as the change listener. The
     * same request object is passed to abandon so the system can match it.
     */
    private val audioFocusRequest by lazy {
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(this)
            .build()
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, t ->
        CLog.e(TAG, t.message, t)
    }

    /**
     * Returns the timeout first and the start position second; the position defaults to 0 and the
     * timeout to 60000 ms. Example: an intent with EXTRA_MEDIA_PATH "" and a two-item list plays
     * the list, while a non-empty single path ignores the list.
     */
    fun loadData(intent: Intent): Pair<Long, Long> {
        audioPaths.clear()
        val timeOutMillis = intent.getLongExtra(EXTRA_TIME_OUT_MILLIS, DEFAULT_TIME_OUT_MILLIS)
        val audioPosition = intent.getLongExtra(EXTRA_AUDIO_POSITION, 0)
        val mediaPath = intent.getStringExtra(EXTRA_MEDIA_PATH)
        if (!mediaPath.isNullOrEmpty()) {
            audioPaths.add(mediaPath)
        } else {
            intent.getStringArrayListExtra(EXTRA_MEDIA_PATHS)?.let { audioPaths.addAll(it) }
        }
        return timeOutMillis to audioPosition
    }

    suspend fun loadMediaSource(): MediaSource? {
        // With no paths, play returns false and nothing plays, and focus is not requested.
        if (audioPaths.isEmpty()) return null

        return RunningAudioUtils.buildMediaSource(applicationContext, audioPaths)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Each broadcast gets its own scope on IO, so onReceive returns at once. Plays take turns
        // through playMutex, a stop does not wait for them, and failures are only logged.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            when (intent?.action ?: return@launch) {
                ACTION_STOP -> {
                    stopAudioPlayer(context, true)
                }

                // Steps in order: read the intent, fetch the AudioManager so the stop can abandon
                // focus, stop without sending a stop event, then load and play. withTimeoutOrNull
                // gives null only on timeout, because playAudioMediaSource returns true or false.
                // With 60000 ms, a source that takes longer to build runs timeOut, which stops and
                // sends EVENT_AUDIO_STOP.
                ACTION_PLAY -> playMutex.withLock {
                    val (timeOutMillis, audioPosition) = loadData(intent ?: return@launch)
                    setupPlayer(context)
                    stopAudioPlayer()
                    withTimeoutOrNull(timeOutMillis) { // 타임아웃 시간내로 처리 되지 않을 시 task 제거
                        val mediaSource = loadMediaSource()
                        if (mediaSource != null) requestAudioFocus(context)
                        playAudioMediaSource(context, mediaSource, audioPosition)
                    } ?: timeOut(context, timeOutMillis)
                }
            }
        }
    }

    /**
     * Logs the limit and stops with a stop event, so listeners learn that the request has ended.
     */
    suspend fun timeOut(context: Context, timeOutMillis: Long) {
        CLog.e(TAG, "audio play, timeout ( ${timeOutMillis} )")
        stopAudioPlayer(context, true)
    }

    /**
     * Runs on the main dispatcher like the other player calls here. It gives up focus first, then
     * pauses, clears the items and stops. The stop event goes out only when asked for and a
     * context is given, as in ACTION_STOP and timeOut.
     */
    suspend fun stopAudioPlayer(context: Context? = null, isSendEvent: Boolean = false) = withContext(Dispatchers.Main + exceptionHandler) {
        abandonAudioFocusRequest()

        exoPlayer.apply {
            pause()
            clearMediaItems()
            stop()
        }

        if (isSendEvent) {
            sendEvent(context, EVENT_AUDIO_STOP)
        }
    }

    /**
     * Only stores the AudioManager; it sets no player option.
     */
    fun setupPlayer(context: Context?) {
        if (context == null) return
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * The request is sent and its result ignored. The manager is kept so that a later abandon uses
     * it.
     */
    fun requestAudioFocus(context: Context?) {
        if (context == null) return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let { // When the app's targetSdkVersion is 26 or higher, it must use an AudioFocusRequest object when calling method.
            AudioManagerCompat.requestAudioFocus(it, audioFocusRequest)
            this.audioManager = it
        }
    }

    private fun abandonAudioFocusRequest() {
        audioManager?.let {
            AudioManagerCompat.abandonAudioFocusRequest(it, audioFocusRequest)
        }
    }

    /**
     * Removing before adding keeps this receiver registered once on the shared player, however
     * many times it plays. The 300 ms delay after prepare suspends while playMutex is still held.
     * It then seeks to audioPosition in ms and plays, and EVENT_AUDIO_PLAY goes out right after
     * play is called, not when sound starts.
     */
    suspend fun playAudioMediaSource(context: Context?, mediaSource: MediaSource?, audioPosition: Long = 0): Boolean {
        if (mediaSource == null) return false

        withContext(Dispatchers.Main) {
            exoPlayer.apply {
                removeListener(this@AudioPlayReceiver)
                addListener(this@AudioPlayReceiver)

                setMediaSource(mediaSource)
                prepare()

                delay(300)

                seekTo(audioPosition)
                play()

                sendEvent(context, EVENT_AUDIO_PLAY)
            }
        }
        return true
    }

    /**
     * Both events go only to this app's package and carry no extras.
     */
    private fun sendEvent(context: Context?, action: String) {
        if (context == null) return
        val intent = Intent(action).apply {
            setPackage(applicationContext.packageName)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Logs the error and gives up focus; the player itself is not stopped here.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        CLog.e("error code: ${error.errorCodeName}, message: ${error.message}", error)
        error.printStackTrace()
        abandonAudioFocusRequest()
    }

    /**
     * Focus is held until playback reaches the end and then given up; pausing alone does not
     * release it.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

        if (playbackState == ExoPlayer.STATE_ENDED) {
            abandonAudioFocusRequest()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        CLog.i("onIsPlayingChanged, isPlaying: ${isPlaying}")
    }

    /**
     * On each kind of loss, focus is requested again at once and playback is not paused; a gain is
     * only logged, and other values return with no log.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        val message = when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN, 포커스를 얻었을 때 재생을 재개"
            AudioManager.AUDIOFOCUS_LOSS -> {
                requestAudioFocus(applicationContext)
                "AUDIOFOCUS_LOSS, 오디오 포커스를 완전히 잃은 상태, 재생을 멈추고 리소스 해제"
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                requestAudioFocus(applicationContext)
                "AUDIOFOCUS_LOSS_TRANSIENT, 일시적으로 오디오 포커스를 잃은 상태, 재생을 일시정지"
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                requestAudioFocus(applicationContext)
                "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, 다른 소리에 의해 일시적으로 오디오 포커스를 잃었으나, 소리를 줄이고 계속 재생"
            }

            else -> null
        } ?: return

        CLog.e("onAudioFocusChange, $message")
    }
}
