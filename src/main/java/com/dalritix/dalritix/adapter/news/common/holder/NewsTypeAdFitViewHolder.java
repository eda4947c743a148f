/*
 * Shows one AdFit banner inside a news list row and reports its life cycle through
 * DalriTixApp.firebase. The constructor inflates the row, binds bav_adfit, then calls initAdView,
 * which sets the client id, attaches a listener and starts loading. Every event name embeds the
 * slot label from getAdfitType, so all of one holder's events share one label.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

public class NewsTypeAdFitViewHolder extends NewsTypeAdBaseHolder {

    @BindView(R.id.bav_adfit)
    BannerAdView bav_adfit;


    public NewsTypeAdFitViewHolder(Context context, ViewGroup parent, String key) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_news_type_adfit, parent, false));
        // Must run before initAdView, since bav_adfit stays null until bound.
        ButterKnife.bind(this, itemView);
        initAdView(key);

    }


    private void initAdView(final String key) {
        bav_adfit.setClientId(key);
        bav_adfit.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DalriTixApp.firebase("ad_impression_" + getAdfitType(key) + "_adfit");
            }

            @Override
            public void onAdFailed(int i) {
                DalriTixApp.firebase("ad_failed_" + getAdfitType(key) + "_adfit");
                // A failure is logged twice, once under its slot name and once under an ALL name.
                DalriTixApp.firebase("ad_failed_ALL_" + getAdfitType(key) + "_adfit");
            }

            @Override
            public void onAdClicked() {
                DalriTixApp.firebase("ad_click_" + getAdfitType(key) + "_adfit");
            }
        });
        bav_adfit.loadAd();

        // Logged right after loadAd, once per holder created, whatever the load later does;
        // getAdfitType calls key.equals, so a null key throws no later than here.
        DalriTixApp.firebase("ad_first_look_" + getAdfitType(key) + "_adfit");
        DalriTixApp.firebase("ad_request_" + getAdfitType(key) + "_adfit");
    }

    /**
     * Compares the key with string resources: ad id 1 gives drawer2, ad id 2 gives drawer3, and
     * any key matching neither gives drawer4, which covers the ad id 3 the adapter passes for type
     * 6002.
     */
    private String getAdfitType(String key) {
        if (key.equals(DalriTixApp.string(R.string.s_drawer_adfit_ad_id_1))) {
            return "drawer2";
        } else if (key.equals(DalriTixApp.string(R.string.s_drawer_adfit_ad_id_2))) {
            return "drawer3";
        }

        return "drawer4";
    }
}
