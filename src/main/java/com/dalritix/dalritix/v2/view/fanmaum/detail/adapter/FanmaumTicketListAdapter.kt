/*
 * Shows a list of SellingTicketInfo rows in a RecyclerView and turns a row click into a callback
 * that receives that row's ticket. The holder reports only the clicked position. The lambda given
 * at creation looks the ticket up in mTicketList when the click happens, so a click resolves
 * against whatever list setList last stored.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemTicketBinding
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo

class FanmaumTicketListAdapter(
    private val mContext: Context,
    private val onClickTicketItem: (SellingTicketInfo) -> Unit
) : RecyclerView.Adapter<FanmaumTicketListViewHolder>() {

    private var mTicketList: List<SellingTicketInfo> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FanmaumTicketListViewHolder {
        val itemBinding = ListitemTicketBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The position is resolved when the click happens, not when the row is bound, so clicks
        // made after setList read the new list.
        return FanmaumTicketListViewHolder(mContext, itemBinding) {
            val ticket = mTicketList[it]
            onClickTicketItem.invoke(ticket)
        }
    }

    override fun onBindViewHolder(holder: FanmaumTicketListViewHolder, position: Int) {
        val ticket = mTicketList[position]
        holder.bindView(ticket)
    }

    override fun getItemCount(): Int {
        return mTicketList.size
    }

    fun setList(tickets: List<SellingTicketInfo>) {
        mTicketList = tickets

        // Every row is redrawn, because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
