/*
 * Shows a list of strings as rows built from listitem_friend_menu, with each row's text set from
 * the item at its position.
 */
package com.dalritix.dalritix.view.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalritix.dalritix.R

class MenuListAdapter internal constructor(items: List<String>, context: Context) :
    ArrayAdapter<String>(context, R.layout.listitem_friend_menu, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val listViewHolder: MenuListViewHolder
        val itemView: View

        // A new row is inflated and its holder stored in the tag. A recycled row reuses the holder
        // from its tag, so the view lookup runs once per row view.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.listitem_friend_menu, null)
            listViewHolder = MenuListViewHolder(itemView)
            itemView.tag = listViewHolder

        } else {
            itemView = convertView
            // The cast holds because every row this adapter creates carries a MenuListViewHolder
            // tag.
            listViewHolder = convertView.tag as MenuListViewHolder
        }

        listViewHolder.title.text = getItem(position)

        return itemView
    }


    /**
     * Caches the row's title TextView so getView does not search the row again.
     */
    inner class MenuListViewHolder internal constructor(view: View) {
        val title: TextView

        init {

            title = view.findViewById(R.id.tv_friend_menu)

        }
    }
}
