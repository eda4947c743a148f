/*
 * Holds the views of one row in a category product list that mixes section headers with goods, and
 * turns a tap on the root into a goods-id callback. The position comes from the root's tag and is
 * looked up in the shared list passed at construction, so that list must match what the adapter
 * shows.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnGoodsItemClickListener;
import com.dalritix.dalritix.util.retrofit.model.BrandInfo;

import java.util.ArrayList;

public class CategoryProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RelativeLayout root;
    public LinearLayout llContentLayout;
    public ImageView ivGoodsImg;
    public TextView tvBrandName;
    public TextView tvGoodsName;
    public TextView tvGoodsPrice;
    public TextView tvSection;
    /**
     * Same list the adapter shows; indexes read from tags point into it, including header rows.
     */
    private ArrayList<BrandInfo.GoodsInfo> mAllProductList;

    private OnGoodsItemClickListener mOnGoodsItemClickListener;

    public CategoryProductViewHolder(View v, ArrayList<BrandInfo.GoodsInfo> allProductList, OnGoodsItemClickListener onGoodsItemClickListener) {
        super(v);
        initView(v);

        mAllProductList = allProductList;
        mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    private void initView(View v) {
        root = v.findViewById(R.id.root);
        llContentLayout = v.findViewById(R.id.ll_content_layout);
        ivGoodsImg = v.findViewById(R.id.iv_goods_img);
        tvBrandName = v.findViewById(R.id.tv_brand_name);
        tvGoodsName = v.findViewById(R.id.tv_goods_name);
        tvGoodsPrice = v.findViewById(R.id.tv_goods_price);
        tvSection = v.findViewById(R.id.tv_section);
        root.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                try {
                    // A null tag lands in the catch below and the tap is dropped; a non-numeric
                    // tag throws NumberFormatException, which that catch does not handle.
                    int pos = Integer.parseInt(view.getTag().toString());
                    if (mOnGoodsItemClickListener != null) {
                        // Header rows (headerType 1) are titles, not goods, so a tap on them is
                        // ignored.
                        if (mAllProductList.get(pos).getHeaderType() == 1) return;
                        mOnGoodsItemClickListener.onBestGoodsItemClick(mAllProductList.get(pos).getGoodsId());
                    }
                } catch (NullPointerException e) {
                    //view.getTag()이 null일 수 있음
                }
                break;
        }
    }
}
