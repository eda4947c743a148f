/*
 * Shows a list of search keyword strings in a RecyclerView, one TenorSearchKeywordViewHolder per
 * row. setSearchesListData swaps in a new list and searchesAdapterClear empties it, and both
 * redraw every row. The click listener is handed to each holder when the holder is created, so
 * setOnSearchesClickListener has to be called before the RecyclerView creates its first rows.
 */
package com.dalritix.dalritix.adapter.tenor.searchKeyword;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.dalritix.util.ListUtil;

import java.util.ArrayList;

public class  TenorSearchKeywordAdapter  extends RecyclerView.Adapter<TenorSearchKeywordViewHolder> implements TenorSearchKeywordAdapterContract.View, TenorSearchKeywordAdapterContract.Model {

    private Context mContext;
    /**
     * Starts as an empty list. After setSearchesListData it is the caller's own list object, so
     * searchesAdapterClear also empties the caller's list.
     */
    private ArrayList<String> mSearchesLists;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorSearchKeywordAdapter( Context mContext ) {
        this.mContext = mContext;
        this.mSearchesLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorSearchKeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent , int viewType) {
        // The listener is captured here, so holders created before setOnSearchesClickListener keep
        // the earlier listener.
        return new TenorSearchKeywordViewHolder(mContext, parent ,mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorSearchKeywordViewHolder holder , int position) {

        holder.onBindView(mSearchesLists.get(position));

    }
    @Override
    public int getItemCount() {
        return ListUtil.size(mSearchesLists);
    }

    @Override
    public void setSearchesListData(ArrayList<String> mSearchesLists) {
        this.mSearchesLists = mSearchesLists;
        // Rebinds every visible row because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void searchesAdapterClear() {
        mSearchesLists.clear();
        notifyDataSetChanged();
    }

    public void setOnSearchesClickListener(OnTenorGifSearchesClickListener onTenorGifSearchesClickListener){
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }
}
