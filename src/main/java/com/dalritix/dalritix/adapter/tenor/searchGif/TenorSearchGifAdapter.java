/*
 * Shows GIF search results in a RecyclerView. Each row loads the tinygif of the first media entry
 * of one result. setSearchResultListData appends to the current rows and gifAdapterClear empties
 * them, so a caller that wants a fresh result set must clear first. The click listener is handed
 * to each holder when it is created, so it must be set before rows appear.
 */
package com.dalritix.dalritix.adapter.tenor.searchGif;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public class TenorSearchGifAdapter extends RecyclerView.Adapter<TenorSearchGifViewHolder> implements TenorSearchGifAdapterContract.View, TenorSearchGifAdapterContract.Model {
    private Context mContext;
    private ArrayList<TenorCategoryDetail.Results> mGifLists;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorSearchGifAdapter(Context context) {
        this.mContext = context;
        this.mGifLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorSearchGifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TenorSearchGifViewHolder(mContext, parent, mOnTenorGifSearchesClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TenorSearchGifViewHolder holder, int position) {
        // Reads media index 0, so each result needs at least one media entry, or get(0) throws.
        holder.onBindView(mGifLists.get(position).getMedia().get(0).getTinygif());
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifLists);
    }

    @Override
    public void gifAdapterClear() {
        mGifLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setSearchResultListData(ArrayList<TenorCategoryDetail.Results> results) {
        // Appends rather than replaces: a batch of 20 followed by another batch of 20 gives 40
        // rows.
        mGifLists.addAll(results);
        notifyDataSetChanged();
    }

    public void setOnSearchesClickListener(OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }
}
