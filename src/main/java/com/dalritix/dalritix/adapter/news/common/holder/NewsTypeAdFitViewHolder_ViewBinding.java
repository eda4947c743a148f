/*
 * Links NewsTypeAdFitViewHolder to its inflated row: the constructor fills bav_adfit, and unbind
 * clears it.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.kakao.adfit.ads.ba.BannerAdView;

public class NewsTypeAdFitViewHolder_ViewBinding implements Unbinder {
    private NewsTypeAdFitViewHolder target;

    public NewsTypeAdFitViewHolder_ViewBinding(NewsTypeAdFitViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no bav_adfit view or it is not a BannerAdView.
        target.bav_adfit = Utils.findRequiredViewAsType(source, R.id.bav_adfit, "field 'bav_adfit'", BannerAdView.class);
    }

    @Override
    public void unbind() {
        NewsTypeAdFitViewHolder target = this.target;
        // A second unbind fails here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bav_adfit = null;
    }
}
