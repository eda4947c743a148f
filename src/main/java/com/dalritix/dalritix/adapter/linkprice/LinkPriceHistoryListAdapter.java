/*
 * Shows a list of reward records in a RecyclerView. setList stores the list and redraws every row.
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands the reward at
 * that position to the holder to fill in.
 */
package com.dalritix.dalritix.adapter.linkprice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.BaseAdapterContract;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.LinkPriceHistory;

import java.util.ArrayList;

public class LinkPriceHistoryListAdapter extends RecyclerView.Adapter<LinkPriceHistoryListViewHolder>
        implements BaseAdapterContract.Model, BaseAdapterContract.View {

    /**
     * Holds the reference passed to setList, without copying it. It stays null until setList is
     * first called.
     */
    private ArrayList<LinkPriceHistory.Reward> mRewardList;

    @Override
    public LinkPriceHistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lv = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_linkprice_history, parent, false);
        return new LinkPriceHistoryListViewHolder(lv);
    }

    @Override
    public void onBindViewHolder(LinkPriceHistoryListViewHolder holder, final int position) {
        holder.bind(mRewardList.get(position));
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<?> list) {
        // The cast is unchecked, so the element type is only checked when onBindViewHolder reads
        // an item.
        mRewardList = (ArrayList<LinkPriceHistory.Reward>) list;
        notifyAdapter();
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mRewardList);
    }

}
