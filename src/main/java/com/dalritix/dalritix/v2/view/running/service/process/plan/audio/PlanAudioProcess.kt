/*
 * Plays spoken guidance for a plan's sections through one ExoPlayer, and keeps audio focus and a
 * mute setting in step with that playback. Service requests arrive at onRequest, which runs each
 * one on the main dispatcher and routes it to the init, play, pause, stop, previous/next, mute or
 * finish handler. Init is where the view model's event callback and the volume receiver get wired.
 * The view model sends AudioFocus events back to onViewModelEvent, which requests or abandons
 * focus. The player's listener callbacks report section changes and the plan's end through event,
 * and isTrackAutoTransaction keeps a seek right after an automatic track change from being
 * reported twice.
 */
package com.dalritix.dalritix.v2.view.running.service.process.plan.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.base.Stop
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

class PlanAudioProcess(baseService: BaseService, override val event: Channel<ProcessIntent>)
    : BaseProcess(baseService), Player.Listener, AudioManager.OnAudioFocusChangeListener {

    override val TAG: String = "PlanAudioProcess"

    private val viewModel: PlanAudioViewModel by viewModels()

    /**
     * Built on first access and released in playFinishAudio and destroy; since lazy keeps the same
     * instance, a released player is never rebuilt.
     */
    private val exoPlayer by lazy { ExoPlayer.Builder(context).build() }

    private val audioAttributes by lazy {
        AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                .build()
    }
    /**
     * One request object serves both requesting and abandoning, because AudioManagerCompat
     * abandons focus by matching the request it was given; it asks for transient focus that lets
     * other audio duck.
     */
    private val audioFocusRequest by lazy {
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(this)
                .build()
    }
    /**
     * Set only after requestAudioFocus has run, so abandonAudioFocusRequest does nothing until a
     * request has been attempted.
     */
    private var audioManager: AudioManager? = null

    private var isAudioMute = false
    private var volumeReceiver: BroadcastReceiver? = null
    /**
     * True for up to 500 ms after an automatic track change, so the seek notification that follows
     * does not send a second CurrentSection.
     */
    private var isTrackAutoTransaction: Boolean = false
    private var autoTransactionTimeoutVerificationJob: Job? = null
    /**
     * Each request is launched as its own coroutine and onRequest returns without waiting, so
     * suspending handlers from separate requests can interleave.
     */
    override suspend fun onRequest(request: ServiceIntent) {
        launch(Dispatchers.Main){
            when(request) {
                is ServiceIntent.Init -> initAudioPlayer(request.args)
                is ServiceIntent.PlanIntent.Play -> playAudioPlayer()
                is ServiceIntent.Pause -> pauseAudioPlayer()
                is ServiceIntent.Stop -> stopAudioPlayer()
                is ServiceIntent.PlanIntent.Previous -> previous()
                is ServiceIntent.PlanIntent.Next -> next(request.isAuto)
                is ServiceIntent.PlanIntent.ChangedCurrentIdx -> restartAudioFocusTracking()
                is ServiceIntent.PlanIntent.PlanAudioMute -> setAudioMute(request.isAudioMute)
                is ServiceIntent.PlanIntent.Finish -> playFinishAudio(request.finishAudioPaths)
                else -> {}
            }
        }
    }

    /**
     * A null bundle gives null goal values to initData instead of failing.
     */
    private fun initAudioPlayer(bundle: Bundle?) {
        val goalSeq = bundle?.getInt("EXTRA_GOAL_SEQ")
        val goalType = bundle?.getString("EXTRA_GOAL_TYPE")
        val goalValue = bundle?.getString("EXTRA_GOAL_VALUE")
        viewModel.initEventChannel(::onViewModelEvent)
        viewModel.initData(goalSeq, goalType, goalValue)
        initVolumeReceiver()
    }

    /**
     * 미디어 음량 변화를 감지하여 음소거 상태를 유지하기
     * */
    private fun initVolumeReceiver() {
        // While muted, any system volume change reapplies the mute, which sets the player volume
        // back to 0 and restarts focus tracking.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { // 볼륨의 변화가 있을 때 발생되는 Broadcast
                if (isAudioMute) setAudioMute(true) // 오디오가 Mute 상태일 때도 시스템 볼륨의 변화를 감지
            }
        }
        // 볼륨의 변화가 있을 때 Broadcast 의 값을 받기위해
        ContextCompat.registerReceiver(context, receiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED)
        volumeReceiver = receiver
    }

    /**
     * The catch covers a receiver that was never registered or is already gone; clearing the field
     * makes a second call a no-op.
     */
    private fun unregisterVolumeReceiver() {
        try {
            volumeReceiver?.let { context.unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        volumeReceiver = null
    }

    /**
     * Muting keeps the player running at volume 0, so position still advances; the focus restart
     * lets onViewModelEvent drop focus while muted.
     */
    private fun setAudioMute(audioMute: Boolean) {
        isAudioMute = audioMute
        restartAudioFocusTracking()
        launch(Dispatchers.Main) {
            exoPlayer.volume = if(isAudioMute) 0F else 1F
        }
    }
    /**
     * The lambda runs on the log call's result, so every event is logged first and anything but
     * AudioFocus is ignored. While muted, any focus event stops tracking and gives focus up, so a
     * muted player holds no focus.
     */
    private fun onViewModelEvent(event: Any) = CLog.i(TAG, "onViewModelEvent, event: $event").run {
        if(event !is PlanAudioProcessEvent.AudioFocus) return@run
        if (!isAudioMute) {
            when {
                event.isRequestAudioFocus -> requestAudioFocus(context)
                else -> abandonAudioFocusRequest()
            }
        }
        else {
            viewModel.stopTracking()
            abandonAudioFocusRequest()
        }
    }

    /**
     * If focus is not granted at once, the view model retries via startDelayAndAudioFocusTracking
     * with a 100 ms delay; the AudioManager is kept so it can be used later to abandon focus.
     */
    private fun requestAudioFocus(context: Context?) {
        context ?: return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest).let {
            CLog.i(TAG, "requestAudioFocus, result: $it")
            when(it) {
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> viewModel.setAudioFocusGrantedStatus(true)
                else -> viewModel.startDelayAndAudioFocusTracking(exoPlayer, 100L)
            }
            this@PlanAudioProcess.audioManager = audioManager
        }
    }

    /**
     * A failed abandon falls back to the same 100 ms delayed tracking as a failed request.
     */
    private fun abandonAudioFocusRequest() {
        audioManager?.let {
            AudioManagerCompat.abandonAudioFocusRequest(it, audioFocusRequest).let { result ->
                CLog.i(TAG, "abandonAudioFocusRequest, result: $result")
                when(result) {
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> viewModel.setAudioFocusGrantedStatus(false)
                    else -> viewModel.startDelayAndAudioFocusTracking(exoPlayer, 100L)
                }
            }
        }
    }

    /**
     * The default of -1 means the view model's current section. If the player is READY it only
     * seeks when the index differs (for example item 1 playing and 2 requested gives seekTo(2,
     * 0)); in any other state startAudioPlayer builds the source again and uses its own start
     * index, not this one.
     */
    private suspend fun playAudioPlayer(sectionIdx: Int = -1) {
        AudioPlayReceiver.stop()
        val index = if(sectionIdx >= 0) sectionIdx else viewModel.currentSectionIdx()
        CLog.i(TAG, "playAudioPlayer, sectionIdx: $sectionIdx")
        withContext(Dispatchers.Main) {
            when (exoPlayer.playbackState) {
                Player.STATE_READY -> {
                    if (exoPlayer.currentMediaItemIndex != index) exoPlayer.seekTo(index, 0)
                    exoPlayer.play()
                }
                else -> startAudioPlayer()
            }
        }
    }

    /**
     * Removing the listener before adding it keeps it registered once across repeated starts. A
     * null media source leaves the player untouched. The seek and play run 300 ms after prepare.
     */
    private suspend fun startAudioPlayer() {
        val (playIndex, mediaSource) = viewModel.loadVoiceOrder(context)
        mediaSource ?: return
        withContext(Dispatchers.Main) {
            exoPlayer.run {
                removeListener(this@PlanAudioProcess)
                addListener(this@PlanAudioProcess)
                setMediaSource(mediaSource)
                prepare()
            }
            delay(300)
            exoPlayer.run {
                seekTo(playIndex, 0)
                play()
            }
        }
    }

    /**
     * Focus is given up before pausing; stopAudioPlayer below does the same before stopping.
     */
    private suspend fun pauseAudioPlayer() = withContext(Dispatchers.Main) {
        abandonAudioFocusRequest()
        exoPlayer.pause()
    }

    private suspend fun stopAudioPlayer() = withContext(Dispatchers.Main) {
        abandonAudioFocusRequest()
        exoPlayer.stop()
    }

    /**
     * A null index from the view model means there is no earlier section, and nothing plays.
     */
    private suspend fun previous() {
        val sectionIdx = viewModel.previous()
        CLog.i(TAG, "previous, sectionIdx: $sectionIdx")
        sectionIdx ?: return
        playAudioPlayer(sectionIdx)
    }

    private suspend fun next(isAuto: Boolean) {
        // An automatic advance keeps the current index, because on an auto transition
        // onPositionDiscontinuity stores the player's index before it sends NextSection(true); a
        // manual one moves the view model forward.
        val sectionIdx = if(!isAuto) viewModel.next() else viewModel.currentSectionIdx()
        CLog.i(TAG, "next(isAuto: $isAuto), sectionIdx: $sectionIdx")
        sectionIdx ?: return
        playAudioPlayer(sectionIdx)
    }

    /**
     * Runs without waiting. Focus is dropped first, then the view model tracks focus for the
     * player again.
     */
    private fun restartAudioFocusTracking() {
        launch {
            abandonAudioFocusRequest()
            viewModel.startAudioFocusTracking(exoPlayer)
        }
    }

    /**
     * An empty list plays no finish sound. Either way the player is released, so the finish sounds
     * are left to AudioPlayReceiver.
     */
    private fun playFinishAudio(soundPaths: List<String>, audioPosition: Long = 0L) {
        if (soundPaths.isNotEmpty()) AudioPlayReceiver.start(soundPaths, audioPosition)
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    /**
     * The receiver is unregistered and focus released before the player is freed and the base
     * cleanup runs.
     */
    override fun destroy(){
        unregisterVolumeReceiver()
        abandonAudioFocusRequest()
        exoPlayer.removeListener(this)
        exoPlayer.release()
        super.destroy()
    }

    /**
     * Runs on Main, like the code that sets the flag and the job, so all changes to them happen on
     * one thread.
     */
    private suspend fun cancelTimeoutVerificationJob() {
        withContext(Dispatchers.Main) {
            autoTransactionTimeoutVerificationJob?.cancel()
            autoTransactionTimeoutVerificationJob = null
            isTrackAutoTransaction = false
        }
    }
    /**
     * Works in a coroutine. The player index is read on Main because ExoPlayer is used from its
     * application thread.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, @Player.DiscontinuityReason reason: Int) {
        CLog.i(TAG, "onPositionDiscontinuity, reason: $reason")
        launch {
            val currentIndex = withContext(Dispatchers.Main) {
                exoPlayer.currentMediaItemIndex
            }
            CLog.i("PlanAudioProcess, onPositionDiscontinuity, reason: ${reason}, currentIndex: $currentIndex")

            // The list is loaded only for its size, which goes into CurrentSection.
            val list = viewModel.loadSectionList()
            when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                    // The timer clears the flag after 500 ms if no seek or other discontinuity
                    // comes first.
                    isTrackAutoTransaction = true
                    autoTransactionTimeoutVerificationJob = launch {
                        delay(500)
                        withContext(Dispatchers.Main) {
                            isTrackAutoTransaction = false
                        }
                    }
                    withContext(Dispatchers.IO) {
                        viewModel.updateSectionIdx(currentIndex)
                    }
                    event(ProcessIntent.NextSection(true))

                    CLog.i(TAG, "onPositionDiscontinuity, reason: DISCONTINUITY_REASON_AUTO_TRANSITION, currentIndex: $currentIndex, size: ${list.size}")

                    viewModel.updateSectionIdx(currentIndex)
                    event(ProcessIntent.CurrentSection(currentIndex, list.size))
                }
                // A seek that comes inside the auto-transition window was already reported above.
                // Any seek, or any other reason, ends the window at once.
                Player.DISCONTINUITY_REASON_SEEK -> {
                    if (!isTrackAutoTransaction) {
                        CLog.i("onPositionDiscontinuity, reason: DISCONTINUITY_REASON_SEEK, currentIndex: $currentIndex, size: ${list.size}")
                        event(ProcessIntent.CurrentSection(currentIndex, list.size))
                    }
                    cancelTimeoutVerificationJob()
                }
                else -> cancelTimeoutVerificationJob()
            }
        }

    }
    /**
     * Each play/pause change drops focus and lets the view model decide, from isPlaying, whether
     * to track focus again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        CLog.i(TAG, "onIsPlayingChanged, isPlaying: $isPlaying")
        abandonAudioFocusRequest()
        viewModel.watchingAudioFocusTracking(exoPlayer, isPlaying)
    }
    /**
     * Only STATE_ENDED matters; the service gets PLAN_FINISH only when the view model says the
     * last section has ended.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        launch {
            CLog.i(TAG, "onPlaybackStateChanged, playbackState: $playbackState")
            if(playbackState != Player.STATE_ENDED) return@launch
            viewModel.run {
                if(checkLastSection()) {
                    abandonAudioFocusRequest()
                    event(ProcessIntent.ServiceStop(Stop.PLAN_FINISH))
                }
            }
        }
    }

    /**
     * Every loss type restarts focus tracking; a gain is only logged, and any other value leaves
     * message null, so nothing is logged.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        var message: String? = null
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                message = "AUDIOFOCUS_LOSS, 오디오 포커스를 완전히 잃은 상태, 재생을 멈추고 리소스 해제"
                restartAudioFocusTracking()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                message = "AUDIOFOCUS_LOSS_TRANSIENT, 일시적으로 오디오 포커스를 잃은 상태, 재생을 일시정지"
                restartAudioFocusTracking()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                message = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, 다른 소리에 의해 일시적으로 오디오 포커스를 잃었으나, 소리를 줄이고 계속 재생"
                restartAudioFocusTracking()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                message = "AUDIOFOCUS_GAIN, 포커스를 얻었을 때 재생을 재개"
            }
        }
        message?.let {
            CLog.i(TAG, "onAudioFocusChange, $it")
        }
    }
}
