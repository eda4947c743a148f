/*
 * Shows a non-cancelable reward-received popup whose reward amount and today's reward count arrive
 * through the arguments bundle built by newInstance. When the view is created it reads those
 * arguments, formats two text lines with a colored span, and wires the close button. It shares
 * AroundWalkViewModel with its parent fragment, and on close it clears the popup state, refreshes
 * place info, re-enables the parent's back press and dismisses.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogAroundWalkRewardReceivedBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.AroundWalkFragment
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel

/**
 *
 * 현장방문팝업 리워드 수령 다이얼로그
 *
 */

class AroundWalkRewardReceivedDialog : BaseViewBindingDialogFragment<DialogAroundWalkRewardReceivedBinding>() {

    companion object {
        const val ARG_REWARD = "ARG_REWARD"
        const val ARG_TODAY_REWARD_COUNT = "ARG_TODAY_REWARD_COUNT"
        /**
         * Passing values through fragment arguments rather than fields lets them be read again
         * when the system recreates the dialog.
         */
        fun newInstance(
            reward: Int,
            todayRewardCount: Int
        ): AroundWalkRewardReceivedDialog {
            val args = Bundle()
            args.putInt(ARG_REWARD, reward)
            args.putInt(ARG_TODAY_REWARD_COUNT, todayRewardCount)
            val fragment = AroundWalkRewardReceivedDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var aroundWalkViewModel: AroundWalkViewModel? = null
    private var reward: Int? = null
    private var todayRewardCount: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAroundWalkViewModel()
    }

    private fun initAroundWalkViewModel() {
        // Using the parent fragment as the ViewModelStoreOwner returns the parent's instance; with
        // no parent fragment it stays null and closeDialog skips the ViewModel calls.
        aroundWalkViewModel = (parentFragment)?.let { ViewModelProvider(it).get(AroundWalkViewModel::class.java) }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogAroundWalkRewardReceivedBinding =
        DialogAroundWalkRewardReceivedBinding.inflate(layoutInflater)

    override fun DialogAroundWalkRewardReceivedBinding.onCreateView(view: View) {
        initData()
        initView()
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press and outside touches cannot dismiss the dialog, so the close button is the
        // only path through closeDialog's cleanup.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initData() {
        // These become null only when the arguments bundle itself is null.
        reward = arguments?.getInt(ARG_REWARD)
        todayRewardCount = arguments?.getInt(ARG_TODAY_REWARD_COUNT)

        if (reward == null || todayRewardCount == null) dismiss()
    }

    private fun initView() = with(binding) {
        tvTitle.apply {
            text = String.format(DalriTixApp.string(R.string.around_walk_reward_received)!!, reward)
            // The span starts at index 0 and covers the reward's digits plus two characters, e.g.
            // a reward of 100 gives endIdx 5.
            applyStyle(color = DalriTixApp.color(R.color.c_4a55ff), startIdx = 0, endIdx = reward.toString().length + 2)
        }
        tvTodayRewardCount.apply {
            text = String.format(DalriTixApp.string(R.string.around_walk_today_reward_count)!!, todayRewardCount)
            applyStyle(
                color = DalriTixApp.color(R.color.c_4a55ff),
                startIdx = text.length - todayRewardCount.toString().length - 1,
                endIdx = text.length
            )
        }
    }

    private fun initClickListener() = with(binding) {
        ivCloseButton.setOnClickListener {
            closeDialog()
        }
    }

    private fun closeDialog() {
        // ViewModel
        aroundWalkViewModel?.apply {
            clearPlaceInfoPopUpState()

            refreshPlaceInfoAtCurrentLocation()
        }

        // 이동 안되도록 처리 해제
        val fragment = (parentFragment as? AroundWalkFragment)
        // Undoes the parent's back-press block, which holds only when the parent is an
        // AroundWalkFragment.
        fragment?.enableBackPress()

        dismiss()
    }
}
