/*
 * Shows the same training list as CashHomtTrainingListFragment, but as a dialog, using the same
 * binding and view model state read once in onViewCreated. CashHomtDialogUtil resizes its window
 * on each resume. Closing dismisses the dialog itself instead of telling the view model. A caller
 * learns of the dismissal only through the callback given to setOnDismissListener, which onDismiss
 * invokes after the base class handling.
 */
package com.dalritix.cashhomt.feature.training.process.list

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.dialog.CashHomtBaseViewBindingDialogFragment
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingListBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import com.dalritix.cashhomt.feature.training.process.list.model.CashHomtTrainingListItem

class CashHomtTrainingListLandDialog :
    CashHomtBaseViewBindingDialogFragment<FragmentCashHomtTrainingListBinding>() {

    private val viewModel: CashHomtTrainingViewModel by activityViewModels()
    /**
     * Held only by this instance, so a dialog the system recreates has no callback until one is
     * set again.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingListBinding {
        return FragmentCashHomtTrainingListBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(viewModel.viewState)
    }

    override fun onResume() {
        super.onResume()
        // Either the dialog or the context can be null here, and sizing is then skipped for that
        // resume.
        dialog?.let { dialog ->
            context?.let { CashHomtDialogUtil.setDialogLandSize(it, dialog) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    private fun initViews(viewState: CashHomtTrainingState) {
        initTotalTrainingText(viewState.trainingTotalPage)
        initRecyclerView(viewState.trainingListItems)
        initCloseButton()
    }

    private fun initTotalTrainingText(size: Int) {
        binding.tvTotalPage.text =
            getString(R.string.cash_homt_training_list_total_training, size)
    }

    private fun initCloseButton() {
        binding.ivClose.setOnClickListener {
            // Unlike the fragment, this makes no view model call. The state-loss variant still
            // dismisses after the host's state has been saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * A later call replaces the earlier callback, because only one is kept.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    private fun initRecyclerView(listItems: List<CashHomtTrainingListItem>) {
        binding.rvTrainingList.apply {
            adapter = CashHomtTrainingListAdapter().apply { submitList(listItems) }
            // One item before the current one, so the previous item stays visible
            val position = listItems.indexOfFirst { it.isCurrent } - 1
            // Scrolls right away without waiting for layout. A position of 0 or below is skipped.
            // For example, a current item at index 1 gives 0, the list's starting position.
            if (position > 0) scrollToPosition(position)
            addItemDecoration(CashHomtTrainingListDecoration())
        }
    }

    companion object {
        fun newInstance(): CashHomtTrainingListLandDialog =
            CashHomtTrainingListLandDialog()
    }

}
