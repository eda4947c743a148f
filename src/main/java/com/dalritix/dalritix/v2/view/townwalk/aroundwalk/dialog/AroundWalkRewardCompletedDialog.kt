/*
 * Shows a popup that reports the reward amount passed to newInstance, with the leading part of the
 * title colored. The user cannot cancel it. Both buttons reset the place-info popup state and
 * refresh the place info. They do this through the AroundWalkViewModel held by the parent
 * fragment. They then re-enable the parent's back press and dismiss the dialog. The trail-record
 * button also switches the activity-wide TownWalkMainViewModel to that tab. The view model is
 * looked up in onViewCreated but read only inside click handlers, so it is set before any button
 * can be tapped.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogAroundWalkRewardCompletedBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.AroundWalkFragment
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainViewModel

class AroundWalkRewardCompletedDialog : BaseViewBindingDialogFragment<DialogAroundWalkRewardCompletedBinding>() {

    companion object {
        const val ARG_REWARD = "ARG_REWARD"

        /**
         * The reward goes into the arguments bundle rather than a field, so it survives when the
         * system recreates the fragment.
         */
        fun newInstance(reward: Int): AroundWalkRewardCompletedDialog {
            val dialog = AroundWalkRewardCompletedDialog()
            val args = Bundle()
            args.putInt(ARG_REWARD, reward)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * This view model is scoped to the hosting activity, so a tab change made here reaches the
     * main town-walk screen.
     */
    private val townWalkMainViewModel by activityViewModels<TownWalkMainViewModel>()
    /**
     * Stays null when there is no parent fragment; the close paths then skip the place-info reset.
     */
    private var aroundWalkViewModel: AroundWalkViewModel? = null
    private var reward: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAroundWalkViewModel()
    }

    private fun initAroundWalkViewModel() {
        // Asking the parent fragment's ViewModelProvider returns the instance kept in that
        // fragment's store, not a new one local to the dialog.
        aroundWalkViewModel = parentFragment?.let {
            ViewModelProvider(it).get(AroundWalkViewModel::class.java)
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogAroundWalkRewardCompletedBinding {
        return DialogAroundWalkRewardCompletedBinding.inflate(layoutInflater)
    }

    override fun DialogAroundWalkRewardCompletedBinding.onCreateView(view: View) {
        initData()
        initView()
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Turns off dismissal by back press and outside touch, so the user leaves through a button
        // and the parent reset runs.
        this.isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initData() {
        // getInt returns 0 when the key is missing, so reward is null only when there is no
        // arguments bundle at all.
        reward = arguments?.getInt(ARG_REWARD)
        if (reward == null) {
            dismiss()
        }
    }

    private fun initView() {
        binding.tvTitle.text = String.format(DalriTixApp.string(R.string.around_walk_reward_received), reward)
        binding.tvTitle.applyStyle(
            color = DalriTixApp.color(R.color.c_4a55ff),
            startIdx = 0,
            endIdx = reward.toString().length + 2
        )
    }

    private fun initClickListener() {
        binding.ivCloseButton.setOnClickListener {
            closeDialog()
        }
        binding.tvGoToTrailRecordBtn.setOnClickListener {
            closeDialogAndMoveToTrailRecord()
        }
    }

    private fun closeDialog() {
        aroundWalkViewModel?.let {
            it.clearPlaceInfoPopUpState()
            it.refreshPlaceInfoAtCurrentLocation()
        }
        (parentFragment as? AroundWalkFragment)?.enableBackPress()
        dismiss()
    }

    private fun closeDialogAndMoveToTrailRecord() {
        aroundWalkViewModel?.let {
            it.clearPlaceInfoPopUpState()
            it.refreshPlaceInfoAtCurrentLocation()
        }
        (parentFragment as? AroundWalkFragment)?.enableBackPress()
        // Selects the trail-record tab first, then asks that tab's web view to refresh.
        townWalkMainViewModel.updateCurrentFragmentState(TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TRAIL_RECORD)
        townWalkMainViewModel.refreshWebViewEvent(TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TRAIL_RECORD)
        dismiss()
    }
}
