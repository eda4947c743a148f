/*
 * Builds an AdMob banner in code and places it inside a row's li_parent container. The constructor
 * inflates and binds the row, creates a new AdView, sets its size and unit id, attaches a listener
 * that only logs load success and failure, and issues one ad request. Each holder created starts
 * its own load.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.CLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NewsTypeAdmobViewHolder extends NewsTypeAdBaseHolder {

    @BindView(R.id.li_parent)
    LinearLayout li_parent;

    private AdView mAdView;

    public NewsTypeAdmobViewHolder(Context context, ViewGroup parent, AdSize size, String adUnitId) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_news_type_admob, parent, false));
        ButterKnife.bind(this, itemView);
        // The AdView is made here rather than inflated, so its size and unit id come from the
        // caller; both are set before loadAd, which needs them.
        mAdView = new AdView(context);
        mAdView.setAdSize(size);
        mAdView.setAdUnitId(adUnitId);
        li_parent.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                CLog.d("DRAWER-애드몹");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                CLog.d("DRAWER-애드몹 실패");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }
}
