/*
 * Binds a header row of the option list by writing the title of the item at the given position
 * into tv_option_header.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.View
import android.widget.TextView
import com.navercorp.android.selective.livecommerceviewer.R

/**
 * 옵션 카테고리 제목을 표시하는 헤더 셀
 */
internal class ShoppingLiveViewerOptionHeaderViewHolder(view: View) : ShoppingLiveViewerOptionViewHolder(view) {
    override fun bind(holder: ShoppingLiveViewerOptionViewHolder, position: Int, items: List<ShoppingLiveViewerOptionItem>) {
        // An out-of-range position returns without changing the text.
        val item = items.getOrNull(position) ?: return
        val header = headerText
        val text = item.title
        header.setText(text)
    }

    /**
     * This is initialized during construction, before any bind call.
     */
    val headerText: TextView = view.findViewById(R.id.tv_option_header)
}
