/*
 * Shows recent search strings in a RecyclerView, taken from the map that setListData receives. The
 * map's values are copied into a list in reverse iteration order, so the map's last entry appears
 * in the first row. Each row is a TenorRecentSearchesViewHolder that gets the current listener
 * when it is created. setOnClickListener must therefore be called before rows are created, because
 * holders created earlier keep the listener they were given. recentSearchesAdapterClear empties
 * only the displayed list.
 */
package com.dalritix.dalritix.adapter.tenor.recentSearches;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.SimpleSize5LRUMap;
import com.dalritix.util.network.model.TenorSearchesHistory;

import java.util.ArrayList;
import java.util.Collections;

public class TenorRecentSearchesAdapter extends RecyclerView.Adapter<TenorRecentSearchesViewHolder> implements TenorRecentSearchesAdapterContract.View, TenorRecentSearchesAdapterContract.Model {
    private Context mContext;
    /**
     * Starts as an empty map built here; the first setListData call replaces it with the caller's
     * map.
     */
    private SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> mSearchesHistoryLists;
    /**
     * Holds the rows that are displayed, a reversed copy of the map's values, read by position in
     * onBindViewHolder.
     */
    private ArrayList<TenorSearchesHistory.Searches> mRecentSeearchesLists;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorRecentSearchesAdapter(Context context) {
        this.mContext = context;
        this.mSearchesHistoryLists = new SimpleSize5LRUMap<>(5);
        this.mRecentSeearchesLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorRecentSearchesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorRecentSearchesViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorRecentSearchesViewHolder holder, int position) {
        // Only the entry's search text reaches the row; the holder keeps that string for its click
        // callbacks.
        holder.onBindView(mRecentSeearchesLists.get(position).getSearches());
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mRecentSeearchesLists);
    }

    @Override
    public void setListData(SimpleSize5LRUMap<String, TenorSearchesHistory.Searches> lrSearchesLrus) {
        this.mSearchesHistoryLists = lrSearchesLrus;
        // Clearing first keeps repeated calls from stacking duplicates onto the previous contents.
        mRecentSeearchesLists.clear();
        mRecentSeearchesLists.addAll(mSearchesHistoryLists.values());
        // Reversing flips the map's iteration order; values A, B, C are shown as C, B, A.
        Collections.reverse(mRecentSeearchesLists);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorGifSearchesClickListener onClickListener){
        this.mOnTenorGifSearchesClickListener = onClickListener;
    }

    @Override
    public void recentSearchesAdapterClear() {
        // mSearchesHistoryLists is left unchanged, so the next setListData call rebuilds the rows
        // from whatever map it is given.
        mRecentSeearchesLists.clear();
        notifyDataSetChanged();
    }
}
