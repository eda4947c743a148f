/*
 * Shows the user's favorite foods as a paged list and passes the user's choices up to the
 * activity-wide diet search model. Setup builds the adapter and a scroll listener, then asks this
 * fragment's own model for the first page, and the listener asks for later pages as the user nears
 * the end. Results, counts, errors and navigation come back as events, which handleViewEvent turns
 * into adapter and view changes. The activity model's selected foods are pushed into the adapter
 * while the fragment is resumed.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.favorite

import android.graphics.Typeface
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentFavoriteBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.viewLifeCycle
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.food.edit.EditType
import com.dalritix.dalritix.v2.view.healthCare.search.DietFragmentEvent
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchViewModel
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.DefaultFoodAdapter

import kotlinx.coroutines.launch

class FavoriteFragment
    : BindViewModelFragment<FragmentFavoriteBinding, FavoriteViewModel>(), OnClickFoodListener{
    override val layoutId: Int
        get() = R.layout.fragment_favorite

    override val viewModel: FavoriteViewModel by viewModels()

    // Shared with the host activity. It carries the fragment events, the selected foods and the
    // navigation calls.
    val activityViewModel : DietSearchViewModel by activityViewModels()
    // Held so that events and selection updates can reach the list. It is null until initAdapter
    // runs, so the safe calls drop anything that arrives earlier.
    var adapter : DefaultFoodAdapter? = null

    // Kept so that loadFavorites and remoteOnScrollListener can detach and reattach the same
    // listener instance.
    private var onScrollListener: RecyclerView.OnScrollListener? = null

    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        // The adapter and the scroll listener must exist before the first page is requested, or
        // its results would find no adapter.
        initAdapter()
        loadFavorites()
    }

    private fun loadFavorites() {
        // A list read from its first page pages on again, even after its last page detached the listener.
        onScrollListener?.let {
            // Removing the listener before adding it keeps it from being registered twice and
            // firing twice per scroll.
            binding.rv.removeOnScrollListener(it)
            binding.rv.addOnScrollListener(it)
        }
        // Passing null asks for the first page. The scroll listener calls with no argument to get
        // the next one.
        viewModel.getFavorites(null)
    }

    private fun initAdapter() {
        binding.rv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = DefaultFoodAdapter(getString(R.string.health_care_favorite_food_empty_msg), this@FavoriteFragment, false).also {
                this@FavoriteFragment.adapter = it
            }
            // With no item animator, list and selection updates redraw the rows without animation.
            itemAnimator = null
            onScrollListener = object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if(recyclerView.layoutManager !is LinearLayoutManager) return
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()

                    // Example: if the first visible item is 10 and the last fully visible item is
                    // 17, then 8 items are on screen. With 25 items loaded, 17 + 8 = 25 reaches
                    // the count and the next page is requested. With 30 items loaded, no request
                    // is made.
                    val visibleItemCount = lastVisibleIndex - firstVisibleIndex + 1
                    val dataCount = recyclerView.adapter?.itemCount ?: 0

                    // Load the next page once less than one screen of items remains
                    if (lastVisibleIndex + visibleItemCount >= dataCount) {
                        viewModel.getFavorites()
                    }
                }
            }.also {
                addOnScrollListener(it)
            }
        }
    }

    override fun initObserve() {
        lifecycleScope.launch {
            activityViewModel.fragmentEvent
                .flowWithLifecycle(viewLifeCycle)
                .collect {
                    handleViewEvent(it)
                }
        }

        lifecycleScope.launch {
            // Collection runs only while the fragment is resumed and restarts on each resume, so
            // the adapter gets the current selection when the user returns.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                activityViewModel.selectedFoods.collect {
                    adapter?.updateSelectedItems(it)
                }
            }
        }
    }

    override fun handleViewEvent(event: Any) {
        // Takes the activity's DietFragmentEvent values and this fragment's FavoriteViewModel
        // events. RefreshFavorites reloads from the first page. SetFavoriteFoods replaces the
        // list, and AddFavoriteFoods appends a page. RemoveScrollListener stops paging until a
        // refresh reattaches the listener.
        when(event) {
            is DietFragmentEvent.RefreshFavorites -> loadFavorites()
            is FavoriteViewModel.Event.SetFavoriteFoods -> adapter?.submitList(event.list)
            is FavoriteViewModel.Event.AddFavoriteFoods -> adapter?.addAll(event.list)
            is FavoriteViewModel.Event.SetFoodsCount -> setSelectedCount(event.count)
            is FavoriteViewModel.Event.MoveEditPage -> activityViewModel.moveEditPage(EditType.FAVORITES)
            is FavoriteViewModel.Event.RemoveScrollListener -> remoteOnScrollListener()
            is FavoriteViewModel.Event.ToastApiError -> toastApiError()
        }
    }

    private fun toastApiError() {
        getString(R.string.health_care_search_error_toast_message).toToast(context)
    }

    private fun setSelectedCount(count: Int) {
        with(binding.tvSelectedCount) {
            // A count of zero or below hides the label.
            if(count > 0) {
                text = String.format(getString(R.string.health_care_food_count), count)
                // Bolds only the leading digits, which relies on the formatted text starting with
                // the number. For example, a count of 12 bolds indices 0 to 2.
                applyStyle(Typeface.BOLD, startIdx = 0, endIdx = count.toString().length)
                visible()
            } else {
                gone()
            }
        }
    }

    override fun selectItem(food: FoodRecord, isChecked: Boolean) {
        // The selection state lives in the activity model. The adapter learns of changes through
        // the selectedFoods collection in initObserve.
        activityViewModel.selectFood(food, isChecked)
    }

    override fun clickNutritionDetail(food: FoodRecord) {
        activityViewModel.moveFoodNutritionDetail(food, "favorite")
    }

    override fun countChanged(food: FoodRecord, count: Float) {
        activityViewModel.updateItemCount(food, count)
    }

    // Used by both the RemoveScrollListener event and onDestroyView; once the listener is
    // detached, a second call does nothing. Any exception is swallowed.
    private fun remoteOnScrollListener() {
        runCatching {
            onScrollListener?.let{
                binding.rv.removeOnScrollListener(it)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the listener from the list before the base class's own onDestroyView teardown
        // runs.
        remoteOnScrollListener()
        super.onDestroyView()
    }
}
