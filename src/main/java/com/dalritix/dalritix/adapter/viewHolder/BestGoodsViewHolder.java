/*
 * Holds the views of one best-goods row and turns a tap on its root into a goods-id callback. bind
 * sets the brand text and installs the click handler. The handler finds the item by reading the
 * row position from the root's tag and looking it up in the list shared at construction.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnGoodsItemClickListener;
import com.dalritix.dalritix.view.main.shop.best.model.BestGoods;

import java.util.List;

public class BestGoodsViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout root;
    public ImageView ivGoodsImg;
    public TextView tvBrandName;
    public TextView tvGoodsName;
    public TextView tvGoodsPrice;

    private List<BestGoods.BestGood> mBestGoodsList;
    private OnGoodsItemClickListener mOnGoodsItemClickListener;

    public BestGoodsViewHolder(View v, List<BestGoods.BestGood> bestGoodsList, OnGoodsItemClickListener onGoodsItemClickListener) {
        super(v);
        initView(v);

        mBestGoodsList = bestGoodsList;
        mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    private void initView(View v) {
        root = v.findViewById(R.id.root);
        ivGoodsImg = v.findViewById(R.id.iv_goods_img);
        tvBrandName = v.findViewById(R.id.tv_brand_name);
        tvGoodsName = v.findViewById(R.id.tv_goods_name);
        tvGoodsPrice = v.findViewById(R.id.tv_goods_price);
    }

    public void bind(BestGoods.BestGood bestGoods) {
        tvBrandName.setText(bestGoods.getTitle());
        root.setOnClickListener((View view) -> {
            // The adapter must have stored the position as the root's tag; a missing tag throws
            // NullPointerException and a non-numeric one throws NumberFormatException. For
            // example, tag "3" resolves to mBestGoodsList.get(3).
            int pos = Integer.parseInt(view.getTag().toString());
            if (mOnGoodsItemClickListener != null) {
                mOnGoodsItemClickListener.onBestGoodsItemClick(mBestGoodsList.get(pos).getGoodsId());
            }
        });
    }
}
