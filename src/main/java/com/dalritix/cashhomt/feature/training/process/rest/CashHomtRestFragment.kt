/*
 * Shows the rest screen between trainings: the next training's title and animated image, a
 * countdown with a progress bar, and audio and navigation buttons. Clicks go to the
 * activity-scoped training view model. The fragment-scoped process view model owns the timer and
 * publishes its text and progress. Effects from the activity model drive the timer: play starts it
 * with callbacks into the activity model, and pause and clear stop or reset it. Pausing the
 * fragment also pauses the timer.
 */
package com.dalritix.cashhomt.feature.training.process.rest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment
import com.dalritix.cashhomt.databinding.FragmentCashHomtRestBinding
import com.dalritix.cashhomt.domain.training.model.AudioState
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingEffect
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingProcessViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CashHomtRestFragment : CashHomtBindFragment<FragmentCashHomtRestBinding>() {
    private val activityViewModel by activityViewModels<CashHomtTrainingViewModel>()
    /**
     * Scoped to this fragment, so each new rest fragment gets its own timer, while
     * activityViewModel is shared with the hosting activity.
     */
    private val viewModel by viewModels<CashHomtTrainingProcessViewModel>()

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtRestBinding {
        return FragmentCashHomtRestBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initAudioButton()
        initSoundControlButton()
        initTrainingListButton()
        initScreenOrientationButton()
        initTimer()
        collectState()
        collectEffect()
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown whenever the fragment leaves the foreground, not only on an explicit
        // pause effect.
        viewModel.pauseTimer()
    }

    private fun collectState() {
        collectTrainingState()
        collectTrainingProcessState()
    }

    private fun collectTrainingState() {
        // Collected only while the view is RESUMED, so title, image and button updates stop during
        // pause and restart from the latest state on resume.
        activityViewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { state ->
                updateNextTrainingData(state)
                updateAudioButtonState(state)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun collectTrainingProcessState() {
        // Uses the default minimum state of STARTED, so the timer text keeps updating while the
        // view is started but not resumed.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                updateTimer(state.timerText, state.progress)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun collectEffect() {
        activityViewModel.effect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { effect ->
                when (effect) {
                    is CashHomtTrainingEffect.PlayOnTrainingProcess -> {
                        startTimer(effect.duration)
                    }

                    is CashHomtTrainingEffect.PauseOnTrainingProcess -> {
                        viewModel.pauseTimer()
                    }

                    is CashHomtTrainingEffect.ClearTimer -> viewModel.clearTimer(effect.duration)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initAudioButton() {
        binding.apply {
            ivAudioControlButton.setOnClickListener {
                activityViewModel.audioControl()
            }
            ivAudioPrevButton.setOnClickListener {
                activityViewModel.prevTraining()
            }
            ivAudioNextButton.setOnClickListener {
                activityViewModel.nextTraining()
            }
        }
    }

    private fun initScreenOrientationButton() {
        binding.ivScreenOrientation.setOnClickListener {
            activityViewModel.onClickChangeScreenOrientation()
        }
    }

    private fun initSoundControlButton() {
        binding.ivSoundControl.setOnClickListener {
            activityViewModel.onClickSoundControl()
        }
    }

    private fun initTrainingListButton() {
        binding.ivTrainingList.setOnClickListener {
            activityViewModel.onClickTrainingList()
        }
    }

    private fun initTimer() {
        // pbtimer is nullable in the binding, so the progress bar is set up only when the current
        // layout contains it; its max must match the scale the process model uses for progress.
        binding.pbtimer?.apply { max = CashHomtTrainingProcessViewModel.PROCESS_MAX }
        // Reads the activity's current duration once, so the timer shows the right starting value
        // before any play effect arrives.
        activityViewModel.viewState.let { viewState ->
            viewModel.initTimer(viewState.currentDuration)
        }
    }

    private fun startTimer(duration: Long) {
        // Keys are in milliseconds, matching duration * 1000 below. Going by the map names, a 30 s
        // rest (30000 ms) switches the description 5000 ms in, with 25000 ms left. It plays the
        // last-countdown audio when 4000 ms remain.
        val elapsedCallbackMap = mapOf(
            DESCRIPTION_CHANGE_MILLS to activityViewModel::updateDescriptionToNextTraining,
        )
        val remainingTimeCallbackMap = mapOf(
            LAST_COUNT_DOWN_MILLS to activityViewModel::playTrainingLastCountDownAudio,
        )
        // duration is given in seconds
        viewModel.startTimer(
            duration * 1000,
            activityViewModel::completeTraining,
            elapsedCallbackMap,
            remainingTimeCallbackMap,
        )
    }

    private fun updateNextTrainingData(state: CashHomtTrainingState) {
        binding.apply {
            tvDescription.text = state.nextTrainingTitle
            // Bound to this fragment so Glide ties the request to its lifecycle; asGif loads the
            // image as an animated GIF.
            Glide.with(this@CashHomtRestFragment)
                .asGif()
                .load(state.nextTrainingImagePath)
                .into(ivNextTraining)
        }
    }

    private fun updateAudioButtonState(state: CashHomtTrainingState) {
        updatePrevButtonState(state.isCanPrev)
        updatePlayButtonState(state.currentAudioState)
    }

    private fun updatePrevButtonState(isCanPrev: Boolean) {
        with(binding.ivAudioPrevButton) {
            setImageResource(
                if (isCanPrev) {
                    R.drawable.cashhomt_training_prev_active
                } else {
                    R.drawable.cashhomt_training_prev_disabled
                },
            )
            // Blocks clicks as well as changing the icon, so prevTraining is not called when the
            // state says there is no previous training.
            this.isEnabled = isCanPrev
        }
    }

    private fun updatePlayButtonState(audioState: AudioState) {
        with(binding.ivAudioControlButton) {
            when (audioState) {
                // The icon shows the action a tap performs: while audio plays the button offers
                // stop, and while paused it offers play.
                AudioState.PLAY -> setImageResource(R.drawable.cashhomt_training_stop)
                AudioState.PAUSE -> setImageResource(R.drawable.cashhomt_training_play)
            }
        }
    }

    /**
     * process is on the 0..PROCESS_MAX scale set in initTimer; it is skipped when the layout has
     * no progress bar.
     */
    private fun updateTimer(timer: String, process: Int) {
        binding.apply {
            tvTimer.text = timer
            pbtimer?.apply { progress = process }
        }
    }

    companion object {
        fun newInstance() = CashHomtRestFragment()
        /**
         * Milliseconds after the timer starts at which the description moves to the next training.
         */
        private const val DESCRIPTION_CHANGE_MILLS = 5000L
        /**
         * Milliseconds before the end at which the final countdown audio is triggered.
         */
        private const val LAST_COUNT_DOWN_MILLS = 4000L
    }
}
