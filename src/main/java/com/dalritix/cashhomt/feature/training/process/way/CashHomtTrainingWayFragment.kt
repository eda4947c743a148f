/*
 * Fills the training way screen from the activity-scoped CashHomtTrainingViewModel, so it shows
 * whatever state the hosting activity's model holds. On view creation it reads viewState once and
 * sets the title, the animated GIF and the ordered step list. Later state changes are not
 * observed, so they do not update this screen.
 */
package com.dalritix.cashhomt.feature.training.process.way

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dalritix.cashhomt.core.base.fragment.CashHomtBindFragment
import com.dalritix.cashhomt.databinding.FragmentCashHomtWayBinding
import com.dalritix.cashhomt.feature.training.CashHomtTrainingViewModel
import com.dalritix.cashhomt.feature.training.process.CashHomtTrainingState
import com.dalritix.cashhomt.feature.training.process.way.model.CashHomtTrainingWayItem

class CashHomtTrainingWayFragment : CashHomtBindFragment<FragmentCashHomtWayBinding>() {
    private val viewModel: CashHomtTrainingViewModel by activityViewModels()

    override fun setBinding(layoutInflater: LayoutInflater): FragmentCashHomtWayBinding =
        FragmentCashHomtWayBinding.inflate(layoutInflater)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews(viewModel.viewState)
    }

    private fun initViews(viewState: CashHomtTrainingState) {
        initTrainingNameText(viewState.currentTrainingTitle)
        initTrainingImage(viewState.currentActionImagePath)
        initOrderViewPager(viewState.trainingOrders)
    }

    private fun initTrainingImage(currentActionImagePath: String?) {
        // The binding exposes this view as nullable. Layouts without it skip the image step.
        val ivTrainingWay = binding.ivTrainingWay ?: return
        // Glide ties the request to this fragment's lifecycle, so loading stops when the fragment
        // is stopped or destroyed.
        Glide.with(this)
            .asGif()
            .load(currentActionImagePath)
            .into(ivTrainingWay)
    }

    private fun initTrainingNameText(trainingWayName: String?) {
        binding.tvTrainingWayName.text = trainingWayName
    }

    /**
     * Builds a fresh adapter on each call, laid out by a vertical LinearLayoutManager. The list is
     * submitted before the adapter is attached to the RecyclerView.
     */
    private fun initOrderViewPager(trainingOrders: List<CashHomtTrainingWayItem>) {
        val rvTrainingOrder = binding.rvTrainingOrder
        val adapter = CashHomtTrainingOrderAdapter()
        rvTrainingOrder.layoutManager = LinearLayoutManager(rvTrainingOrder.context)
        adapter.submitList(trainingOrders)
        rvTrainingOrder.adapter = adapter
        // A decoration is added on each call, and the call happens once per view creation.
        rvTrainingOrder.addItemDecoration(CashHomtTrainingWayDecoration())
    }

    companion object {
        fun newInstance(): CashHomtTrainingWayFragment = CashHomtTrainingWayFragment()
    }
}
