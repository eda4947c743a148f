/*
 * Connects a BannerViewHolder to its inflated layout: the constructor finds the banner image,
 * stores it on the holder and sends its taps to the holder's onClick, and unbind undoes both
 * steps.
 */
package com.dalritix.dalritix.adapter.team;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TeamTimelineAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private TeamTimelineAdapter.BannerViewHolder target;

    /**
     * Kept so unbind can remove the click listener from the same view it was attached to, after
     * the holder's own field has been cleared.
     */
    private View view7f09027f;

    public TeamTimelineAdapter$BannerViewHolder_ViewBinding(final TeamTimelineAdapter.BannerViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_fanplus_banner, "field 'iv_fanplus_banner' and method 'onClick'");
        target.iv_fanplus_banner = Utils.castView(view, R.id.iv_fanplus_banner, "field 'iv_fanplus_banner'", ImageView.class);
        view7f09027f = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        TeamTimelineAdapter.BannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_fanplus_banner = null;

        view7f09027f.setOnClickListener(null);
        view7f09027f = null;
    }
}
