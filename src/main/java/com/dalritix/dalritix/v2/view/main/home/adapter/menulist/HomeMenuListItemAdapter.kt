/*
 * Binds each menu entry to a grid cell and reports taps by tag. Lists arrive through
 * ListAdapter.submitList and are diffed with HomeMenuItemDiffUtil. Each holder sets its click
 * listener once, at creation, and reports only a position, which the adapter turns into the tag of
 * the item at that position when the tap happens. Item ids come from tag hashes, so an entry keeps
 * its id wherever it moves in the list.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.menulist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemMainHomeMenuItemBinding
import com.dalritix.dalritix.v2.extension.isValidAbsoluteAdapterPosition

class HomeMenuListItemAdapter(
    private val onClickMenuItem: (tag: String) -> Unit,
) : ListAdapter<HomeMenuListItem, HomeMenuListItemAdapter.MenuListItemViewHolder>(
    HomeMenuItemDiffUtil(),
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuListItemViewHolder {
        val binding = ListitemMainHomeMenuItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MenuListItemViewHolder(binding) {
            // getItem is read at tap time, so the tag matches the list shown then, not the list
            // shown when the holder was created.
            onClickMenuItem(getItem(it).tag)
        }
    }

    override fun onBindViewHolder(holder: MenuListItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemId(position: Int): Long {
        // The same tag always gives the same id, so swapping the quiz entry for the live entry
        // changes the id at that position.
        return getItem(position).tag.hashCode().toLong()
    }

    class MenuListItemViewHolder(
        val binding: ListitemMainHomeMenuItemBinding,
        private val onClickItem: (position: Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.clHomeMenuItem.setOnClickListener {
                // The position is read at click time because a recycled or moved holder may show a
                // different entry than when the listener was set; taps are forwarded only if the
                // extension check accepts the position.
                val position = absoluteAdapterPosition
                if (position.isValidAbsoluteAdapterPosition()) {
                    onClickItem(position)
                }
            }
        }

        fun bind(menuListItem: HomeMenuListItem) {
            binding.run {
                ivHomeMenuIcon.setImageResource(menuListItem.iconResId)
                tvHomeMenuTitle.text = menuListItem.title

                // GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
                ivNewBadge.visibility = when (menuListItem.isNewBadgeVisible) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }
}
