/*
 * Generic RecyclerView holder that subclasses fill in through bind(T), and that keeps a
 * PositionCallback handed in by the adapter for use by its subclasses.
 */
package com.dalritix.dalritix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.PositionCallback;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public abstract void bind(T item);
    /**
     * Set once in the constructor and read by subclasses; it may be whatever the adapter passed,
     * including null.
     */
    protected PositionCallback mPositionCallback;

    public BaseViewHolder(View itemView, PositionCallback callback){
        super(itemView);
        this.mPositionCallback = callback;
    }
}
