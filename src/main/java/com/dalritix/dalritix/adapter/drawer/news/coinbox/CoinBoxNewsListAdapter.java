/*
 * RecyclerView adapter that shows a list of lock-screen news items and exposes its setters through
 * the contract's View and Model roles. A caller hands in the list with setList, then calls
 * notifyAdapter to redraw. Each row is a CoinBoxNewsListViewHolder that receives the click
 * listener when it is created.
 */
package com.dalritix.dalritix.adapter.drawer.news.coinbox;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnClickCoinBoxNewListListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.LockScreenNews;

import java.util.List;

public class CoinBoxNewsListAdapter extends RecyclerView.Adapter<CoinBoxNewsListViewHolder> implements CoinBoxNewsListAdapterContract.View, CoinBoxNewsListAdapterContract.Model {

    private OnClickCoinBoxNewListListener mOnClickNewListListener;
    private List<LockScreenNews.News> mNewsList;
    private Context mContext;

    public CoinBoxNewsListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public CoinBoxNewsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is read only when a holder is built, so it must be set before rows are
        // created; holders made earlier keep the old value.
        return new CoinBoxNewsListViewHolder(mContext, parent, mOnClickNewListListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CoinBoxNewsListViewHolder holder, int position) {
        holder.onBindView(mNewsList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mNewsList);
    }

    @Override
    public void setOnClickListener(OnClickCoinBoxNewListListener clickListener) {
        mOnClickNewListListener = clickListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(List<LockScreenNews.News> list) {
        // Stores the reference only; nothing redraws until notifyAdapter is called.
        mNewsList = list;
    }
}
