/*
 * Shows BottomMenuInfo entries in one of two row layouts and reports the type of the tapped entry
 * to a single listener. getItemViewType picks the layout by whether an entry has content,
 * createBaseViewHolder inflates the matching layout, and onBindViewHolder passes the entry to that
 * holder's binder. setList and setClickListener have to be called before rows are bound and
 * tapped, since the list starts empty and the listener is lateinit.
 */
package com.dalritix.dalritix.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseAdapter
import com.dalritix.dalritix.databinding.DialogBottomMenuContentBinding
import com.dalritix.dalritix.databinding.DialogBottomMenuItemBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.model.BottomMenuInfo

class BottomMenuDialogAdapter : BaseAdapter() {
    enum class Type {
        TYPE_MENU,
        TYPE_CONTENT,
    }

    interface OnMenuItemClickListener {
        fun onListClick(type: Int)
    }

    private var list: ArrayList<BottomMenuInfo> = arrayListOf()
    private lateinit var menuItemClickListener: OnMenuItemClickListener

    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the TYPE_MENU ordinal gets the content layout.
        return if (viewType == Type.TYPE_MENU.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_bottom_menu_item, parent, false)
            MenuViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_bottom_menu_content, parent, false)
            ContentViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuViewHolder) {
            holder.onBindView(list[position])
        } else if (holder is ContentViewHolder) {
            holder.onBindView(list[position])
        }
    }

    /**
     * Entries with null or empty content use TYPE_MENU (ordinal 0); for example, content "Details"
     * gives TYPE_CONTENT (ordinal 1).
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].content.isNullOrEmpty()) {
            Type.TYPE_MENU.ordinal
        } else {
            Type.TYPE_CONTENT.ordinal
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the caller's list reference instead of a copy and redraws every row.
     */
    override fun setList(list: ArrayList<*>) {
        this.list = list as ArrayList<BottomMenuInfo>
        notifyDataSetChanged()
    }

    /**
     * Throws ClassCastException unless the listener implements this adapter's
     * OnMenuItemClickListener, as BottomMenuDialog does.
     */
    override fun setClickListener(listener: Any) {
        this.menuItemClickListener = listener as OnMenuItemClickListener
    }

    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DialogBottomMenuItemBinding.bind(itemView)
        fun onBindView(info: BottomMenuInfo) {
            binding.run {
                tvDialogBottomMenu.text = info.title
                // Both branches set visibility because holders are recycled; without the visible()
                // call, a row reused after an entry with no image would keep its icon hidden.
                if (info.image == null) {
                    ivDialogBottomMenu.gone()
                } else {
                    ivDialogBottomMenu.visible()
                    ivDialogBottomMenu.setImageResource(info.image!!)
                }
                // Set on every bind so a click reports the type of the entry shown now, not of one
                // the holder displayed earlier.
                llDialogBottomMenu.setOnClickListener {
                    menuItemClickListener.onListClick(info.type)
                }
            }
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DialogBottomMenuContentBinding.bind(itemView)
        /**
         * Same binding as MenuViewHolder, plus the content text that marks this row type.
         */
        fun onBindView(info: BottomMenuInfo) {
            binding.run {
                tvDialogBottomMenu.text = info.title
                tvDialogBottomContent.text = info.content
                if (info.image == null) {
                    ivDialogBottomMenu.gone()
                } else {
                    ivDialogBottomMenu.visible()
                    ivDialogBottomMenu.setImageResource(info.image!!)
                }
                llDialogBottomMenu.setOnClickListener {
                    menuItemClickListener.onListClick(info.type)
                }
            }
        }
    }
}
