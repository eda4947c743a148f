/*
 * Backs a RecyclerView of best-selling goods, with one BestProductViewHolderH per entry. The
 * caller stores the list with setList and then calls notifyAdapter to refresh. Binding simply
 * hands each BestGoods item to its holder.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.adapter.contract.BestProductAdapterHContract;
import com.dalritix.dalritix.adapter.viewHolder.BestProductViewHolderH;
import com.dalritix.dalritix.listener.OnBestProductItemClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public class BestProductAdapterH extends RecyclerView.Adapter<BestProductViewHolderH> implements BestProductAdapterHContract.Model, BestProductAdapterHContract.View
{
    private Context mContext;
    private ArrayList<ShopCategoryInfo.BestGoods> mBestGoodsList;
    private OnBestProductItemClickListener mOnBestProductItemClickListener;

    public BestProductAdapterH(Context context)
    {
        this.mContext = context;
    }

    @Override
    public BestProductViewHolderH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each holder receives the listener when it is created, so setOnClickListener must run
        // before holders are built, or they keep the earlier value, possibly null.
        return new BestProductViewHolderH(mContext, parent, mOnBestProductItemClickListener);
    }

    @Override
    public void onBindViewHolder(BestProductViewHolderH holder, int position)
    {
        ShopCategoryInfo.BestGoods bestGoods = mBestGoodsList.get(position);
        holder.bind(bestGoods);
    }

    @Override
    public int getItemCount()
    {
        return ListUtil.size(mBestGoodsList);
    }

    @Override
    public void setOnClickListener(OnBestProductItemClickListener listener)
    {
        this.mOnBestProductItemClickListener = listener;
    }

    @Override
    public void notifyAdapter()
    {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<ShopCategoryInfo.BestGoods> bestList)
    {
        // Stores the reference without refreshing; call notifyAdapter afterwards so the count and
        // bound rows match.
        this.mBestGoodsList = bestList;
    }
}
