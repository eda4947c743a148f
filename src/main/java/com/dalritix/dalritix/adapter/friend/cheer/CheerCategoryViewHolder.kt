/*
 * Binds one category label and styles it bold and dark when its position matches the adapter's
 * clickPosition, or normal and grey otherwise.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import kotlinx.android.synthetic.main.listitem_friend_cheer_category.view.*

class CheerCategoryViewHolder(
        private var holderView: View,
        private var onItemClickListener: OnItemClickListener,
        private val adapter: CheerCategoryAdapter): RecyclerView.ViewHolder(holderView) {

    fun bind(data: String) {
        holderView.tv_cheer_category.text = data
        // Every row is rebound after a click, so this comparison is what moves the highlight off
        // the old tab.
        if(adapter.clickPosition == adapterPosition) {
            holderView.tv_cheer_category.setTypeface(holderView.tv_cheer_category.typeface, Typeface.BOLD)
            holderView.tv_cheer_category.setTextColor(DalriTixApp.color(R.color.c_5e5050))
        } else {
            // Passing null instead of the current typeface resets to the default family, so a row
            // that was bold is not left bold.
            holderView.tv_cheer_category.setTypeface(null, Typeface.NORMAL)
            holderView.tv_cheer_category.setTextColor(DalriTixApp.color(R.color.c_999999))
        }

        holderView.setOnClickListener {
            // The index is stored before the callback and the rebind, so both already see the new
            // selection.
            adapter.clickPosition = adapterPosition
            onItemClickListener.onClickItem(data)
            adapter.notifyAdapter()
        }
    }

    interface OnItemClickListener {
        fun onClickItem(category: String)
    }
}
