/*
 * Shows one training step, with its title, an animated image, a description, a countdown timer
 * with a progress bar, and audio buttons. Shared training state and one-shot effects come from the
 * activity-scoped CashHomtTrainingViewModel, while the timer text and progress come from a
 * fragment-scoped CashHomtTrainingProcessViewModel. Effects start, pause or clear the timer and
 * drive playback through CashHomtAudioPlayManager. Timer callbacks report back to the activity
 * view model. The audio manager lives from onViewCreated to onDestroyView, and onPause saves the
 * playback position.
 */
package com.dalritix.cashhomt.feature.training.process.detail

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
import com.dalritix.cashhomt.core.extension.appendImageToEnd
import com.dalritix.cashhomt.core.extension.viewLifeCycleScopeOrNull
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingDetailBinding
import com.dalritix.cashhomt.domain.training.model.AudioState
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.audio.CashHomtAudioPlayManager
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingEffect
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingProcessViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import com.dalritix.cashhomt.feature.training.process.detail.model.CashHomtTrainingDetail
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CashHomtTrainingDetailFragment : CashHomtBindFragment<FragmentCashHomtTrainingDetailBinding>() {
    /**
     * Shared with the host activity, so every fragment it hosts sees the same training state and
     * effects.
     */
    private val activityViewModel: CashHomtTrainingViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each detail screen keeps its own timer.
     */
    private val viewModel: CashHomtTrainingProcessViewModel by viewModels()

    /**
     * Null before onViewCreated, after onDestroyView, or when no context was available; every use
     * goes through ?. so audio calls do nothing then.
     */
    private var cashHomtAudioPlayManager: CashHomtAudioPlayManager? = null

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingDetailBinding {
        return FragmentCashHomtTrainingDetailBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The manager is created before effect collection starts, so play effects find a player.
        initAudioManager()
        collectState()
        collectEffect()
    }

    override fun onPause() {
        super.onPause()
        // Any exception while reading the state or pausing is discarded, so onPause always
        // finishes.
        runCatching {
            // Only a playing session is paused, which stops the timer and stores the audio
            // position for a later resume.
            if (activityViewModel.viewState.currentAudioState == AudioState.PLAY) {
                pauseTraining()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops and frees the player once the view is gone, then nulls the field so later pause
        // calls skip it.
        releaseAudioManager()
    }

    private fun initViews() {
        initTitleText()
        initImageView()
        initAudioButton()
        initSoundControlButton()
        initTrainingListButton()
        initScreenOrientation()
        initTimer()
    }

    private fun collectState() {
        collectTrainingState()
        collectTrainingProcessState()
    }

    private fun collectTrainingState() {
        // Collected only while the view lifecycle is at least RESUMED and cancelled with the
        // view's scope.
        activityViewModel.state
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
            .onEach { state ->
                with(state) {
                    updatePlayButtonState(currentAudioState)
                    updateAudioButtonState(this)
                    // The description is resolved to a string with the current context on each
                    // emission.
                    updateDescription(trainingDescription.asString(context))
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun collectTrainingProcessState() {
        // Uses the default minimum state of STARTED, so timer text keeps updating while the view
        // is started but not resumed.
        viewModel.state
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .onEach { state ->
                updateTimer(timer = state.timerText, process = state.progress)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun collectEffect() {
        activityViewModel.effect
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
            .onEach { effect ->
                if (isHidden) return@onEach
                // The hidden-check above drops effects while this fragment is hidden, so only the
                // visible detail screen acts on them.
                when (effect) {
                    is CashHomtTrainingEffect.PlayTrainingLastCountDownAudio -> {
                        // An empty path means there is nothing to play, so the effect is ignored.
                        if (effect.mediaItem.filePath.isEmpty()) {
                            return@onEach
                        }
                        playAudio(listOf(effect.mediaItem))
                    }

                    is CashHomtTrainingEffect.PlayOnTrainingProcess -> {
                        // Skipping here also skips startTimer, because audio and timer start
                        // together in startTraining.
                        if (effect.mediaItem.filePath.isEmpty()) {
                            return@onEach
                        }
                        startTraining(effect.mediaItem, effect.playbackPosition, effect.duration)
                    }

                    is CashHomtTrainingEffect.PauseOnTrainingProcess -> {
                        pauseTraining()
                    }

                    is CashHomtTrainingEffect.ClearTimer -> {
                        // Resets the timer with the duration carried by the effect.
                        viewModel.clearTimer(effect.duration)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initAudioButton() {
        binding.ivAudioControlButton.setOnClickListener {
            activityViewModel.audioControl()
        }
        binding.ivAudioPrevButton.setOnClickListener {
            activityViewModel.prevTraining()
        }
        binding.ivAudioNextButton.setOnClickListener {
            activityViewModel.nextTraining()
        }
    }

    private fun initTitleText() {
        // A missing argument bundle or title gives an empty title.
        binding.tvTitle.text = arguments?.getString(ARG_TRAINING_TITLE) ?: ""
        // Appends a help icon whose tap asks the activity view model for the training method.
        binding.tvTitle.appendImageToEnd(image = R.drawable.cashhomt_helpcircle_gray) {
            activityViewModel.getTrainingWay()
        }
    }

    private fun initImageView() {
        // The image path is read from the activity's view state, and an empty path leaves the
        // image view unchanged.
        val imagePath = activityViewModel.viewState.currentActionImagePath
        if (imagePath.isEmpty()) {
            return
        }
        val file = File(imagePath)
        // Loads the file as a GIF, with the request tied to this fragment's lifecycle.
        Glide.with(this)
            .asGif()
            .load(file)
            .into(binding.ivTraining)
    }

    private fun initScreenOrientation() {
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
        // The bar's maximum matches the scale of the progress values the process view model emits.
        binding.pbtimer.max = CashHomtTrainingProcessViewModel.PROCESS_MAX
        // getInt yields 0 for a missing key, and the whole value is null only when arguments is
        // null.
        viewModel.initTimer(arguments?.getInt(ARG_TRAINING_DURATION))
    }

    private fun initAudioManager() {
        // Without an attached context the manager stays null, and audio is skipped.
        val context = context ?: return
        cashHomtAudioPlayManager = CashHomtAudioPlayManager(context)
    }

    private fun startTraining(audioPath: CashHomtMediaItem, playbackPosition: Long, duration: Long) {
        // Playback resumes from the saved position, and the timer runs for the effect's duration.
        playAudio(listOf(audioPath), playbackPosition)
        startTimer(duration)
    }

    private fun pauseTraining() {
        viewModel.pauseTimer()
        pauseAudio()
    }

    /**
     * The duration is in seconds, so 30 becomes 30000 ms. The elapsed callback is keyed at 5000 ms
     * and updates the description. The remaining callback is keyed at 4000 ms left, which is 26000
     * ms into a 30 s step, and plays the final countdown audio. Completion ends the training.
     */
    private fun startTimer(duration: Long) {
        viewModel.startTimer(
            durationMillis = duration * 1000,
            onTimerComplete = activityViewModel::completeTraining,
            elapsedCallbacks = mapOf(DESCRIPTION_CHANGE_MILLS to activityViewModel::updateDescriptionToNextTraining),
            remainingCallbacks = mapOf(LAST_COUNT_DOWN_MILLS to activityViewModel::playTrainingLastCountDownAudio),
        )
    }

    private fun playAudio(
        audioFilePaths: List<CashHomtMediaItem>,
        playbackPosition: Long = 0L,
        onCompleted: () -> Unit = {},
    ) {
        // Launched in the view lifecycle scope, so nothing runs when there is no view, and the
        // coroutine is cancelled with it.
        viewLifeCycleScopeOrNull?.launch {
            cashHomtAudioPlayManager?.playAudio(
                mediaList = audioFilePaths,
                playbackPosition = playbackPosition,
                onCompleted = onCompleted
            )
        }
    }

    private fun pauseAudio() {
        // The position is read after pausing and before the player is cleared, so the saved value
        // is where playback stopped.
        cashHomtAudioPlayManager?.let { manager ->
            manager.pauseAudio()
            // 재생 위치 저장
            activityViewModel.updateTrainingDescriptionMediaPlaybackPosition(manager.getMediaPlaybackPosition())
            manager.clearPlayer()
        }
    }

    private fun updatePlayButtonState(audioState: AudioState) {
        // The icon shows the action a tap will take: a stop icon while playing and a play icon
        // while paused.
        when (audioState) {
            AudioState.PLAY -> {
                binding.ivAudioControlButton.setImageResource(R.drawable.cashhomt_training_stop)
            }
            AudioState.PAUSE -> {
                binding.ivAudioControlButton.setImageResource(R.drawable.cashhomt_training_play)
            }
        }
    }

    private fun updateAudioButtonState(state: CashHomtTrainingState) {
        // Only the previous button reflects the state here, with both its enabled flag and its
        // icon; the next button isn't changed.
        binding.ivAudioPrevButton.apply {
            isEnabled = state.isCanPrev
            setImageResource(
                if (state.isCanPrev) {
                    R.drawable.cashhomt_training_prev_active
                } else {
                    R.drawable.cashhomt_training_prev_disabled
                },
            )
        }
    }

    private fun updateDescription(description: String) {
        binding.tvDescription.text = description
    }

    private fun updateTimer(timer: String, process: Int) {
        binding.tvTimer.text = timer
        binding.pbtimer.progress = process
    }

    private fun releaseAudioManager() {
        // Pauses before releasing, so playback halts before the player is freed.
        cashHomtAudioPlayManager?.pauseAudio()
        cashHomtAudioPlayManager?.releasePlayer()
        cashHomtAudioPlayManager = null
    }

    companion object {
        /**
         * Keyed by elapsed time in the elapsed map and by time left in the remaining map, both in
         * milliseconds.
         */
        private const val DESCRIPTION_CHANGE_MILLS = 5000L
        private const val LAST_COUNT_DOWN_MILLS = 4000L

        private const val ARG_TRAINING_TITLE = "ARG_TRAINING_TITLE"
        private const val ARG_TRAINING_IMAGE_PATH = "ARG_TRAINING_IMAGE_PATH"
        private const val ARG_TRAINING_DURATION = "ARG_TRAINING_DURATION"

        /**
         * A null detail stores null title and image path and a duration of 0.
         */
        fun newInstance(detail: CashHomtTrainingDetail? = null): CashHomtTrainingDetailFragment {
            return CashHomtTrainingDetailFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_TRAINING_TITLE, detail?.title)
                        putString(ARG_TRAINING_IMAGE_PATH, detail?.actionImagePath)
                        putInt(ARG_TRAINING_DURATION, detail?.duration ?: 0)
                    }
            }
        }
    }
}
