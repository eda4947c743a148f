/*
 * Shows every Category value as a list in a bottom sheet, marks the one at the given index, and
 * hands the tapped category to a callback before closing. newInstance sets the index and the
 * callback as plain fields. onCreate then applies the transparent style, and onViewCreated builds
 * the list adapter from those fields.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.category

import android.os.Bundle
import android.view.View

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetFairyCategoryBinding
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity

class FairyCategoryBottomSheet: BindBottomSheet<BottomSheetFairyCategoryBinding>() {

    private var selectedIdx = 0
    private var clickListener: ((FairyMainActivity.Category) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback lives only in a field, not in the fragment arguments. An instance recreated
        // by the system therefore has none, and it closes itself rather than show a list whose
        // taps would do nothing.
        if (clickListener == null) {
            dismiss()
        }
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTransparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        initCategoryList()
    }

    private fun initCategoryList() {
        binding.rvCategoryList.run {
            adapter = FairyCategoryListAdapter(
                selectedIdx,
                FairyMainActivity.Category.values().toList()
            ) {
                clickListener?.invoke(it)
                dismiss()
            }
            setHasFixedSize(true)
        }
    }

    override val layoutId: Int = R.layout.bottom_sheet_fairy_category

    companion object {

        @JvmStatic
        fun newInstance(
            selectedIdx: Int,
            clickListener: ((FairyMainActivity.Category) -> Unit)
        ): FairyCategoryBottomSheet =
            FairyCategoryBottomSheet().apply {
                this.selectedIdx = selectedIdx
                this.clickListener = clickListener
            }
    }
}
