/*
 * Shows a list of vote entries and creates holders that report taps to a listener. That listener
 * is the context itself, cast in the constructor, so the context must implement
 * OnClickVoteItemListener or construction throws ClassCastException. setList only stores the list
 * and must be followed by notifyAdapter, while addList appends to the current list and refreshes
 * on its own.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.VoteList;

import java.util.ArrayList;

public class FanPlusVoteListAdapter extends RecyclerView.Adapter<FanPlusVoteListViewHolder>
        implements FanPlusVoteListAdapterContract.Model, FanPlusVoteListAdapterContract.View {

    private ArrayList<VoteList.VoteInfo> mVoteInfos;

    private Context mContext;

    private FanPlusVoteListAdapter.OnClickVoteItemListener mOnClickVoteItemListener;

    public FanPlusVoteListAdapter(Context context) {
        mContext = context;
        mOnClickVoteItemListener = (OnClickVoteItemListener) mContext;
    }

    @NonNull
    @Override
    public FanPlusVoteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FanPlusVoteListViewHolder(mContext, parent, mOnClickVoteItemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FanPlusVoteListViewHolder holder, int position) {
        holder.onBindView(mVoteInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mVoteInfos);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<VoteList.VoteInfo> voteLists) {
        mVoteInfos = voteLists;
    }

    @Override
    public void addList(ArrayList<VoteList.VoteInfo> voteLists) {
        // This appends to the very list passed to setList, so setList must have been called first,
        // and the caller's list object grows as well.
        mVoteInfos.addAll(voteLists);
        notifyDataSetChanged();
    }

    public interface OnClickVoteItemListener {
        void onClick(VoteList.VoteInfo voteInfo);
    }
}
