/*
 * Wraps one banner page for a pager. The constructor inflates the layout and adds it to the given
 * container. bind loads the banner image and records the banner and its position, and a tap on the
 * image passes those recorded values to the listener set through setOnClickListener. When the
 * image arrives, the frame behind it is filled with the colour of the image's top-left pixel.
 */
package com.dalritix.dalritix.adapter.pagerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnClickBannerListener;
import com.dalritix.dalritix.v2.data.model.banner.Banner;

public class BannerPagerItemView {
    private Context mContext;
    private View mLayoutView;
    private ImageView ivBanner;
    private FrameLayout flParent;
    private int mPosition;
    private Banner mBanner;
    private OnClickBannerListener mOnClickBannerListener;
    /**
     * Non-mini banners get FIT_XY, which stretches the image to fill the view whatever its aspect
     * ratio. Mini banners keep the scale type from the layout.
     */
    public BannerPagerItemView(Context context, ViewGroup container, boolean isMini) {
        mContext = context;
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.pager_item_banner, null);
        initView(mLayoutView);

        container.addView(getView());

        if(!isMini) ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void initView(View view) {
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        flParent = (FrameLayout) view.findViewById(R.id.fl_parent);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerPagerItemView.this.onClick();
            }
        });
    }

    public void setOnClickListener(OnClickBannerListener listener) {
        this.mOnClickBannerListener = listener;
    }

    /**
     * An image URL takes priority over a drawable resource id. When the URL is empty and the id is
     * 0, no load starts and the image view keeps what it showed before, but the banner and
     * position are still recorded for clicks.
     */
    public void bind(Banner banner, int position) {
        RequestBuilder<Bitmap> builder = null;
        if (!TextUtils.isEmpty(banner.getImageUrl())) {
            builder = Glide.with(mContext).asBitmap().load(banner.getImageUrl());
        } else if (banner.getDrawable() != 0) {
            builder = Glide.with(mContext).asBitmap().load(Integer.valueOf(banner.getDrawable()));
        }
        if(builder != null)
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ivBanner.setImageBitmap(resource);

                    // Use the top-left pixel colour as the background around the banner
                    int pixelColor = resource.getPixel(0,0);

                    int a = Color.alpha(pixelColor);
                    int r = Color.red(pixelColor);
                    int g = Color.green(pixelColor);
                    int b = Color.blue(pixelColor);

                    // Rebuilding the colour from its four channels gives the same ARGB value,
                    // transparency included.
                    flParent.setBackgroundColor(Color.argb(a, r,g,b));
                }
            });

      mPosition = position;
      mBanner = banner;
    }

    public View getView() {
        return mLayoutView;
    }

    public void onClick() {
        mOnClickBannerListener.onClickBanner(mBanner, mPosition);
    }
}
