/*
 * Adapts a list of Partner.Result items to a RecyclerView, with one PartnerListViewHolder row per
 * item built from the context given at construction. Callers hand over data with setList and must
 * then call notifyAdapter, because setList only swaps the reference and does not redraw.
 * onBindViewHolder reads the list by position, and getItemCount takes its size through ListUtil.
 */
package com.dalritix.dalritix.adapter.partner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.Partner;

import java.util.ArrayList;

public class PartnerListAdapter extends RecyclerView.Adapter<PartnerListViewHolder> implements PartnerListAdapterContract.View, PartnerListAdapterContract.Model{

    private ArrayList<Partner.Result> mPartnerList;
    private Context mContext;

    public PartnerListAdapter(Context context){
        this.mContext = context;
    }


    @NonNull
    @Override
    public PartnerListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PartnerListViewHolder(mContext, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerListViewHolder holder, int position) {
        holder.bind(mPartnerList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mPartnerList);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<Partner.Result> overlayLive) {
        // Stores the caller's list object itself, so later edits to that list reach the rows once
        // notifyAdapter is called.
        mPartnerList = overlayLive;
    }
}
