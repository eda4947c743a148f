/*
 * Adapts a fixed list of categories to checkbox rows and ticks the row whose position equals
 * selectedIdx. Each tap flips that row's checkbox and reports the category. The adapter keeps no
 * record of the new choice, so other rows stay as they were bound.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemFairyCategoryListBinding
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity

class FairyCategoryListAdapter(
    private val selectedIdx: Int,
    private val categories: List<FairyMainActivity.Category>,
    private val categoryClickListener: ((FairyMainActivity.Category) -> Unit)? = null,
) : RecyclerView.Adapter<FairyCategoryListAdapter.CategoryListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryListViewHolder {
        val binding =
            ListitemFairyCategoryListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
        return CategoryListViewHolder(binding)
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryListViewHolder, position: Int) {
        // Selection goes by position, so selectedIdx must follow the order of categories. With
        // selectedIdx 2 only the third row starts ticked, and an index outside the list ticks
        // none.
        holder.bind(categories.getOrNull(position), position == selectedIdx)
    }

    inner class CategoryListViewHolder(
        private val bind: ListitemFairyCategoryListBinding,
    ) : RecyclerView.ViewHolder(bind.root) {

        fun bind(item: FairyMainActivity.Category?, isChecked: Boolean) {
            item?.let {
                bind.category = it
                bind.cbPrivacyPolicy.isChecked = isChecked
                bind.executePendingBindings()

                bind.root.apply {
                    // The listener is set again on every bind and captures this row's item, so a
                    // recycled holder reports the category it currently shows.
                    setOnClickListener {
                        bind.cbPrivacyPolicy.isChecked = !bind.cbPrivacyPolicy.isChecked
                        categoryClickListener?.invoke(item)
                    }
                }
            }
        }
    }
}
