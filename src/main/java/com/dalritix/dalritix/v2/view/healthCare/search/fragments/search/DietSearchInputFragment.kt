/*
 * Shows recent search keywords and recently registered foods in one list, and passes the list's
 * user actions on to two view models. initView builds the adapter first, and loadData then asks
 * this fragment's own view model for data. That view model answers through events that
 * handleViewEvent writes into the adapter. Food selection, counts, searches and detail navigation
 * go to the activity-scoped view model, which other screens in the activity share. Its
 * selectedFoods flow is collected back into the adapter so checked items stay in sync.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.search

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentDietSearchInputBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchViewModel
import kotlinx.coroutines.launch

class DietSearchInputFragment : BindViewModelFragment<FragmentDietSearchInputBinding, DietSearchInputViewModel>(), DietSearchInputAdapter.OnClickKeywordListener {
    override val layoutId: Int = R.layout.fragment_diet_search_input

    private val activityViewModel by activityViewModels<DietSearchViewModel>()
    override val viewModel by viewModels<DietSearchInputViewModel>()


    override fun initView() {
        // The adapter must exist before loadData runs, because every event handler writes into it
        // and does nothing while it is still null.
        initAdapter()
        loadData()
        sendRecentSearchKeywordViewEvent()
    }

    private fun sendRecentSearchKeywordViewEvent() {
        FirebaseEventUtils.event("healthcare_event", FirebaseEventUtils.createParams("healthcare_recent_page_view"))
    }

    /**
     * Stays null until initAdapter runs, and every use goes through ?. so earlier calls are
     * skipped rather than failing.
     */
    private var adapter: DietSearchInputAdapter? = null

    private fun initAdapter() {
        binding.rv.run {
            layoutManager = LinearLayoutManager(context)
            // Set on the RecyclerView and keep a reference in the fragment
            adapter = DietSearchInputAdapter(
                this@DietSearchInputFragment
            ).also { this@DietSearchInputFragment.adapter = it }
        }
    }



    private fun loadData() {
        viewModel.getRecentKeyword()
        viewModel.getRegisteredFood()
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Collection stops whenever the fragment leaves RESUMED and starts again on the next
            // resume, so selection changes are only pushed to the adapter while this screen is in
            // front.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                activityViewModel.selectedFoods.collect {
                    // post queues the update on the RecyclerView's message queue, so it runs after
                    // the work already waiting on the main thread rather than inside the
                    // collector.
                    binding.rv.post {
                        adapter?.updateSelectedItems(it)
                    }
                }
            }
        }
    }

    override fun handleViewEvent(event: Any) {
        when (event) {
            is DietSearchInputViewModel.Event.SetRecentSearchKeyword -> {
                adapter?.setRecentSearchItems(event.items)
            }
            is DietSearchInputViewModel.Event.SetRecentRegisteredFood -> {
                adapter?.setRecentRegisteredItems(event.items)
            }
            is DietSearchInputViewModel.Event.RemoveRecentKeyword -> {
                // The index is the one the adapter reported through removeKeyword, passed back by
                // the view model.
                adapter?.removeRecentKeyword(event.index)
            }
            is DietSearchInputViewModel.Event.ClearSearchKeywords -> {
                adapter?.clearRecentKeywords()
            }
            is DietSearchInputViewModel.Event.ToastErrorMessage -> {
                toastErrorMessage()
            }
        }
    }

    private fun toastErrorMessage() {
        getString(R.string.health_care_search_error_toast_message)
            .toToast(context)
    }

    override fun clearRecentKeywords() {
        viewModel.clearKeywords()
    }

    override fun clickKeyword(keyword: String) {
        activityViewModel.searchResults(keyword)
        // The search is run first and then logged with "recent" as its source, the same tag used
        // for detail navigation below.
        activityViewModel.sendSearchCompleteEvent(keyword, "recent")
    }

    override fun removeKeyword(keyword: String, index: Int) {
        viewModel.removeKeyword(keyword, index)
    }

    override fun selectItem(food: FoodRecord, isChecked: Boolean) {
        activityViewModel.selectFood(food, isChecked)
    }

    override fun clickFoodNutritionDetail(foodRecord: FoodRecord) {
        activityViewModel.moveFoodNutritionDetail(foodRecord, "recent")
    }

    override fun countChanged(food: FoodRecord, count: Float) {
        activityViewModel.updateItemCount(food, count)
    }

}
