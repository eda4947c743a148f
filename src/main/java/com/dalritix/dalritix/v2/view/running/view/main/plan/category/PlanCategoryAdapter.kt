/*
 * Shows a fixed row of four run plan category chips and keeps track of which one is selected. The
 * adapter passes itself to every holder as the click listener, so each tap goes through
 * onClickCategory first. That method records the new position, forwards the change to the outside
 * listener, and rebinds every row. Each row then restyles itself by comparing its own position
 * with the stored selection.
 */
package com.dalritix.dalritix.v2.view.running.view.main.plan.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemPlanCategoryItemBinding
import com.dalritix.dalritix.v2.view.running.model.PlanCategoryItem

class PlanCategoryAdapter(
    clickCategoryListener: OnClickCategoryListener
): RecyclerView.Adapter<PlanCategoryAdapter.PlanCategoryHolder>(), OnClickCategoryListener {

    /**
     * Each item holds the icon for the selected state, the icon for the unselected state, a title
     * and a tap value. The tap value is passed on unchanged when the chip is clicked.
     */
    private val categories = listOf(
        PlanCategoryItem(R.drawable.rc_ic_tag_all_w, R.drawable.rc_ic_tag_all, "전체 러닝", 0),
        PlanCategoryItem(R.drawable.rc_ic_tag_stage_w, R.drawable.rc_ic_tag_stage, "단계 러닝", 1),
        PlanCategoryItem(R.drawable.rc_ic_tag_goal_w, R.drawable.rc_ic_tag_goal, "목적 러닝", 2),
        PlanCategoryItem(R.drawable.rc_ic_tag_time_w, R.drawable.rc_ic_tag_time, "시간 러닝", 3)
    )

    /**
     * Starts at 0, so the first chip is shown as selected before any tap.
     */
    private var currentPosition = 0

    private var clickCategoryListener: OnClickCategoryListener? = clickCategoryListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanCategoryHolder {
        val binding = ListitemPlanCategoryItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        // Holders call back into this adapter, not the outer listener, so that the selection is
        // updated before the change is forwarded.
        return PlanCategoryHolder(binding, this)
    }

    override fun onBindViewHolder(holder: PlanCategoryHolder, position: Int) {
        holder.onBind(categories, position, currentPosition)
    }

    /**
     * Tapping the chip that is already selected does nothing. For example, with 0 selected,
     * tapping position 2 forwards (2, tap 2) and redraws; tapping 2 again is ignored.
     */
    override fun onClickCategory(currentPosition: Int, tab: Int) {
        val prevPosition = this.currentPosition
        this.currentPosition = currentPosition

        if (prevPosition != currentPosition) {
            clickCategoryListener?.onClickCategory(currentPosition, tab)
            // Rebinding every row is needed because two rows change style: the old selection and
            // the new one.
            notifyDataSetChanged()
        }
    }

    /**
     * This is a hard-coded count that matches the size of categories. Any extra row would hit the
     * getOrNull guard in onBind and stay unbound.
     */
    override fun getItemCount(): Int = 4

    class PlanCategoryHolder(
        private val binding: ListitemPlanCategoryItemBinding,
        private val clickCategoryListener: OnClickCategoryListener?
    ): RecyclerView.ViewHolder(binding.root) {

        fun onBind(categories: List<PlanCategoryItem>, position: Int, currentPosition: Int) {
            val item = categories.getOrNull(position) ?: return
            val isCurrent = (position == currentPosition)

            // The position is captured when the row is bound; the full rebind after each selection
            // change refreshes it.
            binding.clCategory.setOnClickListener { clickCategoryListener?.onClickCategory(position, item.tap) }
            binding.clCategory.setBackgroundResource(
                if (isCurrent) R.drawable.shape_rect22_111111
                else R.drawable.shape_rect22_f7f7f7
            )
            binding.ivCategoryIcon.setBackgroundResource(
                if (isCurrent) item.onIconRes else item.offIconRes
            )
            binding.tvCategoryTitle.setTextColor(
                DalriTixApp.color(if (isCurrent) R.color.c_ffffff else R.color.c_454545)
            )
            binding.tvCategoryTitle.text = item.categoryTitle

        }
    }
}
