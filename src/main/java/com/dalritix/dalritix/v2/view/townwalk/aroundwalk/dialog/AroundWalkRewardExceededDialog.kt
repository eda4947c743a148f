/*
 * Shows a popup with fixed content that takes no arguments and offers a close button and a
 * trail-record button. Both buttons clear the place-info popup state and refresh the place info at
 * the current location. They do this through the AroundWalkViewModel kept in the parent fragment's
 * store. Each button then re-enables the parent's back press when the parent is an
 * AroundWalkFragment, and dismisses the dialog. The trail-record button also switches the
 * activity-scoped TownWalkMainViewModel to that tab before dismissing.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogAroundWalkRewardExceededBinding
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.AroundWalkFragment
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainViewModel

class AroundWalkRewardExceededDialog : BaseViewBindingDialogFragment<DialogAroundWalkRewardExceededBinding>() {

    companion object {
        fun newInstance(): AroundWalkRewardExceededDialog {
            return AroundWalkRewardExceededDialog()
        }
    }

    /**
     * Shared with the hosting activity, so the tab switch below reaches the main pager screen.
     */
    private val townWalkMainViewModel by activityViewModels<TownWalkMainViewModel>()
    private var aroundWalkViewModel: AroundWalkViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAroundWalkViewModel()
    }

    private fun initAroundWalkViewModel() {
        // Null when the dialog is not shown under a parent fragment; the close paths then only
        // re-enable back press and dismiss.
        aroundWalkViewModel = parentFragment?.let {
            ViewModelProvider(it).get(AroundWalkViewModel::class.java)
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogAroundWalkRewardExceededBinding {
        return DialogAroundWalkRewardExceededBinding.inflate(layoutInflater)
    }

    override fun DialogAroundWalkRewardExceededBinding.onCreateView(view: View) {
        initClickListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Turns off dismissal by back press and outside touch, so closing goes through a button
        // and the parent reset always runs.
        this.isCancelable = false
        return super.onCreateDialog(savedInstanceState)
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
        townWalkMainViewModel.updateCurrentFragmentState(TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TRAIL_RECORD)
        townWalkMainViewModel.refreshWebViewEvent(TownWalkMainPagerAdapter.TownWalkFragmentType.TYPE_TRAIL_RECORD)
        dismiss()
    }
}
