/*
 * Compares goods items for the inner list's diffing, treating skeleton placeholders as never
 * matching.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.shop

import androidx.recyclerview.widget.DiffUtil

class HomeShopDiffUtil : DiffUtil.ItemCallback<HomeShopItem>() {

    override fun areItemsTheSame(oldItem: HomeShopItem, newItem: HomeShopItem): Boolean {
        // When the old item is a skeleton, no new item matches it, so loaded goods replace the
        // placeholders instead of being matched by id.
        return if (oldItem.isSkeleton) {
            false
        } else {
            oldItem.goodsId == newItem.goodsId
        }
    }

    override fun areContentsTheSame(oldItem: HomeShopItem, newItem: HomeShopItem): Boolean {
        // Uses data-class equality across all six fields.
        return oldItem == newItem
    }
}
