/*
 * Row holder that hosts a Cauly banner ad. It inflates the row, configures the ad once at
 * construction and shows the ad view when an ad arrives. Load failures are only logged and leave
 * the view's visibility unchanged.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CustomCaulyView;
import com.dalritix.dalritix.v2.util.CLog;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

@SuppressWarnings("FieldCanBeLocal")
public class NewsTypeCaulyViewHolder extends NewsTypeAdBaseHolder {
    /**
     * Shared by initView, which finds it, and initAd, whose callback shows it once an ad is
     * received.
     */
    private CustomCaulyView ccavCauly;

    public NewsTypeCaulyViewHolder(final Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_news_type_cauly, viewGroup, false));
        initView(itemView);
        // Must run after initView because it configures ccavCauly, which initView assigns.
        initAd(context);
    }

    private void initView(View view) {
        ccavCauly = view.findViewById(R.id.ccav_cauly);
        ccavCauly.setOnClickListener(view1 -> onClickCauly());
    }

    private void initAd(Context context) {
        // Configures the ad with no effect, a fixed 50-height banner, lock enabled and dynamic
        // reload disabled.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder("YOUR_CAULY_APP_CODE")
                .effect("None")
                .enableLock(true)
                .bannerHeight("Fixed_50")
                .dynamicReloadInterval(false)
                .build();

        ccavCauly.setAdInfo(adInfo);
        ccavCauly.setAdViewListener(new CaulyAdViewListener() {
            @Override
            public void onReceiveAd(CaulyAdView caulyAdView, boolean b) {
                CLog.d("DRAWER-카울리");
                // This is the only place visibility is changed, and nothing in this class hides
                // the view again after it is shown.
                ccavCauly.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(CaulyAdView caulyAdView, int i, String s) {
                // A failure is only logged, so the view keeps whatever visibility it already had.
                CLog.d("DRAWER-카울리 실패");
            }

            @Override
            public void onShowLandingScreen(CaulyAdView caulyAdView) {
            }

            @Override
            public void onCloseLandingScreen(CaulyAdView caulyAdView) {
            }

            @Override
            public void onClickAd(CaulyAdView caulyAdView) {
            }
        });
    }

    public void onClickCauly() {
    }

}
