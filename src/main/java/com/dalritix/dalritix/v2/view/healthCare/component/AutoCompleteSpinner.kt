/*
 * Shows a dropdown of suggestions under an EditText while the user types, filled from a StateFlow
 * of SpinnerItem values. A TextWatcher on the anchor passes each non-empty query to the query
 * listener and then opens or refreshes the popup, while empty text hides it. The adapter type is
 * chosen by usedBy, and each open or refresh launches a coroutine in the lifecycle owner's scope
 * that collects the flow into that adapter. The job is kept in currentJob so a refresh or hide
 * cancels it. If setItems was never called, the popup opens but receives no items.
 */
package com.dalritix.dalritix.v2.view.healthCare.component

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutSpinnerPopupBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.healthCare.search.autocomplete.BrandAutoCompleteAdapter
import com.dalritix.dalritix.v2.view.healthCare.search.autocomplete.SearchAutoCompleteAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class AutoCompleteSpinner(
    private val lifecycleOwner: LifecycleOwner,
    private val layoutInflater: LayoutInflater,
    private val usedBy: SpinnerUserBy,
) {
    /**
     * Given to the adapter only when an already showing popup is refreshed, not on the first
     * collection after the popup is created.
     */
    private var keyword: String = ""

    enum class SpinnerUserBy {
        USED_AT_DIALOG,
        USER_AT_REGISTRATION,
    }

    private var popupWindow: PopupWindow? = null
    private var anchorView: EditText? = null
    private var onItemSelectedListener: ((SpinnerItem) -> Unit)? = null
    private var onQueryUpdateListener: ((String) -> Unit)? = null
    private var itemsFlow: StateFlow<List<SpinnerItem>>? = null
    private var currentJob: Job? = null

    companion object {
        /**
         * Shared by every instance, so opening a popup from one instance dismisses the popup of
         * any other.
         */
        private var activePopupWindow: PopupWindow? = null

        fun dismissActivePopup() {
            activePopupWindow?.dismiss()
            activePopupWindow = null
        }
    }

    fun setAnchorView(view: EditText) {
        // Passing the same view again does nothing, so it never gets a second TextWatcher.
        if (anchorView != view) {
            hidePopupWindow()
            anchorView = view
            setupEditTextListener()
        }
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun setItems(flow: StateFlow<List<SpinnerItem>>?) {
        this.itemsFlow = flow
    }

    fun setOnItemSelectedListener(listener: (SpinnerItem) -> Unit) {
        onItemSelectedListener = listener
    }

    fun setOnQueryUpdateListener(listener: (String) -> Unit) {
        onQueryUpdateListener = listener
    }

    private fun setupEditTextListener() {
        anchorView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                if (query.isEmpty()) {
                    hidePopupWindow()
                } else {
                    // The listener runs before the popup is shown, giving the caller a chance to
                    // update the flow for this query.
                    onQueryUpdateListener?.invoke(query)
                    showPopupWindow()
                }
            }
        })
    }

    fun showPopupWindow() {
        // When this instance's popup is already open, it keeps its adapter and only restarts
        // collection.
        if (popupWindow?.isShowing == true) {
            updateAdapter()
            return
        }
        // A popup from another instance is still showing, so this one stays closed.
        if (activePopupWindow?.isShowing == true) return
        createAdapterAndShow()
    }

    private fun updateAdapter() {
        val rvSpinner = popupWindow?.contentView?.findViewById<RecyclerView>(R.id.rvSpinner)
        val adapter = rvSpinner?.adapter

        // The cast follows usedBy; if the adapter is of the other type, the result is null and the
        // else branch drops the items.
        val hashMapAdapter: ListAdapter<*, *>? = when (usedBy) {
            SpinnerUserBy.USED_AT_DIALOG -> adapter as? SearchAutoCompleteAdapter
            SpinnerUserBy.USER_AT_REGISTRATION -> adapter as? BrandAutoCompleteAdapter
        }

        currentJob?.cancel()
        itemsFlow?.let { flow ->
            currentJob = lifecycleOwner.lifecycleScope.launch {
                flow.collect { items ->
                    when (hashMapAdapter) {
                        is SearchAutoCompleteAdapter -> {
                            hashMapAdapter.setKeyword(keyword)
                            // Every item is cast to DietItem, so for USED_AT_DIALOG the flow must
                            // hold only DietItem values, or collection throws ClassCastException.
                            hashMapAdapter.submitList(items.map { (it as SpinnerItem.DietItem).item })
                        }
                        is BrandAutoCompleteAdapter -> {
                            hashMapAdapter.setKeyword(keyword)
                            hashMapAdapter.submitList(items.map { (it as SpinnerItem.BrandItem).item })
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun createAdapterAndShow() {
        // Text changed while the field lacks focus, for example set from code, does not open the
        // popup.
        if (anchorView?.hasFocus() != true) return

        val hashMapAdapter = when (usedBy) {
            SpinnerUserBy.USED_AT_DIALOG -> SearchAutoCompleteAdapter { item ->
                onItemSelectedListener?.invoke(SpinnerItem.DietItem(item))
                // Hiding after a selection also cancels the collecting job.
                hidePopupWindow()
            }
            SpinnerUserBy.USER_AT_REGISTRATION -> BrandAutoCompleteAdapter { item ->
                onItemSelectedListener?.invoke(SpinnerItem.BrandItem(item))
                hidePopupWindow()
            }
        }

        createAndShowPopupWindow(hashMapAdapter)

        currentJob?.cancel()
        itemsFlow?.let { flow ->
            currentJob = lifecycleOwner.lifecycleScope.launch {
                launch {
                    // Unlike updateAdapter, this path is debounced: for emissions at 0, 100 and
                    // 250 ms, only the last is submitted, at about 550 ms. Cancelling currentJob
                    // also cancels this child coroutine.
                    flow.debounce(300).collect { items ->
                        when (hashMapAdapter) {
                            is SearchAutoCompleteAdapter -> {
                                hashMapAdapter.submitList(items.map { (it as SpinnerItem.DietItem).item })
                            }
                            is BrandAutoCompleteAdapter -> {
                                hashMapAdapter.submitList(items.map { (it as SpinnerItem.BrandItem).item })
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    private fun createAndShowPopupWindow(adapter: RecyclerView.Adapter<*>) {
        // Dismisses another instance's popup before showing this one.
        dismissActivePopup()

        val popupBinding = LayoutSpinnerPopupBinding.inflate(layoutInflater)
        popupBinding.rvSpinner.apply {
            layoutManager = LinearLayoutManager(context)
            // Without an animator, resubmitted lists are not animated.
            itemAnimator = null
            this.adapter = adapter
            setClipToPadding(false)
        }

        // The popup takes the anchor's width. With no anchor, it wraps its content.
        popupWindow = PopupWindow(
            popupBinding.root,
            anchorView?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            elevation = 10f
            // Together with the background drawable, this lets a touch outside the popup dismiss
            // it.
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Keeps the soft keyboard usable while the popup is open, without resizing for it.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        }

        anchorView?.let { showPopupAtAnchorView(it) }
    }

    private fun showPopupAtAnchorView(view: EditText) {
        popupWindow?.let { popup ->
            activePopupWindow = popup
            // Shown 4 dp below the anchor, which is then recorded as the shared active popup.
            popup.showAsDropDown(view, 0, Utils.dpToPx(4))
        }
    }

    fun hidePopupWindow() {
        currentJob?.cancel()
        currentJob = null
        popupWindow?.dismiss()
        popupWindow = null
        // Clears the shared reference only when nothing is showing. After this instance's popup is
        // dismissed, isShowing is false, so the reference is cleared.
        if (activePopupWindow?.isShowing != true) {
            activePopupWindow = null
        }
    }
}
