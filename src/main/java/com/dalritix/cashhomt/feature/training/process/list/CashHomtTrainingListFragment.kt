/*
 * Shows the training list read once from the activity-scoped CashHomtTrainingViewModel state: a
 * total count line, a RecyclerView of items scrolled near the current one, and a close icon.
 * onViewCreated takes viewModel.viewState and hands its fields to the init helpers, so the screen
 * shows the state at creation and does not observe later changes. Closing is passed to the view
 * model rather than handled here.
 */
package com.dalritix.cashhomt.feature.training.process.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment
import com.dalritix.cashhomt.databinding.FragmentCashHomtTrainingListBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import com.dalritix.cashhomt.feature.training.process.list.model.CashHomtTrainingListItem

class CashHomtTrainingListFragment :
    CashHomtBindFragment<FragmentCashHomtTrainingListBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads from and reports to the same instance as
     * other fragments of that activity.
     */
    private val viewModel: CashHomtTrainingViewModel by activityViewModels()

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtTrainingListBinding {
        return FragmentCashHomtTrainingListBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(viewModel.viewState)
    }

    private fun initViews(viewState: CashHomtTrainingState) {
        initTotalTrainingText(viewState.trainingTotalPage)
        initRecyclerView(viewState.trainingListItems)
        initClickListener()
    }

    private fun initTotalTrainingText(size: Int) {
        binding.tvTotalPage.text =
            getString(R.string.cash_homt_training_list_total_training, size)
    }

    private fun initRecyclerView(listItems: List<CashHomtTrainingListItem>) {
        binding.rvTrainingList.apply {
            adapter = CashHomtTrainingListAdapter().apply { submitList(listItems) }
            // One item before the current one, so the previous item stays visible
            val position = listItems.indexOfFirst { it.isCurrent } - 1
            // Scrolling waits for the first layout pass, and the listener removes itself so later
            // layouts do not scroll the list again. Example: a current item at index 5 gives
            // position 4.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    scrollToPosition(position)
                }
            })
            addItemDecoration(CashHomtTrainingListDecoration())
        }
    }

    private fun initClickListener() {
        binding.ivClose.setOnClickListener {
            viewModel.onClickTrainingListClose()
        }
    }

    companion object {
        fun newInstance(): CashHomtTrainingListFragment {
            return CashHomtTrainingListFragment()
        }
    }

}
