/*
 * Shows a horizontal row of category tabs and keeps track of which one is highlighted. The
 * selected index lives in clickPosition. setList and resetClickPosition write it, and each
 * CheerCategoryViewHolder reads it when it binds and overwrites it when tapped. Any change to the
 * index then triggers a full rebind, so only one tab stays highlighted.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.friend.FriendBaseAdapterContract
import com.dalritix.dalritix.util.Utils

class CheerCategoryAdapter(var onItemClickListener: CheerCategoryViewHolder.OnItemClickListener)
    : RecyclerView.Adapter<CheerCategoryViewHolder>(), FriendBaseAdapterContract.Model, FriendBaseAdapterContract.View {

    /**
     * Index of the highlighted tab; holders compare their adapterPosition against it in bind and
     * set it on click.
     */
    var clickPosition = 0
    private val list = arrayListOf<String>()
    /**
     * Minimum tab width in pixels; tabs are stretched only when all of them fit at this width.
     */
    private var viewWidthMin = Utils.dpToPx(90)
    private var viewHeight = Utils.dpToPx(44)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CheerCategoryViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.listitem_friend_cheer_category, viewGroup, false)
        // If the parent is wider than the minimum times the tab count, each tab gets an equal
        // share of the width. For example, a 1000 px parent with 4 tabs and a 180 px minimum gives
        // 720 < 1000, so each tab is 250 px wide. Otherwise the inflated layout size is kept.
        // Division by list.size is reached only when there are items.
        if (viewGroup.measuredWidth > viewWidthMin * list.size) {
            view.layoutParams = LinearLayout.LayoutParams(viewGroup.measuredWidth / list.size, viewHeight)
        }
        return CheerCategoryViewHolder(view, onItemClickListener, this)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CheerCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun setList(list: ArrayList<*>?) {
        // Appends to the existing categories rather than replacing them.
        this.list.addAll(list as ArrayList<String>)
        // Moves the highlight back to the first tab and rebinds every row.
        resetClickPosition(0)
    }

    fun resetClickPosition(position: Int){
        clickPosition = position
        notifyAdapter()
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }
}
