/*
 * Shows a paged list of directly registered foods and passes selection, count and navigation
 * actions to the activity-scoped DietSearchViewModel. initView binds this fragment's own view
 * model, builds the adapter and its scroll listener, and requests the first load. handleViewEvent
 * deals with both the activity's refresh event and this view model's events: it replaces or
 * appends list contents, updates the selected-count bar, and detaches or reattaches the scroll
 * listener. Selected foods from the activity view model are pushed to the adapter only while the
 * fragment is resumed.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentDirectRegistrationBinding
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

class DirectRegistrationFragment :
    BindViewModelFragment<FragmentDirectRegistrationBinding, DirectRegistrationViewModel>(),
    OnClickFoodListener {

    override val viewModel by viewModels<DirectRegistrationViewModel>()
    private val activityViewModel by activityViewModels<DietSearchViewModel>()

    override val layoutId = R.layout.fragment_direct_registration

    /**
     * Kept as fields so handleViewEvent, the observers and onDestroyView can reach them after
     * initAdapter; both stay null until initView runs.
     */
    private var adapter: DefaultFoodAdapter? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        initAdapter()
        loadDirectRegistration()
    }

    private fun loadDirectRegistration() {
        // Passes null explicitly, while the scroll listener calls with the parameter's default;
        // the view model decides what each means.
        viewModel.getDirectRegistration(null)
    }

    private fun initAdapter() {
        binding.rv.apply {
            layoutManager = LinearLayoutManager(context)

            adapter = DefaultFoodAdapter(getString(R.string.health_care_direct_registration_empty_msg), this@DirectRegistrationFragment)
            // Inside apply the bare name adapter is the RecyclerView's property, so the fragment
            // field is set by qualifying it with this@DirectRegistrationFragment and casting back
            // to DefaultFoodAdapter.
            this@DirectRegistrationFragment.adapter = adapter as DefaultFoodAdapter

            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Returns early if the list isn't linear or has no adapter, since positions
                    // and counts below depend on both.
                    val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val totalItemCount = recyclerView.adapter?.itemCount ?: return

                    val firstPos = lm.findFirstVisibleItemPosition()
                    val lastPos = lm.findLastCompletelyVisibleItemPosition()
                    // Example: firstPos 10 and lastPos 17 give 8 visible items; with 25 items, 17
                    // + 8 = 25 reaches the total, so the next load is requested.
                    val visibleItemCount = lastPos - firstPos + 1

                    // Load the next page once the end of the list is within one screen
                    val lastVisible = totalItemCount > 0 && (lastPos + visibleItemCount) >= totalItemCount
                    if (lastVisible) {
                        viewModel.getDirectRegistration()
                    }
                }
            }
            addOnScrollListener(scrollListener!!)
        }
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // The activity-wide event flow is collected only while the lifecycle given by
            // viewLifeCycle is at least STARTED, the default state for flowWithLifecycle.
            activityViewModel.fragmentEvent
                .flowWithLifecycle(viewLifeCycle)
                .collect { event ->
                    handleViewEvent(event)
                }
        }
        lifecycleScope.launch {
            // Tied to the fragment's own lifecycle and restarted on every resume, so the adapter
            // shows the current selection after the user returns to this page.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                activityViewModel.selectedFoods
                    .collect { selectedFoods ->
                        adapter?.updateSelectedItems(selectedFoods)
                    }
            }
        }
    }

    override fun handleViewEvent(event: Any) {
        when(event) {
            is DietFragmentEvent.RefreshDirectRegistration -> {
                // Removing before adding keeps exactly one registration, whether the listener was
                // detached earlier by RemoveScrollListener or is still attached.
                scrollListener?.let {
                    binding.rv.removeOnScrollListener(it)
                    binding.rv.addOnScrollListener(it)
                }
                loadDirectRegistration()
            }
            is DirectRegistrationViewModel.Event.SetDirectRegistrationFoods -> {
                // submitList replaces the whole list, while addAll below appends a further page to
                // what is already shown.
                adapter?.submitList(event.list)
            }
            is DirectRegistrationViewModel.Event.AddDirectRegistrationFoods -> {
                adapter?.addAll(event.list)
            }
            is DirectRegistrationViewModel.Event.MoveEditPage -> {
                activityViewModel.moveEditPage(EditType.DIRECT_REGISTRATION)
            }
            is DirectRegistrationViewModel.Event.SetFoodsCount -> {
                setSelectedCount(event.count)
            }
            is DirectRegistrationViewModel.Event.MoveDirectRegistration -> {
                clickDirectRegistration()
            }
            is DirectRegistrationViewModel.Event.RemoveScrollListener -> {
                remoteOnScrollListener()
            }
            is DirectRegistrationViewModel.Event.ToastErrorMessage -> {
                toastErrorMessage()
            }
        }
    }

    private fun toastErrorMessage() {
        getString(R.string.health_care_search_error_toast_message).toToast(context)
    }

    private fun setSelectedCount(count: Int) {
        // The selection bar is shown only for a positive count; zero or a negative count hides
        // both the bar and the label.
        binding.clDirectRegistration.visible(count > 0)
        with(binding.tvSelectedCount) {
            if (count > 0) {
                text = String.format(getString(R.string.health_care_food_count), count)
                // Styles the first count.toString().length characters of the label, for example
                // indexes 0 to 2 for a count of 12.
                applyStyle(1, startIdx = 0, endIdx = count.toString().length)
                visible()
            } else gone()
        }
    }

    override fun selectItem(food: FoodRecord, isChecked: Boolean) {
        activityViewModel.selectFood(food, isChecked)
    }

    override fun clickNutritionDetail(food: FoodRecord) {
        activityViewModel.moveFoodNutritionDetail(food, "manual")
    }

    /**
     * Reached from the adapter and from the MoveDirectRegistration event, which calls it with no
     * argument; tag is not used. It navigates, then reports an "add" click through this view
     * model.
     */
    override fun clickDirectRegistration(tag: String?) {
        activityViewModel.moveDirectRegistration()
        viewModel.sendDirectRegistrationEditClickEvent("add")
    }
    override fun countChanged(food: FoodRecord, count: Float) {
        activityViewModel.updateItemCount(food, count)
    }

    private fun remoteOnScrollListener() {
        // This is reached from both the event and onDestroyView; once the listener is detached, a
        // second call does nothing.
        runCatching {
            scrollListener?.let {
                binding.rv.removeOnScrollListener(it)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the listener before super.onDestroyView runs, so scrolling no longer triggers
        // loads once the view is being torn down.
        remoteOnScrollListener()
        super.onDestroyView()
    }
}
