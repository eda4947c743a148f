/*
 * RecyclerView adapter that shows a list of best-selling goods from BestGoods.BestGood items. Each
 * row shows an image loaded with Glide, brand, title and formatted price. A click reports the
 * item's goods ID to OnGoodsItemClickListener. The list is held by reference and replaced through
 * setDataNotify, which refreshes every row.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.viewHolder.BestGoodsViewHolder;
import com.dalritix.dalritix.listener.OnGoodsItemClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.main.shop.best.model.BestGoods;

import java.util.List;

public class BestGoodsListAdapter extends RecyclerView.Adapter<BestGoodsViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BestGoods.BestGood> mBestGoodsList;
    private OnGoodsItemClickListener mOnGoodsItemClickListener;

    public BestGoodsListAdapter(Context context, List<BestGoods.BestGood> bestGoodsList, OnGoodsItemClickListener onGoodsItemClickListener) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mBestGoodsList = bestGoodsList;
        mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    @NonNull
    @Override
    public BestGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.listitem_shop_item, parent, false);
        // The holder gets the list reference current at creation time; later setDataNotify calls
        // do not update it.
        return new BestGoodsViewHolder(view, mBestGoodsList, mOnGoodsItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BestGoodsViewHolder holder, int position) {
        // Positions outside the list are ignored, leaving the holder's previous content on screen.
        if (position >= 0 && position < mBestGoodsList.size()) {
            final BestGoods.BestGood good = mBestGoodsList.get(position);
            String imgUrl = good.getImageUrl();
            holder.root.setTag(position);
            // The lambda captures this row's item, so the click reports the ID of the good that
            // was bound, even after reordering.
            holder.root.setOnClickListener(view -> {
                if (mOnGoodsItemClickListener != null)
                    mOnGoodsItemClickListener.onBestGoodsItemClick(good.getGoodsId());
            });

            // The image load is skipped when the context is null; otherwise Glide shows
            // im_placeholder until the URL loads.
            if (mContext != null) Glide.with(mContext).load(imgUrl).placeholder(R.drawable.im_placeholder).into(holder.ivGoodsImg);
            holder.tvBrandName.setText(good.getAffiliate());
            holder.tvGoodsName.setText(good.getTitle());

            String price = good.getPrice();
            // The price must be a decimal integer string, since Integer.parseInt throws on
            // anything else; a null or empty price leaves the text view as it was.
            if (price != null && !price.isEmpty()) {
                holder.tvGoodsPrice.setText(Utils.convertCashFormat(mContext,Integer.parseInt(price)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no bind is requested before data arrives.
        return mBestGoodsList == null ? 0 : mBestGoodsList.size();
    }

    public void setDataNotify(List<BestGoods.BestGood> bestGoodsList) {
        mBestGoodsList = bestGoodsList;
        // Rebinds every visible row, because the whole list reference changed.
        notifyDataSetChanged();
    }
}
