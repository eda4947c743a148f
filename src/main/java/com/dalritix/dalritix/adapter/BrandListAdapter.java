/*
 * RecyclerView adapter that lists brands from CategoryData.BrandInfo, showing each brand's image
 * through Glide and its title. The click listener goes to BrandViewHolder at creation. The adapter
 * only tags the row layout with its position, which the holder can read back when a row is
 * clicked.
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
import com.dalritix.dalritix.adapter.viewHolder.BrandViewHolder;
import com.dalritix.dalritix.listener.OnBrandItemClickListener;
import com.dalritix.dalritix.view.main.shop.category.model.CategoryData;

import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<BrandViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CategoryData.BrandInfo> mBrandList;
    private OnBrandItemClickListener mOnBrandItemClickListener;

    public BrandListAdapter(Context context, List<CategoryData.BrandInfo> brandlist, OnBrandItemClickListener onBrandItemClickListener) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mBrandList = brandlist;
        mOnBrandItemClickListener = onBrandItemClickListener;
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.brand_list_item, parent, false);
        // Click handling belongs to the holder; the adapter passes the listener through.
        return new BrandViewHolder(view, mOnBrandItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder brandViewHolder = holder;
            // position must be within mBrandList; there is no bounds check here.
            String imgUrl = mBrandList.get(position).getImageUrl();
            // The tag stores the adapter position, so a click handler can find which brand was
            // tapped.
            brandViewHolder.llParentLayout.setTag(position);
            // Glide is skipped when the context is null, and im_placeholder is shown while the
            // image loads.
            if (mContext != null) Glide.with(mContext).load(imgUrl).placeholder(R.drawable.im_placeholder).into(brandViewHolder.ivBrandImg);
            brandViewHolder.tvBrandName.setText(mBrandList.get(position).getTitle());
            brandViewHolder.llParentLayout.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called with no data.
        return mBrandList == null ? 0 : mBrandList.size();
    }
}
