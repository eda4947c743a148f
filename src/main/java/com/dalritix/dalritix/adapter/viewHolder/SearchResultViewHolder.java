/*
 * Holds the views of one search result row and reports taps on its parent layout to
 * OnSearchItemClickListener as the row position read from the view's tag.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnSearchItemClickListener;

public class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RelativeLayout rlParentLayout;
    public ImageView ivGoodsImg;
    public TextView tvBrandName;
    public TextView tvGoodsName;
    public TextView tvGoodsPrice;

    private OnSearchItemClickListener mOnSearchItemClickListener;

    public SearchResultViewHolder(View v, OnSearchItemClickListener onSearchItemClickListener) {
        super(v);
        initView(v);

        mOnSearchItemClickListener = onSearchItemClickListener;
    }

    private void initView(View v) {
        rlParentLayout = v.findViewById(R.id.rl_parent_layout);
        ivGoodsImg = v.findViewById(R.id.iv_goods_img);
        tvBrandName = v.findViewById(R.id.tv_brand_name);
        tvGoodsName = v.findViewById(R.id.tv_goods_name);
        tvGoodsPrice = v.findViewById(R.id.tv_goods_price);

        // Wired once at construction; the position is resolved only at click time from the tag, so
        // rebinding the holder to another row needs only a new tag.
        rlParentLayout.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_parent_layout:
                // A tag of "5" reports position 5; a null tag throws NullPointerException and a
                // non-numeric one throws NumberFormatException.
                int pos = Integer.parseInt(view.getTag().toString());
                if (mOnSearchItemClickListener != null) {
                    mOnSearchItemClickListener.onSearchItemClick(pos);
                }
                break;
        }
    }
}
