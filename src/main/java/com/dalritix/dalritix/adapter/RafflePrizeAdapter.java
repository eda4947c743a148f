/*
 * Shows raffle prizes in a RecyclerView through the two RafflePrizeAdapterContract roles: setList
 * supplies the data, setOnClickListener supplies the tap handler, and notifyAdapter redraws every
 * row. Each view holder receives the context, the parent and the current listener when it is
 * created.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.adapter.contract.RafflePrizeAdapterContract;
import com.dalritix.dalritix.adapter.viewHolder.RafflePrizeViewHolder;
import com.dalritix.dalritix.listener.OnRafflePrizeItemClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.RafflePrize;

import java.util.ArrayList;

public class RafflePrizeAdapter extends RecyclerView.Adapter<RafflePrizeViewHolder> implements
        RafflePrizeAdapterContract.View,
        RafflePrizeAdapterContract.Model {

    /**
     * The list is set by setList and read by position when rows are bound.
     */
    private ArrayList<RafflePrize.Result> mRaffleList;

    private OnRafflePrizeItemClickListener mOnRafflePrizeItemClickListener;
    private Context mContext;

    public RafflePrizeAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RafflePrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder inflates its own row. The listener is captured here, so a later
        // setOnClickListener reaches only holders created afterwards.
        return new RafflePrizeViewHolder(mContext, parent, mOnRafflePrizeItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RafflePrizeViewHolder holder, int position) {
        holder.bind(mRaffleList.get(position));
    }

    @Override
    public int getItemCount() { return ListUtil.size(mRaffleList); }

    @Override
    public void setOnClickListener(OnRafflePrizeItemClickListener onRaffleItemClickListener) {
        this.mOnRafflePrizeItemClickListener = onRaffleItemClickListener;
    }

    @Override
    public void notifyAdapter() { this.notifyDataSetChanged(); }

    @Override
    public void setList(ArrayList<RafflePrize.Result> overlayLive) {
        // This only stores the reference, and nothing redraws until notifyAdapter is called.
        this.mRaffleList = overlayLive;
    }
}
