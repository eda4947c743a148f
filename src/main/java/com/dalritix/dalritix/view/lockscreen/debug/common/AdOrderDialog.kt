/*
 * A reusable debug dialog that shows a list of ad names the user can drag to reorder and swipe
 * away. Subclasses supply the default list and a concrete adapter. Setup wires the toolbar menu,
 * attaches an ItemTouchHelper that forwards gestures to the adapter, and listens for the Done
 * action on the hidden input field. The menu actions reset the list to the defaults, show the
 * input field, or apply the current order and close the dialog.
 */
package com.dalritix.dalritix.view.lockscreen.debug.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.ItemTouchHelper
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogAdOrderBinding
import com.dalritix.dalritix.extensions.deepCopy
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.extension.toDebugToast

abstract class AdOrderDialog : BaseViewBindingDialogFragment<DialogAdOrderBinding>() {
    abstract val defaultList: List<String>

    abstract fun createAdapter(): AdOrderListAdapter

    /**
     * Because this is lazy, createAdapter runs only once, on first access. The recycler view, the
     * touch helper and the menu actions all share that single instance.
     */
    protected val adapter by lazy { createAdapter() }

    override fun setBinding(layoutInflater: LayoutInflater): DialogAdOrderBinding {
        return DialogAdOrderBinding.inflate(layoutInflater)
    }

    override fun DialogAdOrderBinding.onCreateView(view: View) {
        initToolbar(R.menu.menu_debug_ad_order)
        initToolbarMenuListener()
        initRecyclerView()
        initEditTextEvent()
    }

    override fun setLayoutFullScreen() {
        dialog?.apply {
            window?.apply {
                // Every touch that reaches the decor view itself is consumed.
                decorView.setOnTouchListener { _, _ -> true }
                // The width fills the screen and the height is 80% of the display. For example,
                // 2000 px gives 1600. The code falls back to wrap content only if the metrics are
                // null.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.displayMetrics?.heightPixels?.times(0.8)?.toInt()
                        ?: ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // With a transparent window, only the layout's own background is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    private fun initRecyclerView() {
        binding.rvAdOrderList.adapter = adapter
        // A vertical drag reorders items through onItemMove, and a horizontal swipe removes an
        // item through onItemSwipe.
        val itemTouchHelperCallback = ItemTouchHelperCallback(
            onItemMove = adapter::onItemMove,
            onItemSwipe = adapter::onItemSwipe
        )
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.rvAdOrderList)
    }

    private fun initEditTextEvent() {
        binding.etAddSsp.setOnEditorActionListener { v, id, _ ->
            var returnValue = false
            // Only the Done action is consumed, by returning true. Any other IME action returns
            // false so the default handling runs.
            if (id == EditorInfo.IME_ACTION_DONE) {
                returnValue = true
                // Blank input adds nothing, but the field is still cleared and hidden.
                if (v.text.isNotBlank()) {
                    adapter.addItem(v.text.toString())
                    // addItem inserts at index 0, so the list scrolls to the top to show the new
                    // entry.
                    binding.rvAdOrderList.scrollToPosition(0)
                }
                binding.etAddSsp.apply {
                    hideKeyboard()
                    setText("")
                    gone()
                }
            }
            returnValue
        }
    }

    private fun initToolbar(@MenuRes id: Int) {
        binding.toolbar.inflateMenu(id)
    }

    protected open fun initToolbarMenuListener() {
        binding.toolbar.setOnMenuItemClickListener {
            // Without an attached context no action runs, and the click is reported as unhandled.
            return@setOnMenuItemClickListener context?.let { context ->
                when (it.itemId) {
                    R.id.action_init -> handleInitAction(context)
                    R.id.action_add -> handleAddAction(context)
                    R.id.action_test -> handleApplyAction(context)
                    else -> false }
            } ?: false
        }
    }

    /**
     * The subclass applies the current order, and then the dialog closes. The action returns true
     * to mark the click as handled.
     */
    protected open fun handleApplyAction(context: Context) = true.also {
        "광고 순서 변경".toDebugToast(context)
        adapter.updateAdOrderList()
        this.dismiss()
    }

    protected open fun handleInitAction(context: Context) = true.also {
        "초기화".toDebugToast(context)
        // The adapter is reloaded from a copy of the defaults, so later edits do not touch
        // defaultList.
        adapter.updateList(defaultList.deepCopy())
    }

    /**
     * This only reveals the input field. The item is actually added when Done is pressed.
     */
    protected open fun handleAddAction(context: Context) = true.also { binding.etAddSsp.visible() }
}
