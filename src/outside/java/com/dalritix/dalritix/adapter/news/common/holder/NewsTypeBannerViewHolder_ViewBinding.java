/*
 * Links NewsTypeBannerViewHolder to its row: it binds iv_img_1 and routes its clicks to the
 * holder's onClick, and unbind releases both the field and the listener.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class NewsTypeBannerViewHolder_ViewBinding implements Unbinder {
    private NewsTypeBannerViewHolder target;

    /**
     * Kept only so unbind can detach the click listener set on it.
     */
    private View view7f0902b0;

    public NewsTypeBannerViewHolder_ViewBinding(final NewsTypeBannerViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_img_1, "field 'iv_img_1' and method 'onClick'");
        target.iv_img_1 = Utils.castView(view, R.id.iv_img_1, "field 'iv_img_1'", ImageView.class);
        view7f0902b0 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so one
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsTypeBannerViewHolder target = this.target;
        // Fails on a second unbind, as target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_img_1 = null;
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
    }
}
