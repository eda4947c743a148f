/*
 * Lists category filters and marks the chosen one in bold black text, with the others in normal
 * gray. Options arrive through setDataList, a tap on a title sends the category and its index to
 * OnClickSearchListener, and changeSelection moves the highlight from the first selected category
 * to a new index. It notifies only those two rows, so the others are not rebound.
 */
package com.dalritix.dalritix.v2.view.main.shop.search.more

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMoreSearchCategoryBinding
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter

class MoreSearchCategoryAdapter(private val clickFilterListener: OnClickSearchListener) : RecyclerView.Adapter<MoreSearchCategoryAdapter.MoreSearchCategoryHolder>() {

    private var dataList = mutableListOf<MoreSearchFilter.CategoryFilter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreSearchCategoryHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MoreSearchCategoryHolder(ListitemMoreSearchCategoryBinding.inflate(inflater, parent, false), clickFilterListener)
    }

    override fun onBindViewHolder(holder: MoreSearchCategoryHolder, position: Int) {
        holder.bind(dataList, holder.bindingAdapterPosition)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Replaces the categories but does not notify, so the caller must refresh the list.
     */
    fun setDataList(dataList: List<MoreSearchFilter.CategoryFilter>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * Only the first selected category is turned off. For example, with index 1 selected,
     * changeSelection(3) flips 1 to false and 3 to true. The same index is a no-op, and -1 just
     * clears the selection.
     */
    fun changeSelection(newIndex: Int) {
        val oldIndex = dataList.indexOfFirst { it.isSelected }
        if (oldIndex == newIndex) return
        if (oldIndex in dataList.indices && oldIndex >= 0) {
            dataList[oldIndex].isSelected = !dataList[oldIndex].isSelected
            notifyItemChanged(oldIndex)
        }
        if (newIndex in dataList.indices && newIndex >= 0) {
            dataList[newIndex].isSelected = !dataList[newIndex].isSelected
            notifyItemChanged(newIndex)
        }
    }

    class MoreSearchCategoryHolder(private val binding: ListitemMoreSearchCategoryBinding, private val clickFilterListener: OnClickSearchListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(dataList: List<MoreSearchFilter.CategoryFilter>, position: Int) {
            val data = dataList.getOrNull(position) ?: return
            binding.apply {
                // Bold and black only when selected; every other row is normal and gray.
                val typeFace = if (data.isSelected) Typeface.BOLD else Typeface.NORMAL
                val textColor = if (data.isSelected) R.color.c_000000 else R.color.c_999999
                tvCategoryTitle.text = data.title
                tvCategoryTitle.typeface = Typeface.create(tvCategoryTitle.typeface, typeFace)
                tvCategoryTitle.setTextColor(tvCategoryTitle.context.getColor(textColor))

                // Reporting a tap leaves the selection unchanged until changeSelection is called.
                tvCategoryTitle.setOnClickListener {
                    clickFilterListener.onClickCategory(data, position)
                }
            }
        }

    }
}
