/*
 * Lists ticket products in a RecyclerView and sends taps on a row to a callback given at
 * construction. setList replaces the backing list and refreshes the whole view in one step. Every
 * holder gets the same context and listener.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.TicketProduct;

import java.util.ArrayList;

public class FanPlusTicketListAdapter extends RecyclerView.Adapter<FanPlusTicketListViewHolder> {

    private Context mContext;

    private OnClickTicketItemListener onClickTicketItemListener;

    private ArrayList<TicketProduct.Ticket> mTicketList;

    public FanPlusTicketListAdapter(Context context, OnClickTicketItemListener listener) {
        mContext = context;
        onClickTicketItemListener = listener;
    }

    @NonNull
    @Override
    public FanPlusTicketListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new FanPlusTicketListViewHolder(mContext, parent, onClickTicketItemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FanPlusTicketListViewHolder holder, int position) {

        holder.bindView(mTicketList.get(position));
    }

    @Override
    public int getItemCount() {

        return ListUtil.size(mTicketList);
    }

    public void setList(ArrayList<TicketProduct.Ticket> ticketList) {

        // The list is kept by reference, so changes the caller makes to it later only appear after
        // another refresh.
        mTicketList = ticketList;
        notifyDataSetChanged();
    }


    /**
     * Receives the ticket bound to the row that was tapped.
     */
    public interface OnClickTicketItemListener {
        void onClick(TicketProduct.Ticket ticket);
    }
}
