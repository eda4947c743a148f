/*
 * Holds one GIF search result cell. It inflates the item layout, binds the image view and
 * placeholder drawable through ButterKnife, and loads the bound tinygif URL with Glide. The bound
 * TinyGif is kept so that a tap on the image passes its URL and preview to the listener. The
 * listener and context come from the constructor and stay fixed for the holder's life.
 */
package com.dalritix.dalritix.adapter.tenor.searchGif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.view.RadiusGifImageView;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.TenorCategoryDetail;

public class TenorSearchGifViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by the binding class from resources and used as the placeholder in the Glide request
     * options.
     */
    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;
    @BindView(R.id.iv_tenor_gif)
    RadiusGifImageView iv_tenor_gif;
    private Context mContext;
    private TenorCategoryDetail.TinyGif mTinyGif;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorSearchGifViewHolder(Context context, @NonNull ViewGroup parent, OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_search_gif_item, parent, false));
        ButterKnife.bind(this, itemView);
        // Kept because onBindView needs a context for Glide.with.
        mContext = context;
        mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

    public void onBindView(TenorCategoryDetail.TinyGif tinygif) {

        // Stored so onClick reports the GIF that is currently bound, since holders are reused
        // across positions.
        mTinyGif = tinygif;
        // Glide loads the URL into iv_tenor_gif with options that ImageRequestOption.squareImage
        // builds from the placeholder drawable.
        Glide.with(mContext)
                .load(tinygif.getUrl())
                .apply(ImageRequestOption.squareImage(img_placeholder_bg)).into(iv_tenor_gif);
    }

    @OnClick({R.id.iv_tenor_gif})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tenor_gif:
                // Guards the callback so a holder created without a listener ignores taps.
                if (!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener))
                    mOnTenorGifSearchesClickListener.onGifClick(mTinyGif.getUrl(), mTinyGif.getPreview());
                break;
            default:
                break;
        }
    }
}
