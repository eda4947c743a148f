/*
 * Turns running-service requests into audio playback, but only while the audio feedback setting is
 * on. Init passes goal extras from the bundle to the view model. Play and FeedBack load voice
 * orders on the IO dispatcher and hand them, with the saved audio position, to AudioPlayReceiver.
 * Pause and Stop stop the receiver.
 */
package com.dalritix.dalritix.v2.view.running.service.process.free.audio

import android.os.Bundle
import com.dalritix.dalritix.v2.receiver.AudioPlayReceiver
import com.dalritix.dalritix.v2.view.running.base.BaseProcess
import com.dalritix.dalritix.v2.view.running.base.BaseService
import com.dalritix.dalritix.v2.view.running.base.ProcessIntent
import com.dalritix.dalritix.v2.view.running.base.ServiceIntent
import com.dalritix.dalritix.v2.view.running.extensions.viewModels
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunningAudioProcess(baseService: BaseService, override val event: Channel<ProcessIntent>) : BaseProcess(baseService) {
    override val TAG = "RunningAudioProcess"
    private val viewModel by viewModels<RunningAudioViewModel>()

    override suspend fun onRequest(request: ServiceIntent) {
        // The setting is checked before anything is launched, so with feedback off even Pause and
        // Stop requests are ignored.
        if (!viewModel.isAudioFeedbackSetting()) return
        // onRequest returns without waiting for this block, so playback setup runs after the call
        // finishes.
        launch(Dispatchers.Main){
            when (request) {
                is ServiceIntent.Init -> initAudioPlayer(request.args)
                is ServiceIntent.Play -> startAudioPlayer(request.step, request.totalTimeMillis)
                is ServiceIntent.FeedBack -> startFeedbackAudioPlayer(request.totalTimeMillis, request.isPlayAndExit)
                is ServiceIntent.Pause, is ServiceIntent.Stop -> stopAudioPlayer()
                else -> {}
            }
        }

    }

    private fun initAudioPlayer(bundle: Bundle?) {
        // With a null bundle all three values are null. A missing goal-sequence key in a non-null
        // bundle gives 0.
        val goalSeq = bundle?.getInt("EXTRA_GOAL_SEQ")
        val goalType = bundle?.getString("EXTRA_GOAL_TYPE")
        val goalValue = bundle?.getString("EXTRA_GOAL_VALUE")

        viewModel.initData(goalSeq, goalType, goalValue)
    }

    private suspend fun startAudioPlayer(step: RunningStep, totalTimeMillis: Long) {
        val (orders, lastFile) = withContext(Dispatchers.IO) { viewModel.loadVoiceOrders(context, step, totalTimeMillis) }
        // A null last file means there is nothing to play, so the receiver is not started.
        if (lastFile == null) return
        val lastPosition = viewModel.loadAudioPosition()

        AudioPlayReceiver.start(orders, lastPosition)
    }

    private suspend fun startFeedbackAudioPlayer(totalTimeMillis: Long, isPlayAndExit: Boolean = false) {
        // Play-and-exit stops any current audio and restarts it. Otherwise audio starts only when
        // idle, so ongoing playback is not cut off.
        if (isPlayAndExit) {
            stopAudioPlayer()
            startAudioPlayer(RunningStep.RUNNING_MIDDLE, totalTimeMillis)
        } else {
            if (!AudioPlayReceiver.isPlaying) startAudioPlayer(RunningStep.RUNNING_MIDDLE, totalTimeMillis)
        }
    }

    private fun stopAudioPlayer() {
        AudioPlayReceiver.stop()
    }

}
