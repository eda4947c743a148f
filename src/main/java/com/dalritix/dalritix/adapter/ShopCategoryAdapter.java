/*
 * Backs a RecyclerView of shop categories, creating a CategoryViewHolder per entry and binding
 * each Category to it. The list arrives through setList and is shown only after notifyAdapter.
 * getAdapterCount gives contract users the same count as getItemCount.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.adapter.contract.CategoryAdapterContract;
import com.dalritix.dalritix.adapter.viewHolder.CategoryViewHolder;
import com.dalritix.dalritix.listener.OnShopCategoryClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class ShopCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> implements CategoryAdapterContract.Model, CategoryAdapterContract.View
{
    private Context mContext;
    private ArrayList<ShopCategoryInfo.Category> mCategoryList;
    private OnShopCategoryClickListener mOnShopCategoryClickListener;

    public ShopCategoryAdapter(Context context)
    {
        this.mContext = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Holders capture the listener when they are created, so set it first; later changes do
        // not reach existing holders.
        return new CategoryViewHolder(mContext, parent, mOnShopCategoryClickListener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position)
    {
        // Requires a list set through setList; each position indexes directly into it.
        ShopCategoryInfo.Category category = mCategoryList.get(position);
        holder.bind(category);
    }

    @Override
    public int getItemCount()
    {
        return ListUtil.size(mCategoryList);
    }

    @Override
    public void setOnClickListener(OnShopCategoryClickListener listener)
    {
        this.mOnShopCategoryClickListener = listener;
    }

    @Override
    public void notifyAdapter()
    {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<ShopCategoryInfo.Category> list)
    {
        // Only replaces the reference; call notifyAdapter to redraw.
        this.mCategoryList = list;
    }

    @Override
    public int getAdapterCount()
    {
        return getItemCount();
    }
}
