/*
 * Lists trending GIFs in a RecyclerView, one TenorTrendGifViewHolder per TinyGif. setListData
 * replaces the list and redraws all rows. As in the keyword adapter, the click listener is passed
 * into each holder when it is created, so setOnClickListener must come before the first rows are
 * created.
 */
package com.dalritix.dalritix.adapter.tenor.trendGif;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public class TenorTrendGifAdapter extends RecyclerView.Adapter<TenorTrendGifViewHolder> implements TenorTrendGifAdapterContract.View, TenorTrendGifAdapterContract.Model {

    private Context mContext;
    /**
     * Empty until setListData, which stores the caller's list object itself rather than a copy.
     */
    private ArrayList<TenorCategoryDetail.TinyGif> mGifLists;

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorTrendGifAdapter(Context mContext) {
        this.mContext = mContext;
        this.mGifLists = new ArrayList<>();
    }

    @NonNull
    @Override
    public TenorTrendGifViewHolder onCreateViewHolder(@NonNull ViewGroup parent , int viewType) {
        // The current listener is captured here, and later changes do not reach holders that
        // already exist.
        return new TenorTrendGifViewHolder(mContext, parent ,mOnTenorGifSearchesClickListener );
    }

    @Override
    public void onBindViewHolder(@NonNull TenorTrendGifViewHolder holder , int position) {

        holder.onBindView(mGifLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifLists);
    }


    @Override
    public void setListData(ArrayList<TenorCategoryDetail.TinyGif> gifLists) {

        this.mGifLists = gifLists;
        // Redraws every row, since the new list can differ in length and content.
        notifyDataSetChanged();

    }

    public void setOnClickListener(OnTenorGifSearchesClickListener onTenorGifSearchesClickListener){
        this.mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

}
