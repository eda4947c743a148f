/*
 * Base RecyclerView adapter that shows a single empty-state row when its list is empty. Subclasses
 * create and bind the holders and choose a layout from the view type. mList must be set before the
 * RecyclerView queries the adapter.
 */
package com.dalritix.dalritix;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseAdapterEmptyView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int ADAPTER_TYPE_EMPTY = 3000;
    public final int ADAPTER_TYPE_VIEW = 3001;

    public Context mContext;
    public ArrayList<?> mList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured from the parent, so it stays null until the first holder is
        // created.
        mContext = parent.getContext();
        return createViewHolderBase(parent,viewType);
    }

    public abstract RecyclerView.ViewHolder createViewHolderBase(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolderBase(holder, position);
    }

    public abstract void bindViewHolderBase(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 0 items gives a count of 1 with type EMPTY, and 5 items gives 5 rows, all
        // of type VIEW.
        return mList.size()>0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.size()>0 ? ADAPTER_TYPE_VIEW : ADAPTER_TYPE_EMPTY;
    }
}
