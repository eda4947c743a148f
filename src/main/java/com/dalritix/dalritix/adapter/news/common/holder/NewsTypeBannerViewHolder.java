/*
 * Shows a banner image in a news row and reports banner views and clicks to the listener. The
 * constructor shows the banner when the info has a non-empty image URL and hides the image
 * otherwise. The view log is sent at most once per holder, and a click passes on whatever banner
 * info was stored last.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.util.network.model.BannerList;

public class NewsTypeBannerViewHolder extends NewsTypeAdBaseHolder implements View.OnClickListener {
    private Context mContext;
    private ImageView ivImg;
    private OnClickNewListListener mOnClickNewListListener;
    private BannerList.Result mBannerInfo = null;
    /**
     * Set once the view log has been sent, so later calls to onShowBannerView on the same holder
     * do not log again.
     */
    private Boolean mPostViewLog = false;

    public NewsTypeBannerViewHolder(Context context, View view, OnClickNewListListener onClickNewListListener, BannerList.Result bannerInfo) {
        super(view);
        initView(view);
        // Context and listener must be set before onShowBannerView runs below, because it uses
        // both.
        mContext = context;
        mOnClickNewListListener = onClickNewListListener;

        // Hides the image when the info is null or has no usable image URL.
        if (bannerInfo != null) {if(!onShowBannerView(bannerInfo)) onHideBannerView(); } else onHideBannerView();

    }

    private void initView(View view) {
        ivImg = view.findViewById(R.id.iv_img);
        ivImg.setOnClickListener(this);
    }

    public boolean onShowBannerView(BannerList.Result bannerInfo) {
        // Stored before the checks, so a click reports this info even when showing it failed, and
        // reports null if null was passed.
        this.mBannerInfo = bannerInfo;

        if(ivImg != null && bannerInfo != null) {
            String imageUrl = bannerInfo.getImage();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                if(!mPostViewLog) {
                    mOnClickNewListListener.sendViewBannerLog(mBannerInfo.getId());
                    mPostViewLog = true;
                }
                Glide.with(mContext)
                        .load(imageUrl)
                        .into(ivImg);

                // Makes the image visible again in case an earlier call had hidden it.
                if (ivImg.getVisibility() != View.VISIBLE) {
                    ivImg.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }

        // Returns false when the view, the info or the URL is missing, leaving the caller to hide
        // the image.
        return false;
    }

    public void onHideBannerView() {
        if(ivImg != null) {
            ivImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img: {
                mOnClickNewListListener.onClickBanner(mBannerInfo);
                break;
            }
        }
    }
}
