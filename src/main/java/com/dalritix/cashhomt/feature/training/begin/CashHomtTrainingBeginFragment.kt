/*
 * Shows the pre-workout countdown screen from state held in a view model shared with the host
 * activity. Each state emission rewrites the timer, program name, first exercise title and its
 * animated GIF. Two tap targets end the countdown early through the view model. Collection is tied
 * to the view lifecycle, so it ends when the view is destroyed.
 */
package com.dalritix.cashhomt.feature.training.begin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingBeginBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * - 운동 시작 전 카운트다운
 */
class CashHomtTrainingBeginFragment : CashHomtBindFragment<FragmentCashHomtTrainingBeginBinding>() {

    private val viewModel: CashHomtTrainingViewModel by activityViewModels()

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingBeginBinding {
        return FragmentCashHomtTrainingBeginBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        collectState()
    }

    private fun initView() = with(binding) {
        // Both the text and the next-exercise card trigger the same early start.
        tvStartNow.setOnClickListener { viewModel.skipCountdownAndStart() }
        clNextTraining.setOnClickListener { viewModel.skipCountdownAndStart() }
    }

    private fun collectState() {
        // flowWithLifecycle pauses collection while the view is below STARTED, so no binding
        // writes happen off-screen.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                setTimerText(it.beginTimerSecond)
                setProgramName(it.programName)
                setFirstTrainingView(it.firstTrainingTitle, it.firstTrainingImagePath)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setFirstTrainingView(firstTrainingTitle: String, firstTrainingImagePath: String) = with(binding) {
        tvFirstTrainingDescription.text = firstTrainingTitle
        // Runs on every state emission, including ones where only the timer changed.
        Glide.with(ivFirstTraining).asGif()
            .load(firstTrainingImagePath)
            .into(ivFirstTraining)
    }

    private fun setTimerText(totalSecond: Int) {
        // Positive seconds show as the number, e.g. 3 becomes "3"; zero or less shows the start
        // label instead.
        binding.tvTimer.text = if (totalSecond > 0) totalSecond.toString() else {
            getString(R.string.cash_homt_start)
        }
    }

    private fun setProgramName(programName: String) {
        binding.tvDescription.text = programName
    }
}
