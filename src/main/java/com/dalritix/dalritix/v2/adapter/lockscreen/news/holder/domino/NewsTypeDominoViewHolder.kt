/*
 * Hosts the domino stock row inside a news list. The shared DominoMyStockAdapter is attached once
 * at creation. Each bind resets the spacing decoration, wires the "more" button, shows or hides
 * the reward text, and finally refreshes the whole adapter. The adapter's list is assumed to be
 * set beforehand, because its setter does not notify.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener

class NewsTypeDominoViewHolder(
    private val binding: ListitemNewsTypeDominoBinding,
    private val adapter: DominoMyStockAdapter,
    private val dominoClickListener: DominoMyStockClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.rvDominoStock.adapter = adapter
    }

    private var itemDecoration: RecyclerView.ItemDecoration? = null
    fun bind(maxReceivablePoint: Int, pointReceivableCount: Int) {
        // RecyclerView adds up the offsets of every attached decoration. Removing the previous one
        // keeps gaps from growing each time the holder is rebound.
        itemDecoration?.let { binding.rvDominoStock.removeItemDecoration(it) }
        // Stock spacing and add-tile spacing both use 6dp, and the outer edges use 16dp.
        itemDecoration = DominoMyStockItemDecoration(
            Utils.dpToPx(DominoMyStockItemDecoration.DEFAULT_ITEM_SPACE_DP),       // stockItemSpacing
            Utils.dpToPx(DominoMyStockItemDecoration.DEFAULT_ITEM_SPACE_DP),       // addItemSpacing
            Utils.dpToPx(DominoMyStockItemDecoration.DEFAULT_HORIZONTAL_EDGE_SPACE_DP)          // horizontalPadding
        ).also {
            binding.rvDominoStock.addItemDecoration(it)
        }

        binding.llDominoMore.setOnClickListener {
            dominoClickListener?.onClickDominoMore()
        }

        // Both values must be positive. For example, a maximum of 500 with a count of 0 hides the
        // reward group.
        if (maxReceivablePoint > 0 && pointReceivableCount > 0) {
            binding.groupDominoReward.visibility = View.VISIBLE
            binding.tvDominoReceivable.text =
                Html.fromHtml(
                    String.format(
                        binding.root.context.getString(R.string.domino_my_stock_reward_text),
                        Utils.numberFormat(maxReceivablePoint)
                    ), Html.FROM_HTML_MODE_LEGACY
                )
        } else {
            binding.groupDominoReward.visibility = View.GONE
        }
        // A full refresh, because setMyStockItemList only swaps the list and does not notify the
        // adapter.
        adapter.notifyDataSetChanged()
    }
}
