/*
 * Shows one shop category tile. bind() stores the category, sizes the image according to whether
 * the category has a type, loads the image and sets the title. A tap on the container passes the
 * stored category to the listener. The image is sized before the load so the picture is laid out
 * at the chosen size.
 */
package com.dalritix.dalritix.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnShopCategoryClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.dalritix.util.common.ObjectUtils;
import com.squareup.picasso.Picasso;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.li_container_layout)
    LinearLayout li_container_layout;
    @BindView(R.id.iv_category_img)
    ImageView iv_category_img;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;

    private OnShopCategoryClickListener mOnShopCategoryClickListener;
    private ShopCategoryInfo.Category mCategory;
    private Context mContext;

    public CategoryViewHolder(Context context, ViewGroup parent, OnShopCategoryClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false));
        ButterKnife.bind(this, itemView);
        mContext = context;
        mOnShopCategoryClickListener = listener;
    }

    public void bind(ShopCategoryInfo.Category category) {
        mCategory = category;

        // If ObjectUtils.isEmpty reports the type as not empty, the image wraps its content;
        // otherwise it gets a fixed square. Both branches set the size every time, because a
        // recycled holder keeps the previous item's layout params.
        if (!ObjectUtils.isEmpty(category.getType())) {
            initAdImageView();
        } else {
            initCategoryImageView();
        }
        Picasso.get().load(category.getImageUrl()).placeholder(R.drawable.im_placeholder).into(iv_category_img);
        tv_category_name.setText(category.getTitle());

    }

    private void initAdImageView() {
        ViewGroup.LayoutParams layoutParams = iv_category_img.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_category_img.setLayoutParams(layoutParams);
    }

    private void initCategoryImageView() {
        ViewGroup.LayoutParams layoutParams = iv_category_img.getLayoutParams();
        // Fixed square of the pixel size Utils.dpToPx returns for 60, used for categories without
        // a type.
        layoutParams.width = Utils.dpToPx(60);
        layoutParams.height = Utils.dpToPx(60);
        iv_category_img.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.li_container_layout)
    public void onClick(View view) {
        // mCategory is null until bind() has run.
        mOnShopCategoryClickListener.onCategoryItemClick(mCategory);
    }
}
