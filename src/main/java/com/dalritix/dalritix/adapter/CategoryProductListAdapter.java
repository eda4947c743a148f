/*
 * Adapter for a flat list of goods grouped by brand. Rows with header type 1 are section headers
 * and rows with type 2 are products, and both use the same item layout with views shown or hidden
 * per type. It also acts as the StickyHeaderItemDecoration listener: the decoration asks which row
 * is the header for a given position, inflates listitem_shop_item_header and fills it through
 * bindHeaderData. Replacing the list through setDataNotify rebinds every row.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.decoration.StickyHeaderItemDecoration;
import com.dalritix.dalritix.adapter.viewHolder.CategoryProductViewHolder;
import com.dalritix.dalritix.listener.OnGoodsItemClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.BrandInfo;
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils;

import java.util.ArrayList;

//상품 리스트 통합관리 어댑터
public class CategoryProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderItemDecoration.StickyHeaderListener{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<BrandInfo.GoodsInfo> mAllProductList;
    private OnGoodsItemClickListener mOnGoodsItemClickListener;

    public CategoryProductListAdapter(Context context, ArrayList<BrandInfo.GoodsInfo> allProductList, OnGoodsItemClickListener onGoodsItemClickListener) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mAllProductList = allProductList;

        mOnGoodsItemClickListener = onGoodsItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.listitem_shop_item, parent, false);
        // Every row, header or product, uses one holder type, so recycled holders switch between
        // roles in onBindViewHolder.
        return new CategoryProductViewHolder(view, mAllProductList, mOnGoodsItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryProductViewHolder viewHolder = (CategoryProductViewHolder) holder;

            BrandInfo.GoodsInfo data = mAllProductList.get(position);

            // Header type 1 shows only the section text, and 2 shows the product views; any other
            // value changes nothing in the holder.
            switch (data.getHeaderType()) {
                case 1: // header
                    // Visibility has to be set both ways in each branch, because a recycled holder
                    // may still show the other type's views.
                    viewHolder.llContentLayout.setVisibility(View.GONE);
                    viewHolder.ivGoodsImg.setVisibility(View.GONE);
                    viewHolder.tvSection.setVisibility(View.VISIBLE);
                    viewHolder.tvSection.setText(mAllProductList.get(position).getBrandName());
                    break;
                case 2: // item
                    viewHolder.llContentLayout.setVisibility(View.VISIBLE);
                    viewHolder.ivGoodsImg.setVisibility(View.VISIBLE);
                    viewHolder.tvSection.setVisibility(View.GONE);
                    viewHolder.llContentLayout.setTag(position);
                    viewHolder.root.setTag(position);

                    String imgUrl = mAllProductList.get(position).getImageUrl();
                    // The image is loaded only when the URL is non-empty and GlideImageUrlUtils
                    // returns a GlideUrl; otherwise the view keeps its earlier image.
                    if (imgUrl != null && !imgUrl.isEmpty()) {
                        GlideUrl glideUrl = GlideImageUrlUtils.getAddedImageFormatHeaderGlideUrl(imgUrl);
                        if (glideUrl != null) {
                            Glide.with(mContext).load(glideUrl).into(viewHolder.ivGoodsImg);
                        }
                    }

                    viewHolder.tvBrandName.setText(mAllProductList.get(position).getAffiliate());
                    viewHolder.tvGoodsName.setText(mAllProductList.get(position).getTitle());
                    // The price must be a decimal integer string, since Integer.parseInt throws on
                    // anything else.
                    viewHolder.tvGoodsPrice.setText(Utils.convertCashFormat(mContext,Integer.parseInt(mAllProductList.get(position).getPrice())));
                default:
                    break;
            }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mAllProductList);
    }

    public void setDataNotify(ArrayList<BrandInfo.GoodsInfo> allProductList) {
        mAllProductList = allProductList;

        notifyDataSetChanged();
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks backwards from itemPosition to the nearest header. For [H0, I1, I2, H3, I4],
        // position 4 gives 3 and position 2 gives 0. If no header is found down to 0, the result
        // stays 0.
        int headerPosition = 0;
        do {
            // A header row is its own header, so the loop ends on the first check.
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        ((TextView) header.findViewById(R.id.tv_section)).setText(mAllProductList.get(headerPosition).getBrandName());
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // itemPosition must be a valid index, since List.get throws on anything outside the list.
        return mAllProductList.get(itemPosition).getHeaderType() == 1;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // The same header layout is used for every section.
        return R.layout.listitem_shop_item_header;
    }
}
