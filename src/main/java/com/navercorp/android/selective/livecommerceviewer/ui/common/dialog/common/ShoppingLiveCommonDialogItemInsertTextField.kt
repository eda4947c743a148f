/*
 * Shows a reason input box with a live length counter. initViews binds the layout and registers a
 * watcher that acts only after each edit, rewriting the counter label as the current character
 * count followed by a suffix string resource. The entered text is not stored or exposed by this
 * type.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

class ShoppingLiveCommonDialogItemInsertTextField:
    IShoppingLiveCommonDialogItemInsert {
    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_insert_text_field_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding = LayoutDialogCommonInsertTextFieldShoppingLiveViewerBinding.bind(rootView)
        binding.reasonEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // For example, five typed characters show "5" directly followed by the suffix, and
                // a null Editable counts as 0.
                binding.reasonLengthText.text = String.format(
                    "%d%s",
                    s?.length ?: 0,
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_report_dialog_user_reason_string_length)
                )
            }
        })
    }
}
