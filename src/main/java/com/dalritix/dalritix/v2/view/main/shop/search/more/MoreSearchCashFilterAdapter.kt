/*
 * Shows price filter options as a list where the selected option is bold and black and the rest
 * are normal and gray. setDataList loads the options, and a tap reports the option and its index
 * to OnClickSearchListener. Tapping does not change the selection by itself; changeSelection moves
 * the highlight and rebinds only the rows that changed.
 */
package com.dalritix.dalritix.v2.view.main.shop.search.more

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMoreSearchCashFilterBinding
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter

class MoreSearchCashFilterAdapter(private val clickFilterListener: OnClickSearchListener) : RecyclerView.Adapter<MoreSearchCashFilterAdapter.MoreSearchPriceHolder>() {

    private var dataList = mutableListOf<MoreSearchFilter.CashFilter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreSearchPriceHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MoreSearchPriceHolder(ListitemMoreSearchCashFilterBinding.inflate(inflater, parent, false), clickFilterListener)
    }

    override fun onBindViewHolder(holder: MoreSearchPriceHolder, position: Int) {
        holder.bind(dataList, holder.bindingAdapterPosition)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the options in without notifying, so the caller must refresh the adapter.
     */
    fun setDataList(dataList: List<MoreSearchFilter.CashFilter>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * Flips the first selected option and the option at newIndex. For example, with option 2
     * selected, changeSelection(0) turns 2 off and 0 on and rebinds both. Passing the current
     * index does nothing, and an index outside the list only clears the old selection.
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

    class MoreSearchPriceHolder(private val binding: ListitemMoreSearchCashFilterBinding, private val clickFilterListener: OnClickSearchListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(dataList: List<MoreSearchFilter.CashFilter>, position: Int) {
            val data = dataList.getOrNull(position) ?: return
            binding.apply {
                // Styling comes only from isSelected, so rebinding after changeSelection is enough
                // to redraw.
                val typeFace = if (data.isSelected) Typeface.BOLD else Typeface.NORMAL
                val textColor = if (data.isSelected) R.color.c_000000 else R.color.c_999999
                tvCashFilterTitle.text = data.cashFilterName
                // The new typeface is built from the current one, so only its style changes.
                tvCashFilterTitle.setTypeface(Typeface.create(tvCashFilterTitle.typeface, typeFace))
                tvCashFilterTitle.setTextColor(tvCashFilterTitle.context.getColor(textColor))

                // The tap only reports the option; it does not change isSelected.
                tvCashFilterTitle.setOnClickListener {
                    clickFilterListener.onClickPriceFilter(data, position)
                }
            }
        }

    }
}
