/*
 * RecyclerView adapter base that shows a single placeholder row when its list is empty. The item
 * count and view type both follow mList's size, and subclasses create and bind holders through the
 * two abstract hooks, choosing between the empty holder and the normal holder by view type.
 */
package com.dalritix.dalritix.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * BaseAdapterEmptyView
 *
 * 데이터가 없을 경우 emptyview 보여주는 부모
 */
public abstract class BaseAdapterEmptyView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int ADAPTER_TYPE_EMPTY = 3000;
    public final int ADAPTER_TYPE_VIEW = 3001;
    public ArrayList<?> mList;
    public Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return createViewHolderBase(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolderBase(holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives count 1, with ADAPTER_TYPE_EMPTY at position 0. Three items give
        // count 3, each ADAPTER_TYPE_VIEW. mList must be set before the RecyclerView queries the
        // adapter.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.size() > 0 ? ADAPTER_TYPE_VIEW : ADAPTER_TYPE_EMPTY;
    }

    abstract public void bindViewHolderBase(RecyclerView.ViewHolder holder, int position);

    abstract public RecyclerView.ViewHolder createViewHolderBase(ViewGroup parent, int viewType);
}
