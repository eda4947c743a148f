/*
 * Shows diet search results in one vertical list, with a registration banner followed by result
 * rows, for the keyword held in the activity-scoped view model. initView binds this fragment's own
 * view model and runs the first query, and a scroll listener then asks for more results as the end
 * of the list nears. The view model answers through handleViewEvent, which replaces or appends
 * rows, toggles the loading and error views, and detaches the scroll listener. Row callbacks for
 * selection, counts and navigation go to the shared view model, whose selected-food flow is
 * collected back into the result adapter while the fragment is resumed.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentDietSearchResultBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchViewModel
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener
import kotlinx.coroutines.launch

class DietSearchResultFragment : BindViewModelFragment<FragmentDietSearchResultBinding, DietSearchResultViewModel>(),
    OnClickFoodListener {
    override val layoutId: Int = R.layout.fragment_diet_search_result

    /**
     * Scoped to the host activity, so it supplies the keyword and holds the food selection, while
     * this fragment's own view model fetches the results.
     */
    private val activityViewModel by activityViewModels<DietSearchViewModel>()

    override val viewModel: DietSearchResultViewModel by viewModels()

    private val registrationBannerAdapter by lazy { DirectRegistrationBannerAdapter(this) }
    private val resultAdapter by lazy { DietSearchResultAdapter(this) }

    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        initAdapter()
        loadData()
    }

    private fun loadData() {
        // The first request passes null as the second argument, whereas scroll-triggered requests
        // rely on the parameter's default.
        viewModel.getSearchResult(activityViewModel.keyword.value, null)
    }

    private fun initAdapter() {
        binding.rv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Banner items come first in the concatenated list, so the adapter's itemCount below
            // counts banner rows plus result rows.
            adapter = ConcatAdapter(registrationBannerAdapter, resultAdapter)

            // Loads the next page once the end of the list comes within one screen of items
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // Example: first visible 10 and last completely visible 17 give 8; with 25
                    // items, 17 + 8 = 25 ≥ 25, so a load is requested.
                    val visibleItemCount = lastVisibleItem - firstVisibleItem + 1
                    val itemCount = recyclerView.adapter?.itemCount ?: 0

                    // Runs on every scroll callback, so getSearchResult can be called several
                    // times in a row while the condition holds. If no item is completely visible,
                    // the last position is -1 and the sum stays negative, so nothing loads.
                    if ((lastVisibleItem + visibleItemCount) >= itemCount) {
                        viewModel.getSearchResult(activityViewModel.keyword.value)
                    }
                }
            }
            addOnScrollListener(scrollListener!!)
        }
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Collection starts each time the fragment resumes and is cancelled when it pauses,
            // keeping selection marks current after returning to this screen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                activityViewModel.selectedFoods.collect { selectedItems ->
                    resultAdapter.updateSelectedItems(selectedItems)
                }
            }
        }
    }

    override fun handleViewEvent(event: Any) {
        when(event) {
            is DietSearchResultViewModel.Event.LoadingVisibilityChanged -> setLoadingVisibility(event.isVisible)
            is DietSearchResultViewModel.Event.SetSearchResult -> {
                // The banner is shown only when the event reports a non-empty result.
                registrationBannerAdapter.setVisible(event.isEmpty.not())
                resultAdapter.submitList(event.list)
            }
            is DietSearchResultViewModel.Event.AddSearchResult -> resultAdapter.addAll(event.list)
            is DietSearchResultViewModel.Event.RemoveScrollListener -> remoteOnScrollListener()
            is DietSearchResultViewModel.Event.ErrorViewVisibilityChanged -> setErrorVisibility(event.isVisible)
            is DietSearchResultViewModel.Event.ToastErrorMessage -> toastErrorMessage()
        }
    }

    private fun setLoadingVisibility(isVisible: Boolean) {
        binding.clLoading.visible(isVisible)
    }

    private fun setErrorVisibility(isVisible: Boolean) {
        binding.clError.visible(isVisible)
    }

    private fun toastErrorMessage() {
        getString(R.string.health_care_search_error_toast_message).toToast(context)
    }

    override fun selectItem(food: FoodRecord, isChecked: Boolean) {
        activityViewModel.selectFood(food, isChecked)
    }

    override fun clickNutritionDetail(food: FoodRecord) {
        activityViewModel.moveFoodNutritionDetail(food, "foodresult")
    }

    override fun clickDirectRegistration(tag: String?) {
        activityViewModel.moveDirectRegistration()

        viewModel.sendDirectRegistrationClickEvent(tag)
    }

    override fun countChanged(food: FoodRecord, count: Float) {
       activityViewModel.updateItemCount(food, count)
    }

    private fun remoteOnScrollListener() {
        // Can run twice, on the RemoveScrollListener event and again in onDestroyView.
        // scrollListener is kept, so the second call repeats the removal, and any exception is
        // swallowed.
        runCatching {
            scrollListener?.let { binding.rv.removeOnScrollListener(it) }
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so the listener is detached while the view still
        // exists.
        remoteOnScrollListener()
        super.onDestroyView()
    }
}
