/*
 * Adapts a list of cashback programs to rows, and shows placeholder skeleton rows while the list
 * is empty. The view type and the item count both depend on whether the whole current list is
 * empty, not on the position. Skeleton holders animate only while attached to the window. Real
 * rows are bound from currentList.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dalritix.dalritix.databinding.ListitemFairyCashbackInfoBinding
import com.dalritix.dalritix.databinding.ListitemFairyCashbackInfoSkeletonBinding
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.viewholder.CashBackListViewHolder
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.viewholder.CashbackListSkeletonViewHolder

/**
 * FairyCashbackListDiffUtil decides which programs count as the same item when a new list is
 * submitted.
 */
class FairyCashbackListAdapter : ListAdapter<CashbackProgram, ViewHolder>(FairyCashbackListDiffUtil()) {

    companion object {
        // skeleton 횟수
        private const val SKELETON_COUNT = 3

        // Item type
        private const val TYPE_CASHBACK_ITEM = 100
        /**
         * These two values are the only view types; any type other than TYPE_CASHBACK_ITEM gets a
         * skeleton holder.
         */
        private const val TYPE_CASHBACK_ITEM_SKELETON = 101
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_CASHBACK_ITEM) {
            val binding = ListitemFairyCashbackInfoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            CashBackListViewHolder(binding)
        } else {
            val binding = ListitemFairyCashbackInfoSkeletonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            CashbackListSkeletonViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row has the same type at any moment: all real, or all skeleton.
        return if (currentList.isNotEmpty()) TYPE_CASHBACK_ITEM else TYPE_CASHBACK_ITEM_SKELETON
    }

    override fun getItemCount(): Int {
        // An empty list reports 3 skeleton rows, and a list of 5 programs reports 5 rows.
        return if (currentList.isEmpty()) SKELETON_COUNT else currentList.size
    }

    override fun onCurrentListChanged(previousList: MutableList<CashbackProgram>, currentList: MutableList<CashbackProgram>) {
        // The differ's notices leave out the skeleton rows, so a change from or to an empty list
        // redraws every row.
        if (previousList.isEmpty() || currentList.isEmpty()) notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder) {
            is CashBackListViewHolder -> {
                // Skeleton holders are skipped because they have no data to bind.
                holder.bind(currentList.getOrNull(position))
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when(holder) {
            is CashbackListSkeletonViewHolder -> {
                // The animation starts only on attach and stops on detach, so skeleton rows that
                // scroll off or are recycled stop animating.
                holder.startSkeletonAnimation()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when(holder) {
            is CashbackListSkeletonViewHolder -> {
                holder.stopSkeletonAnimation()
            }
        }
    }

}
