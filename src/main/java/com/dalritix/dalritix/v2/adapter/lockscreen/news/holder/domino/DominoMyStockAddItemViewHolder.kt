/*
 * Tile at the end of the stock list. It always forwards a tap as an "add" event, and its label
 * depends on whether a reward is on offer.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoItemAddBinding
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener

class DominoMyStockAddItemViewHolder(
    private val binding: ListitemNewsTypeDominoItemAddBinding,
    private val dominoClickListener: DominoMyStockClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set once at creation, because the click carries no item data.
     */
    init {
        binding.root.setOnClickListener {
            dominoClickListener?.onClickDominoAdd()
        }
    }

    fun bind(item: DominoMyStockItemUiModel.AddItem) {
        // With a reward, the text shows the amount and the cash badge. Without one, the text asks
        // the user to register, and INVISIBLE keeps the badge's space so the layout does not
        // shift.
        if(item.isPointReceivable) {
            binding.tvDominoRewardCash.text = binding.root.context.getString(R.string.domino_my_stock_reward_cash, item.reward.toString())
            binding.ivCashBadge.visibility = View.VISIBLE
        } else {
            binding.tvDominoRewardCash.text = binding.root.context.getString(R.string.domino_my_stock_register_stock)
            binding.ivCashBadge.visibility = View.INVISIBLE
        }
    }
}
