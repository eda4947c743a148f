/*
 * Shows the end-of-training summary from the training view model that the host activity shares,
 * and plays a completion sound when the view model emits that effect. It also opens a time-stamp
 * screen and a statistics page. onViewCreated fills the views from viewState, wires the clicks,
 * creates the audio manager and only then starts collecting effects. This order means the manager
 * already exists when a playback effect arrives. The audio manager is the only view-bound state:
 * it is paused in onPause and released and cleared in onDestroyView.
 */
package com.dalritix.cashhomt.feature.training.complete

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment
import com.dalritix.cashhomt.core.content.CashHomtLibContents
import com.dalritix.cashhomt.core.navigation.CashHomtNavigation
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingCompleteBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.audio.CashHomtAudioPlayManager
import com.dalritix.cashhomt.feature.training.model.CashHomtMediaItem
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingEffect

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.joda.time.DateTime

internal class CashHomtTrainingCompleteFragment :
    CashHomtBindFragment<FragmentCashHomtTrainingCompleteBinding>() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so this screen reads
     * the state the training run left behind.
     */
    private val viewModel: CashHomtTrainingViewModel by activityViewModels()
    /**
     * Null until initAudioManager finds a context and again after releaseAudioManager. Every use
     * goes through ?., so calls in those windows do nothing.
     */
    private var cashHomtAudioPlayManager: CashHomtAudioPlayManager? = null

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingCompleteBinding {
        return FragmentCashHomtTrainingCompleteBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initClickListener()
        initAudioManager()
        collectEffect()

        logEventForInit()
    }

    override fun onPause() {
        super.onPause()

        pauseAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        releaseAudioManager()
    }

    private fun collectEffect() {
        val effectFlow = viewModel.effect
        // Collects only while the view lifecycle is at least STARTED and stops with the view, so
        // playback is never launched against a destroyed view.
        effectFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    is CashHomtTrainingEffect.PlayCompleteAudio -> {

                        // An empty path means there is no completion sound, so the effect is
                        // skipped rather than passing an empty item to the player.
                        if (effect.completeResourceMediaItem.filePath.isEmpty()) {
                            return@onEach
                        }

                        playAudio(listOf(effect.completeResourceMediaItem))
                    }
                    else -> {

                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initView() {
        val viewState = viewModel.viewState

        // Integer division truncates, so 150 seconds shows as 2 and anything under 60 seconds
        // shows as 0.
        val totalTrainingTime = viewState.totalTrainingTimeSecond / 60

        binding.tvProgramName.text = viewState.programName
        binding.tvTrainingCountValue.text = viewState.totalTrainingCount.toString()
        binding.tvTimeValue.text = totalTrainingTime.toString()
        binding.tvKcalValue.text = viewState.program.calories.toString()
    }

    private fun initClickListener() {
        binding.vBackgroundTimeStamp.setOnClickListener {
            navigateToCashHomtTimeStamp()
        }
        binding.clStatistics.setOnClickListener {
            CashHomtAppContext.cashHomtEvent.onCashHomtStatisticClick()
            navigateToCashHomtStatistics()
        }
    }

    private fun initAudioManager() {
        // Without a context the manager stays null, and later play, pause and release calls become
        // no-ops.
        context?.let {
            cashHomtAudioPlayManager = CashHomtAudioPlayManager(it)
        } ?: return
    }

    private fun playAudio(
        audioFilePaths: List<CashHomtMediaItem>,
        playbackPosition: Long = 0L,
        onCompleted: () -> Unit = {}
    ) {
        // The try covers only the launch call. Errors raised by playAudio inside the coroutine are
        // handled by lifecycleScope, not by this catch.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                cashHomtAudioPlayManager?.playAudio(
                    audioFilePaths,
                    playbackPosition = playbackPosition,
                    onCompleted = onCompleted
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pauseAudio() {
        cashHomtAudioPlayManager?.pauseAudio()
    }

    private fun releaseAudioManager() {
        // Pauses before releasing, then clears the reference so a later effect or onPause finds no
        // manager.
        cashHomtAudioPlayManager?.pauseAudio()
        cashHomtAudioPlayManager?.releasePlayer()
        cashHomtAudioPlayManager = null
    }

    private fun navigateToCashHomtTimeStamp() {
        context?.let {
            val viewState = viewModel.viewState

            // The intent carries the total time in milliseconds rather than the minutes shown
            // here. The completion date is the moment of the click.
            it.startActivity(
                CashHomtNavigation.cashHomtNavigation.getCashHomtTimeStampIntent(
                    context = it,
                    programImagePath = viewState.program.imageUrl,
                    programName = viewState.programName,
                    programCompletedDate = DateTime.now(),
                    programTotalTime = viewState.totalTrainingTimeMillis,
                    programCount = viewState.totalTrainingCount,
                    programKcal = viewState.program.calories
                )
            )
        }
    }

    private fun navigateToCashHomtStatistics() {
        context?.let {
            startActivity(
                CashHomtNavigation.cashHomtNavigation.getCashHomtMainIntent(
                    it,
                    CashHomtLibContents.cashHomtWebStatistics
                )
            )
        }
    }

    private fun logEventForInit() {
        // Runs on every onViewCreated, so recreating the view logs another page view with the
        // program's id and name.
        CashHomtAppContext.cashHomtEvent.onCashHomtExercisedPageView(
            programId = viewModel.viewState.programId,
            programLabel = viewModel.viewState.programName
        )
    }
}
