/*
 * Wraps the ad SDK's ad view, built from code or from layout XML through the AttributeSet
 * constructor, so the app hears about ad clicks through its own callback.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fsn.cauly.CaulyAdView;

public class CustomCaulyView extends CaulyAdView {
    private OnBannerClick mOnBannerClickListener;

    public interface OnBannerClick {
        void onClick();
    }

    public CustomCaulyView(Context context) {
        super(context);
    }

    public CustomCaulyView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onClickAd() {
        super.onClickAd();
        mOnBannerClickListener.onClick();
    }

    public CustomCaulyView setOnClickListener(final OnBannerClick listener) {
        mOnBannerClickListener = listener;
        return this;
    }
}
