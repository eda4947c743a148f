/*
 * Immutable value for one menu entry: tag, title, icon resource and badge flag.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.menulist

data class HomeMenuListItem(
    val tag: String,
    val title: String,
    val iconResId: Int,
    val isNewBadgeVisible: Boolean = false,
)
