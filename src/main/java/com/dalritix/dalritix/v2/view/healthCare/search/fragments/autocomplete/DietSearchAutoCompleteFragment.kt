/*
 * Lists autocomplete suggestions for the search keyword held by the activity's
 * DietSearchViewModel, and loads more as the list is scrolled to its end. A new non-empty keyword
 * starts a fresh request on the fragment's own view model. That view model's events then fill or
 * extend the adapter, detach the paging listener on RemoveScrollListener, or show an error toast.
 * Tapping a suggestion hands it back to the activity view model as a search.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.autocomplete

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentDietSearchAutoCompleteBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchViewModel
import kotlinx.coroutines.launch

/** Suggestions for the keyword being typed; a tap searches that suggestion. */
class DietSearchAutoCompleteFragment :
    BindViewModelFragment<FragmentDietSearchAutoCompleteBinding, DietSearchAutoCompleteViewModel>(),
    DietSearchAutoCompleteAdapter.OnClickSearchKeywordListener {
    override val layoutId: Int = R.layout.fragment_diet_search_auto_complete

    private val activityViewModel by activityViewModels<DietSearchViewModel>()
    override val viewModel by viewModels<DietSearchAutoCompleteViewModel>()

    private val adapter by lazy { DietSearchAutoCompleteAdapter(this) }
    /**
     * Kept in a field so the listener can be detached on RemoveScrollListener and attached again
     * for the next keyword.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun initView() {
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = adapter
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Fires while the last row is in view; with 20 rows it fires once position 19 is
                // visible. onScrolled also runs after a layout pass with dx and dy of 0, and an
                // empty list gives -1 >= -1, so a call can come without any drag.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    // Reads the keyword at the moment of the scroll, so paging always follows the
                    // latest keyword.
                    viewModel.getKeywords(keyword = activityViewModel.keyword.value)
                }
            }
        }.also { binding.rv.addOnScrollListener(it) }
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and begins again on the next
            // start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.keyword.collect { keyword ->
                    if (keyword.isNotEmpty()) {
                        scrollListener?.let {
                            // RecyclerView keeps duplicate scroll listeners, so removing before
                            // adding leaves a single registration. It also puts the listener back
                            // after RemoveScrollListener took it off.
                            binding.rv.removeOnScrollListener(it)
                            binding.rv.addOnScrollListener(it)
                        }
                        viewModel.getKeywords(keyword, null)
                    }
                }
            }
        }
    }

    override fun handleViewEvent(event: Any) {
        when (event) {
            is DietSearchAutoCompleteViewModel.Event.SetAutoCompleteKeywords -> adapter.setItems(event.keyword, event.list)
            is DietSearchAutoCompleteViewModel.Event.AddAutoCompleteKeywords -> adapter.addAll(event.keyword, event.list)
            is DietSearchAutoCompleteViewModel.Event.RemoveScrollListener ->
                scrollListener?.let { binding.rv.removeOnScrollListener(it) }
            is DietSearchAutoCompleteViewModel.Event.ToastApiError ->
                getString(R.string.health_care_search_error_toast_message).toToast(context)
        }
    }

    override fun onClickKeyword(keyword: String) {
        activityViewModel.searchResults(keyword)
        activityViewModel.sendSearchCompleteEvent(keyword, "autocomplete")
    }
}
