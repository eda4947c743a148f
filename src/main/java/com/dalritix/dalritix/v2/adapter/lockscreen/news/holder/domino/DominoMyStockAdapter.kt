/*
 * Shows a horizontal list of three row kinds: stock items, an "add" tile and skeleton
 * placeholders. The row kind comes from each model's type value. The list is set from outside
 * through setMyStockItemList, which only swaps the reference. The owner must call a notify method
 * afterwards; NewsTypeDominoViewHolder calls notifyDataSetChanged in its bind. Each holder is
 * bound only when the model at its position is the matching subclass.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemHomeMystockSkeletonBinding
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoItemAddBinding
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoItemStockBinding
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener

class DominoMyStockAdapter(
    private val dominoClickListener: DominoMyStockClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is replaced wholesale, never mutated in place. Every count, type and bind reads
     * whichever list is current.
     */
    private var stockItemList = listOf<DominoMyStockItemUiModel>()

    fun getStockItemList() = stockItemList

    fun setMyStockItemList(stockList: List<DominoMyStockItemUiModel>) {
        stockItemList = stockList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 1000 creates a stock holder and 2000 an add holder. Any other type value falls through
        // to the skeleton holder.
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            // stock item
            1000 -> {
                val binding = ListitemNewsTypeDominoItemStockBinding.inflate(inflater, parent, false)
                DominoMyStockItemViewHolder(binding, dominoClickListener)
            }

            // add item
            2000 -> {
                val binding = ListitemNewsTypeDominoItemAddBinding.inflate(inflater, parent, false)
                DominoMyStockAddItemViewHolder(binding, dominoClickListener)
            }

            else -> {
                val binding = ListitemHomeMystockSkeletonBinding.inflate(inflater, parent, false)
                DominoMyStockSkeletonViewHolder(binding)
            }
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if the position is beyond the current list. This can happen if the list shrinks
        // without a notify.
        return stockItemList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DominoMyStockItemViewHolder -> {
                // If a model's type does not match its subclass, the cast yields null. Nothing is
                // bound, and the holder keeps whatever it showed before.
                val item = stockItemList.getOrNull(position) as? DominoMyStockItemUiModel.StockItem
                if (item != null) holder.bind(item)
            }

            is DominoMyStockAddItemViewHolder -> {
                val item = stockItemList.getOrNull(position) as? DominoMyStockItemUiModel.AddItem
                if (item != null) holder.bind(item)
            }

            is DominoMyStockSkeletonViewHolder -> {
                if (stockItemList.getOrNull(position) is DominoMyStockItemUiModel.SkeletonItem) {
                    holder.bind()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return stockItemList.size
    }
}
