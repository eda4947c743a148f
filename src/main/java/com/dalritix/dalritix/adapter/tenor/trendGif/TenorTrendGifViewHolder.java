/*
 * Holds one trending GIF row inflated from tenor_trend_gif_item. onBindView stores the TinyGif,
 * uses Glide to load its URL into the image with square options and a placeholder, and shows its
 * trend terms. A click on the cover view sends those trend terms to the listener through
 * onSearchesClick, so choosing a trend works like searching for it.
 */
package com.dalritix.dalritix.adapter.tenor.trendGif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategoryDetail;

public class TenorTrendGifViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_trend_gif)
    ImageView iv_trend_gif;
    @BindView(R.id.tv_trend_terms)
    TextView tv_trend_terms;

    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;

    /**
     * Kept so that onBindView can start Glide loads with the same context that inflated the row.
     */
    private Context mContext;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;
    /**
     * The item from the latest onBindView, which the click handler reads to report that row's
     * trend terms.
     */
    private TenorCategoryDetail.TinyGif mTinyGif;

    public TenorTrendGifViewHolder(Context context,ViewGroup parent , OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_trend_gif_item,parent,false));
        ButterKnife.bind(this,itemView);
        mContext = context;
        mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;

    }
    public void onBindView(TenorCategoryDetail.TinyGif tinyGif){
        mTinyGif = tinyGif;
        // Calling into on the same ImageView replaces any earlier request, so a recycled row never
        // shows a previous item's GIF.
        Glide.with( mContext ).load( mTinyGif.getUrl() ).apply( ImageRequestOption.squareImage(img_placeholder_bg) ).into(iv_trend_gif);
        tv_trend_terms.setText(mTinyGif.getTrendTerms());
    }

    /**
     * The cover view gets a click handler only and has no field of its own.
     */
    @OnClick(R.id.v_gif_cover)
    public void onClick() {
        if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
            mOnTenorGifSearchesClickListener.onSearchesClick(mTinyGif.getTrendTerms());
        }
    }
}
