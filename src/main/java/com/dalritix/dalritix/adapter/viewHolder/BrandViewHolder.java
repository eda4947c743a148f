/*
 * Holds the views of one brand row and reports taps on its parent layout to
 * OnBrandItemClickListener as a row position, leaving the lookup of the brand to the listener.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnBrandItemClickListener;

public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public LinearLayout llParentLayout;
    public ImageView ivBrandImg;
    public TextView tvBrandName;

    private OnBrandItemClickListener mOnBrandItemClickListener;

    public BrandViewHolder(View v, OnBrandItemClickListener onBrandItemClickListener) {
        super(v);
        initView(v);

        mOnBrandItemClickListener = onBrandItemClickListener;
    }

    private void initView(View v) {
        llParentLayout = v.findViewById(R.id.ll_parent_layout);
        ivBrandImg = v.findViewById(R.id.iv_brand_img);
        tvBrandName = v.findViewById(R.id.tv_brand_name);

        // The listener is set once at construction, so the position cannot be captured here and is
        // read from the view's tag at click time.
        llParentLayout.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parent_layout:
                // A tag of "2" passes 2 to onCategoryClick; without a numeric tag parseInt throws.
                int pos = Integer.parseInt(view.getTag().toString());
                if (mOnBrandItemClickListener != null) {
                    mOnBrandItemClickListener.onCategoryClick(pos);
                }
                break;
        }
    }
}
