/*
 * Shows a category's Tenor GIF results as thumbnail rows. Each row binds the tiny GIF of the
 * result's first media entry. setListData appends results and redraws every row. The click
 * listener is passed to each holder when the holder is created, so it must be set before the list
 * first lays out its rows; holders made earlier keep the listener they were built with.
 */
package com.dalritix.dalritix.adapter.tenor.categoryDetail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorGifClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public class TenorCategoryDetailAdapter extends RecyclerView.Adapter<TenorCategoryDetailViewHolder>
                                        implements TenorCategoryDetailAdapterContract.View, TenorCategoryDetailAdapterContract.Model{

    private Context mContext;
    private OnTenorGifClickListener mOnTenorGifClickListener;
    /**
     * Starts empty and only grows, because setListData adds to it and nothing here removes items.
     */
    private ArrayList<TenorCategoryDetail.Results> mGifLists;

    public TenorCategoryDetailAdapter(Context context) {
        this.mContext = context;
        mGifLists = new ArrayList<>();
    }

    @Override
    public TenorCategoryDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures whatever listener is set at this moment; a later setOnClickListener call does
        // not reach holders that already exist.
        return new TenorCategoryDetailViewHolder(mContext, parent, mOnTenorGifClickListener);
    }

    @Override
    public void onBindViewHolder(TenorCategoryDetailViewHolder holder, int position) {
        // Each result needs at least one media entry, since get(0) throws on an empty media list.
        holder.onBindView(mGifLists.get(position).getMedia().get(0).getTinygif());
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifLists);
    }

    @Override
    public void setListData(ArrayList<TenorCategoryDetail.Results> gifList) {
        // Adds to the current items rather than replacing them, so two calls with three results
        // each leave six rows.
        mGifLists.addAll(gifList);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnTenorGifClickListener onTenorGifClickListener) {
        this.mOnTenorGifClickListener = onTenorGifClickListener;
    }
}
