/*
 * Shows the foods selected in the activity-scoped DietSearchViewModel in a bottom sheet that opens
 * fully expanded. The list is edited on a copy held by ChosenFoodAdapter. Only the complete button
 * writes that copy back to the view model before dismissing; the handle just hides the sheet. The
 * dialog style is set in onCreate, the sheet behavior is set when the dialog shows, and the list
 * is built in onViewCreated.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetChoseFoodListBinding
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ChosenFoodListSheet: BindBottomSheet<BottomSheetChoseFoodListBinding>() {

    private val activityViewModel : DietSearchViewModel by activityViewModels()

    /**
     * These stay null until the dialog's show listener finds the sheet view, so the handle does
     * nothing before then.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private var bottomSheet: View? = null
    private var adapter: ChosenFoodAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        activityViewModel.sendFoodBottomSheetViewEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogTransparent);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast depends on the base class building a BottomSheetDialog.
        val dialog =  super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { v ->
            val view = dialog.findViewById<View>(com.dalritix.dalritix.R.id.design_bottom_sheet)
            if(view == null) {
                return@setOnShowListener
            }
            bottomSheet = view

            behavior = BottomSheetBehavior.from(view)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsing skipped, hiding the sheet from the expanded state goes straight to
            // hidden.
            behavior?.skipCollapsed = true
        }

        return dialog
    }

    private fun initView() = with(binding){
        rv.adapter = ChosenFoodAdapter().apply {
            // A copy is passed, so edits made in the sheet leave the view model's selection
            // unchanged until completion.
            setItems(activityViewModel.selectedFoods.value.toMutableList())
            adapter = this
        }

        clHandle.setOnClickListener {
            // Hiding from the handle does not send the edited list to the view model.
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        tvComplete.setOnClickListener {
            adapter?.items?.let {
                activityViewModel.updateChosenFoodList(it)
            }
            dismiss()
        }
    }

    override val layoutId = R.layout.bottom_sheet_chose_food_list

    companion object {
        const val TAG = "ChosenFoodListSheet"
        fun newInstance(bundle: Bundle = bundleOf()): ChosenFoodListSheet {
            return ChosenFoodListSheet().apply { arguments = bundle }
        }
    }
}
