/*
 * Shows the training list in a RecyclerView through ListAdapter, which compares each submitted
 * list with the previous one and rebinds only rows that changed. Rows are matched by trainingId
 * and treated as changed when the items are not equal. Each bind sets the card border for the
 * current item, loads either an animated action image or a rest image with Glide, and fills in the
 * title and duration text.
 */
package com.dalritix.cashhomt.feature.training.process.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.databinding.ItemCashHomtTrainingListBinding
import com.dalritix.cashhomt.feature.training.process.list.model.CashHomtTrainingListItem

/**
 * 운동 목록
 */
class CashHomtTrainingListAdapter : ListAdapter<CashHomtTrainingListItem, CashHomtTrainingListAdapter.CashHomtTrainingListViewHolder>(
    object : DiffUtil.ItemCallback<CashHomtTrainingListItem>() {
        override fun areItemsTheSame(
            oldItem: CashHomtTrainingListItem,
            newItem: CashHomtTrainingListItem
        ): Boolean {
            // Rows are identified by trainingId, so a new list with the same ids updates rows in
            // place instead of removing and inserting them.
            return oldItem.trainingId == newItem.trainingId
        }

        override fun areContentsTheSame(
            oldItem: CashHomtTrainingListItem,
            newItem: CashHomtTrainingListItem
        ): Boolean {
            // Compares with equals, so any field difference, such as isCurrent, leads to a rebind.
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashHomtTrainingListViewHolder {
        return CashHomtTrainingListViewHolder(
            ItemCashHomtTrainingListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: CashHomtTrainingListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CashHomtTrainingListViewHolder(private val binding: ItemCashHomtTrainingListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CashHomtTrainingListItem) {
            // The background is set on every bind because a recycled view would otherwise keep the
            // border of the row it showed before.
            binding.clParent.setBackgroundResource(
                if (item.isCurrent) {
                    R.drawable.cash_homt_shape_rect8_stroke_1111111
                } else {
                    R.drawable.cash_homt_shape_rect8_stroke_ececec
                }
            )

            // Rest entries, and entries whose image path is empty, show the static rest image
            // instead of a GIF.
            if (item.isRest || item.actionImagePath.isEmpty()) {
                Glide.with(itemView).load(R.drawable.img_detail_resttime).into(binding.ivActionImage)
            } else {
                Glide.with(itemView).asGif().load(item.actionImagePath).into(binding.ivActionImage)
            }



            binding.tvTitle.text = item.title
            // duration is the format argument of the string resource.
            binding.tvDuration.text = itemView.context.getString(R.string.cash_homt_training_list_duration, item.duration)
        }
    }
}
