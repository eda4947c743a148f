/*
 * Feeds PermissionItem rows into the sheet's RecyclerView, binding each one through
 * PermissionBottomSheetHolder. The constructor copies the given list, so later changes to the
 * caller's list do not show.
 */
package com.dalritix.dalritix.dialog.bottomSheet.permission

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemPermissionBottomSheetBinding
import com.dalritix.dalritix.model.PermissionItem

class PermissionBottomSheetAdapter(
	itemList: List<PermissionItem>
) : BaseRecyclerViewAdapter<PermissionItem, RecyclerView.ViewHolder>(itemList.toMutableList()) {

	override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
		// Every holder comes from onCreateViewHolder, so this branch always matches; getItem's
		// result goes straight to initData, which accepts null.
		when (holder) {
			is PermissionBottomSheetHolder -> holder.initData(getItem(position))
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val itemBinding = ListitemPermissionBottomSheetBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false
		)
		return PermissionBottomSheetHolder(itemBinding)
	}
}
