/*
 * Holds one Tenor category row. It inflates tenor_category_item, binds its views, and on each bind
 * loads the category image with Glide into a RadiusGifImageView, using the square option with a
 * placeholder drawable. It also shows the category name. The bound Tags object is kept so that a
 * tap on the cover view can pass its search term to the listener given at construction.
 */
package com.dalritix.dalritix.adapter.tenor.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnTenorCategoryClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.view.RadiusGifImageView;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategory;

public class TenorCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_category_gif) RadiusGifImageView iv_category_gif;
    @BindView(R.id.tv_category_name) TextView tv_category_name;
    @BindDrawable(R.drawable.img_placeholder_bg) Drawable img_placeholder_bg;

    private Context mContext;
    private OnTenorCategoryClickListener mOnTenorCategoryClickListener;
    private TenorCategory.Tags mTenorCategoryTag;

    public TenorCategoryViewHolder(Context context, ViewGroup viewGroup, OnTenorCategoryClickListener onTenorCategoryClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_category_item, viewGroup, false));
        // Must run before onBindView, which writes to the bound views and reads
        // img_placeholder_bg.
        ButterKnife.bind(this, itemView);

        mContext = context;
        mOnTenorCategoryClickListener = onTenorCategoryClickListener;
    }

    public void onBindView(final TenorCategory.Tags tenorTags) {
        // Kept for onClick, which reads the search term of whatever item was last bound to this
        // recycled holder.
        mTenorCategoryTag = tenorTags;
        String url = tenorTags.getImage();
        Glide.with(mContext).load(url).apply(ImageRequestOption.squareImage(img_placeholder_bg)).into(iv_category_gif);

        tv_category_name.setText(tenorTags.getName());
    }

    @OnClick(R.id.v_category_gif_cover)
    public void onClick() {
        // The tap is forwarded only when ObjectUtils.isEmpty does not report the listener as
        // empty.
        if (!ObjectUtils.isEmpty(mOnTenorCategoryClickListener)) {
            mOnTenorCategoryClickListener.onCategoryClick(mTenorCategoryTag.getSearchterm());
        }
    }
}
