/*
 * Wraps the ad SDK's banner view so the app can hear about ad clicks through its own one-method
 * callback.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;

import com.fsn.cauly.CaulyAdBannerView;

public class CustomCaulyAdBannerView extends CaulyAdBannerView
{
    private OnBannerClick mOnBannerClickListener;

    public interface OnBannerClick {
        void onClick();
    }

    public CustomCaulyAdBannerView(Context context) {
        super(context);
    }

    @Override
    public void onClickAd() {
        super.onClickAd();
        mOnBannerClickListener.onClick();
    }

    public CustomCaulyAdBannerView setOnClickListener(final OnBannerClick listener) {
        mOnBannerClickListener = listener;
        return this;
    }
}
