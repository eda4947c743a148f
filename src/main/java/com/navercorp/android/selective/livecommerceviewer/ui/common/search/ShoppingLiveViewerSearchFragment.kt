/*
 * Runs the search dialog from showSearch to the viewer it opens. showSearch fills the fragment's
 * fields directly and shows it through a back-stack transaction. onViewCreated builds the stand-by
 * and result view models, hangs their view controllers on the view lifecycle, and wires the input.
 * A typed, picked or initial keyword goes through search, which swaps the layouts and asks the
 * result view model. The request info that view model emits goes to openViewer, which hands it to
 * the nearest pager and dismisses. binding and resultViewController exist only between
 * onCreateView and onDestroyView, so every view callback reads them through a local copy or a null
 * check.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerSearchBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hideKeyboard
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerPagerFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The viewer's search screen, over the whole viewer: the stand-by keywords (recent and ranking)
 * until a keyword is searched, then the live and short clip results. A picked result opens in the
 * viewer's pager and closes the search. It is shown through [showSearch], on the back stack under
 * [tag], so a back press or the close buttons pop it.
 */
internal class ShoppingLiveViewerSearchFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentShoppingLiveViewerSearchBinding? = null
    /**
     * This field and the next three are set only by showSearch, before the dialog is shown.
     */
    private var viewerRequestInfo: ShoppingLiveViewerRequestInfo? = null
    private var initialKeyword: String? = null
    /**
     * Null makes search fall back to the LIVE tab.
     */
    private var defaultTab: ShoppingLiveViewerSearchTab? = null
    private var searchFragmentHelper: ShoppingLiveViewerSearchFragmentHelper? = null
    /**
     * Kept so setKeyboardSpaceVisible can reach the controller; it is null while there is no view.
     */
    private var resultViewController: ShoppingLiveViewerSearchResultViewController? = null

    override fun getTheme(): Int = R.style.ShoppingLiveViewerDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentShoppingLiveViewerSearchBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so the window is stretched over the whole screen once it
        // is up.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is bound only after onCreateView has run; without it nothing is wired.
        val binding = binding ?: return
        // The request info is held in a field only, so a search screen re-created by the system
        // has none and closes.
        val requestInfo = viewerRequestInfo ?: run {
            dismissAllowingStateLoss()
            return
        }
        // The stand-by view model is scoped to this fragment.
        val standbyViewModel = ViewModelProvider(this)[ShoppingLiveViewerSearchStandbyViewModel::class.java]
        // The result view model is built from the viewer's request info.
        val resultViewModel = ViewModelProviderHelper.createViewModel(this, ShoppingLiveViewerSearchResultViewModel(requestInfo))

        // Both controllers observe the view's lifecycle, so they live and end with this view.
        viewLifecycleOwner.lifecycle.addObserver(
            ShoppingLiveViewerSearchStandbyViewController(binding, viewLifecycleOwner, standbyViewModel)
        )
        // The controller also gets the default tab, which may be null.
        resultViewController = ShoppingLiveViewerSearchResultViewController(
            binding, viewLifecycleOwner, resultViewModel, defaultTab
        ).also { viewLifecycleOwner.lifecycle.addObserver(it) }

        initSearchInput(binding, resultViewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least STARTED; they are cancelled
            // on stop and launched again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A keyword picked among the stand-by keywords is searched as if typed.
                launch {
                    standbyViewModel.selectedKeywordFlow.filterNotNull().collectLatest {
                        search(binding, resultViewModel, it)
                    }
                }
                // Each request info that the result view model emits opens that viewer and closes
                // the search.
                launch { resultViewModel.requestInfoFlow.collectLatest { openViewer(it) } }
                launch {
                    // Only a false value acts here: it hides the keyboard, and true leaves it
                    // alone.
                    resultViewModel.keyboardVisible.collectLatest { isVisible ->
                        if (!isVisible) binding.etSearch.hideKeyboard()
                    }
                }
            }
        }

        // The collectors and controllers are already in place when the initial keyword is
        // searched. Since the field stays set, this runs again each time the view is created.
        initialKeyword?.takeIf { it.isNotBlank() }?.let { search(binding, resultViewModel, it) }
        // The helper hears of the view only once the whole screen is wired.
        searchFragmentHelper?.onLifecycleEvent(ShoppingLiveViewerLifecycleEvent.ON_VIEW_CREATED)
    }

    override fun onDestroyView() {
        // The helper is told before the binding is dropped.
        searchFragmentHelper?.onLifecycleEvent(ShoppingLiveViewerLifecycleEvent.ON_DESTROY_VIEW)
        resultViewController = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Called from outside the fragment; with no view, the call does nothing.
     */
    fun setKeyboardSpaceVisible(isVisible: Boolean) {
        resultViewController?.setKeyboardSpaceVisible(isVisible)
    }

    private fun initSearchInput(
        binding: FragmentShoppingLiveViewerSearchBinding,
        resultViewModel: ShoppingLiveViewerSearchResultViewModel,
    ) {
        // Only the keyboard's search action is handled; other actions return false and keep their
        // default handling.
        binding.etSearch.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            val text = textView.text?.toString().orEmpty()
            // A blank keyword is not searched.
            if (text.isNotBlank()) search(binding, resultViewModel, text)
            // The search action is consumed even for a blank keyword, which simply does nothing.
            true
        }
        // Clearing the text goes back to the stand-by keywords; the result view model keeps its
        // last search.
        binding.ivTextClear.setOnClickDebounced {
            binding.etSearch.setText("")
            showResult(binding, false)
        }
        // Both buttons dismiss the dialog. Since it was shown on the back stack, dismissing pops
        // that entry, and the state-loss variant does not throw after the state is saved.
        binding.ivReturn.setOnClickDebounced { dismissAllowingStateLoss() }
        binding.tvClose.setOnClickDebounced { dismissAllowingStateLoss() }
    }

    private fun search(
        binding: FragmentShoppingLiveViewerSearchBinding,
        resultViewModel: ShoppingLiveViewerSearchResultViewModel,
        keyword: String,
    ) {
        // The input shows the keyword even when it came from the stand-by list, with the cursor at
        // its end: for "shoes" the selection is 5.
        binding.etSearch.setText(keyword)
        binding.etSearch.setSelection(keyword.length)
        binding.etSearch.hideKeyboard()
        showResult(binding, true)
        // The search always starts on the default tab, or LIVE when none was given.
        resultViewModel.search(keyword, defaultTab ?: ShoppingLiveViewerSearchTab.LIVE)
    }

    private fun showResult(binding: FragmentShoppingLiveViewerSearchBinding, isResult: Boolean) {
        // Exactly one of the two layouts is visible at a time.
        binding.layoutSearchResult.root.setVisibleOrGone(isResult)
        binding.layoutSearchStandby.root.setVisibleOrGone(!isResult)
    }

    /**
     * The picked broadcast or short clip replaces the one playing in the nearest pager; without a
     * pager above, the search just closes.
     */
    private fun openViewer(requestInfo: ShoppingLiveViewerRequestInfo) {
        // Walks up the parent chain. A search shown from a child of the pager finds it one level
        // up, and one shown with no pager above ends at null.
        var parent = parentFragment
        while (parent != null && parent !is ShoppingLiveViewerPagerFragment) {
            parent = parent.parentFragment
        }
        (parent as? ShoppingLiveViewerPagerFragment)?.updateRequestInfo(requestInfo)
        // The search closes whether or not a pager took the request info.
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Used both as the fragment tag and as the back stack entry's name.
         */
        const val tag = "ShoppingLiveViewerSearchFragment"

        /**
         * Opens the search over [fragmentManager]'s host, searching [keyword] at once when it is
         * not blank. Nothing opens without request info or while a search is already open.
         */
        fun showSearch(
            keyword: String?,
            viewerRequestInfo: ShoppingLiveViewerRequestInfo?,
            fragmentManager: FragmentManager,
            searchFragmentHelper: ShoppingLiveViewerSearchFragmentHelper?,
            defaultTabName: ShoppingLiveViewerSearchTab?,
        ) {
            // Without request info the result view model cannot be built, so nothing opens.
            viewerRequestInfo ?: return
            // A second call while the search is open, as from a double tap, finds the tagged
            // fragment and opens nothing.
            if (fragmentManager.findFragmentByTag(tag) != null) return
            // show(transaction, tag) adds the fragment and commits the transaction, back-stack
            // entry included.
            ShoppingLiveViewerSearchFragment().apply {
                this.viewerRequestInfo = viewerRequestInfo
                this.initialKeyword = keyword
                this.defaultTab = defaultTabName
                this.searchFragmentHelper = searchFragmentHelper
            }.show(fragmentManager.beginTransaction().addToBackStack(tag), tag)
        }
    }
}
