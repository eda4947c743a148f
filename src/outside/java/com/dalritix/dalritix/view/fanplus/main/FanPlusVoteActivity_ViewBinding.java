/*
 * Binds the vote list activity's list and banner views, and a debounced click on the header banner
 * that calls the activity's onViewClicked. This happens after the superclass has bound its app-bar
 * views. unbind clears these bindings and then calls the superclass.
 */
package com.dalritix.dalritix.view.fanplus.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity_ViewBinding;
import com.dalritix.dalritix.util.view.MediationBannerView;

public class FanPlusVoteActivity_ViewBinding extends NoneMenuAppBarActivity_ViewBinding {

    private FanPlusVoteActivity target;

    /**
     * The header banner has no field on the activity, so this is the only reference unbind can use
     * to remove its listener.
     */
    private View iv_header_banner;

    public FanPlusVoteActivity_ViewBinding(FanPlusVoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FanPlusVoteActivity_ViewBinding(FanPlusVoteActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rv_vote_list = Utils.findRequiredViewAsType(source, R.id.rv_vote_list, "field 'rv_vote_list'", RecyclerView.class);
        target.mbv = Utils.findRequiredViewAsType(source, R.id.mbv, "field 'mbv'", MediationBannerView.class);
        View view;
        // No cast here because the view is only used for its click listener and never stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.iv_header_banner, "method 'onViewClicked'");
        iv_header_banner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        FanPlusVoteActivity target = this.target;
        // Throws if unbind was already called, since the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_vote_list = null;
        target.mbv = null;
        iv_header_banner.setOnClickListener(null);
        iv_header_banner = null;

        super.unbind();
    }
}
