/*
 * Binds one PermissionItem to a list row: its icon, title, description and a required-or-optional
 * label.
 */
package com.dalritix.dalritix.dialog.bottomSheet.permission

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemPermissionBottomSheetBinding
import com.dalritix.dalritix.model.PermissionItem

class PermissionBottomSheetHolder(
	val binding: ListitemPermissionBottomSheetBinding
) : RecyclerView.ViewHolder(binding.root) {

	fun initData(item: PermissionItem?) {
		// A null item binds nothing, and each null field leaves its view unchanged, so a recycled
		// row keeps the previous item's value for that field.
		item?.also { bindItem ->
			bindItem.iconId?.also {
				binding.ivIcon.setImageResource(it)
			}
			bindItem.title?.also {
				binding.tvPermissionTitle.text = it
			}
			bindItem.description?.also {
				binding.tvPermissionDesc.text = it
			}
			bindItem.isRequired?.also {
				// true shows the required label and false the select label; null leaves the
				// current text.
				binding.tvPermissionRequired.text = if (it) {
					binding.tvPermissionRequired.context.getString(R.string.bottom_sheet_permission_required)
				} else {
					binding.tvPermissionRequired.context.getString(R.string.bottom_sheet_permission_select)
				}
			}
		}
	}
}
