/*
 * Shows the current training's title, animated image and ordered steps in a cancelable dialog
 * sized for landscape. Content is read once from the activity-scoped training view model when the
 * view is created, so later state changes do not appear until the view is rebuilt. Each resume
 * reapplies the landscape size, and a callback from the caller runs after every dismissal, whether
 * by the close button or by cancel.
 */
package com.dalritix.cashhomt.feature.training.process.way

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.dalritix.cashhomt.core.base.dialog.CashHomtBaseViewBindingDialogFragment
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.FragmentCashHomtWayBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import com.dalritix.cashhomt.feature.training.process.way.model.CashHomtTrainingWayItem

class CashHomtTrainingWayLandDialog :
    CashHomtBaseViewBindingDialogFragment<FragmentCashHomtWayBinding>() {

    /**
     * Scoped to the hosting activity, so this dialog reads the same view model instance as the
     * activity and its other fragments.
     */
    private val viewModel by activityViewModels<CashHomtTrainingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(viewModel.viewState)
        dialog?.setCancelable(true)
    }

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtWayBinding {
        return FragmentCashHomtWayBinding.inflate(layoutInflater)
    }

    /**
     * Runs on every resume, once the dialog window exists, so the landscape size is reapplied each
     * time; it is skipped while the fragment is detached or has no dialog.
     */
    override fun onResume() {
        super.onResume()
        val currentContext = context ?: return
        val currentDialog = dialog ?: return

        CashHomtDialogUtil.setDialogLandSize(currentContext, currentDialog)
    }

    /**
     * Held only in memory, so a fragment recreated by the system starts with no listener until
     * setOnDismissListener is called again.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissListener?.invoke()
    }

    private fun initViews(viewState: CashHomtTrainingState) {
        initTrainingNameText(viewState.currentTrainingTitle)
        initTrainingImage(viewState.currentActionImagePath)
        initOrderViewPager(viewState.trainingOrders)
        initCloseButton()
    }

    /**
     * Binding Glide to this fragment ties the GIF load to the fragment's lifecycle.
     */
    private fun initTrainingImage(currentActionImagePath: String) {
        val currentContext = binding.ivTrainingWay ?: return
        Glide.with(this).asGif().load(currentActionImagePath).into(currentContext)
    }

    private fun initTrainingNameText(trainingWayName: String) {
        binding.tvTrainingWayName.text = trainingWayName
    }

    private fun initCloseButton() {
        val currentContext = binding.ivClose ?: return
        currentContext.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Builds a vertical list of steps in the order the state supplies them; the decoration is
     * added once for each view creation.
     */
    private fun initOrderViewPager(trainingOrders: List<CashHomtTrainingWayItem>) {
        binding.rvTrainingOrder.layoutManager =
            LinearLayoutManager(binding.rvTrainingOrder.context)

        val adapter = CashHomtTrainingOrderAdapter()
        adapter.submitList(trainingOrders)
        binding.rvTrainingOrder.adapter = adapter

        binding.rvTrainingOrder.addItemDecoration(CashHomtTrainingWayDecoration())
    }

    companion object {
        fun newInstance(): CashHomtTrainingWayLandDialog {
            return CashHomtTrainingWayLandDialog()
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
