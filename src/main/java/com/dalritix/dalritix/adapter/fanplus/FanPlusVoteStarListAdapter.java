/*
 * Adapter that shows a list of vote stars in a RecyclerView. A caller passes the star list and the
 * vote status through setList, then calls notifyAdapter to redraw. The Context given to the
 * constructor also serves as the click listener. Each view holder gets that listener and the vote
 * status as they stand when the holder is created.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.dalritix.view.fanplus.VoteStatus;
import com.dalritix.util.network.model.VoteDetail;

import java.util.ArrayList;

public class FanPlusVoteStarListAdapter extends RecyclerView.Adapter<FanPlusVoteStarListViewHolder> implements FanPlusVoteStarListAdapterContract.View, FanPlusVoteStarListAdapterContract.Model {
    private Context mContext;
    private ArrayList<VoteDetail.Star> mStarList;
    private FanPlusVoteStarListAdapter.OnClickStarVoteListener mOnClickStarVoteListener;
    private VoteStatus mVoteStatus;

    public FanPlusVoteStarListAdapter(Context context) {
        super();
        this.mContext = context;
        // The cast throws ClassCastException unless the Context implements
        // OnClickStarVoteListener, so only such a host can create this adapter.
        this.mOnClickStarVoteListener = (FanPlusVoteStarListAdapter.OnClickStarVoteListener) context;
    }

    @NonNull
    @Override
    public FanPlusVoteStarListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder keeps the vote status current at creation in a final field, so holders built
        // before a later setList keep their old status.
        return new FanPlusVoteStarListViewHolder(mContext, mVoteStatus, viewGroup, mOnClickStarVoteListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FanPlusVoteStarListViewHolder fanPlusVoteStarListViewHolder, int position) {
        fanPlusVoteStarListViewHolder.bind(mStarList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list last given to setList.
        return ListUtil.size(mStarList);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<VoteDetail.Star> starList, VoteStatus voteStatus) {
        this.mStarList = starList;
        this.mVoteStatus = voteStatus;
    }

    public interface OnClickStarVoteListener {
        void onClick(VoteDetail.Star star);
    }
}
