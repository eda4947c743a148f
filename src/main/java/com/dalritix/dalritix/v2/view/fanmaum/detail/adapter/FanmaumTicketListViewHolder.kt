/*
 * Fills one ticket row with the icon loaded by Glide, the total vote count, the price, and the
 * base count with an arrow only when bonus votes exist. A click reports the holder's adapter
 * position and leaves the ticket lookup to the adapter that created it.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.databinding.ListitemTicketBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo

class FanmaumTicketListViewHolder(
    private val context: Context,
    private val binding: ListitemTicketBinding,
    private val onClickTicketItem: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            onClickTicketItem.invoke(absoluteAdapterPosition)
        }
    }

    fun bindView(ticket: SellingTicketInfo) {
        // The original count is only shown when bonus votes are added
        if (ticket.additionalVotesCount > 0){
            binding.tvOriginTicket.text = Utils.numberFormat(ticket.votesCount)
            binding.tvOriginTicket.visibility = View.VISIBLE
            binding.ivArrow.visibility = View.VISIBLE
        }
        else{
            // Both branches set visibility because holders are recycled, so without this branch a
            // reused row could keep showing a previous ticket's base count.
            binding.tvOriginTicket.visibility = View.GONE
            binding.ivArrow.visibility = View.GONE
        }

        Glide.with(itemView.context)
            .load(ticket.imageUrl)
            .into(binding.ivTicketIcon)

        // The shown total includes bonus votes, so 100 votes plus 20 additional votes displays the
        // formatted value of 120.
        binding.tvExtraTicket.text = Utils.numberFormat(
            ticket.votesCount + ticket.additionalVotesCount
        )

        binding.tvCashPrice.text = Utils.convertCashFormat(context, ticket.price)
    }
}
