/*
 * Concrete holder type, since RecyclerView.ViewHolder is abstract, so that adapters can create and
 * cast to one shared class.
 */
package com.dalritix.dalritix.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseViewHolder
 * RecyclerView.ViewHolder 캐스팅
 */
@SuppressWarnings("unused")
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
