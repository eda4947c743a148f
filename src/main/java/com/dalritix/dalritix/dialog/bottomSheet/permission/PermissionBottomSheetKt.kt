/*
 * Merges two PermissionItem values: the group always comes from the argument, and each other field
 * uses the argument's value unless it is null, falling back to the receiver's.
 */
@file:JvmName("PermissionBottomSheetKt")

package com.dalritix.dalritix.dialog.bottomSheet.permission

import com.dalritix.dalritix.model.PermissionItem

fun PermissionItem.map(newItem: PermissionItem): PermissionItem {
	return PermissionItem(
		group = newItem.group,
		iconId = newItem.iconId ?: iconId,
		title = newItem.title ?: title,
		description = newItem.description ?: description,
		isRequired = newItem.isRequired ?: isRequired
	)
}
