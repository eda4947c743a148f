/*
 * Inflates one ticket row, fills in its counts and price from a ticket, and passes the ticket to
 * the adapter's listener when the row container is tapped. The ticket is stored on bind, so a
 * click reports the ticket currently shown.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.TicketProduct;

public class FanPlusTicketListViewHolder extends RecyclerView.ViewHolder {

    private TextView tvOriginTicket;

    private TextView tvExtraTicket;

    private TextView tvCashPrice;

    private ConstraintLayout clParent;

    private Context mContext;

    private FanPlusTicketListAdapter.OnClickTicketItemListener mOnClickTicketItemListener;

    private TicketProduct.Ticket mTicket;

    public FanPlusTicketListViewHolder(Context context, ViewGroup parent, FanPlusTicketListAdapter.OnClickTicketItemListener onClickTicketItemListener) {

        super(LayoutInflater.from(context).inflate(R.layout.listitem_ticket, parent, false));
        initView(itemView);
        mContext = context;
        mOnClickTicketItemListener = onClickTicketItemListener;
    }

    private void initView(View view) {

        tvOriginTicket = view.findViewById(R.id.tvOriginTicket);
        tvExtraTicket = view.findViewById(R.id.tvExtraTicket);
        tvCashPrice = view.findViewById(R.id.tvCashPrice);
        clParent = view.findViewById(R.id.clParent);
    }

    public void bindView(TicketProduct.Ticket ticket) {

        mTicket = ticket;

        // The original-count view appears only while the ticket reports that it is on sale;
        // otherwise it is GONE and takes no space. Visibility is set in both branches because a
        // recycled holder keeps the state of its previous row.
        if (ticket.isNowSale()) {
            tvOriginTicket.setText(Utils.numberFormat(ticket.getOriginCount()));
            tvOriginTicket.setVisibility(View.VISIBLE);
        } else {
            tvOriginTicket.setVisibility(View.GONE);
        }

        tvExtraTicket.setText(Utils.numberFormat(ticket.getSaleCount()));
        // The price is formatted by Utils.convertCashFormat, which needs the context kept from
        // construction.
        tvCashPrice.setText(Utils.convertCashFormat(mContext, ticket.getTotalPrice()));

        // Setting the listener again on each bind is harmless, because it reads mTicket at click
        // time.
        clParent.setOnClickListener(v -> onViewClicked());
    }

    public void onViewClicked() {

        mOnClickTicketItemListener.onClick(mTicket);
    }

}
