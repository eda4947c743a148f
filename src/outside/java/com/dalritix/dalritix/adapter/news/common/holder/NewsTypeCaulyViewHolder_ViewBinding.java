/*
 * Links NewsTypeCaulyViewHolder to its row, binding ccav_cauly and sending its clicks to
 * onClickCauly, and undoes both in unbind.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CustomCaulyView;

public class NewsTypeCaulyViewHolder_ViewBinding implements Unbinder {
    private NewsTypeCaulyViewHolder target;

    private View view7f0900ac;

    public NewsTypeCaulyViewHolder_ViewBinding(final NewsTypeCaulyViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws if the row lacks ccav_cauly; castView below throws if it is not a
        // CustomCaulyView.
        view = Utils.findRequiredView(source, R.id.ccav_cauly, "field 'ccav_cauly' and method 'onClickCauly'");
        target.ccav_cauly = Utils.castView(view, R.id.ccav_cauly, "field 'ccav_cauly'", CustomCaulyView.class);
        view7f0900ac = view;
        // Debounced, so rapid repeat taps reach onClickCauly once; unlike the news row handlers,
        // the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCauly();
            }
        });
    }

    @Override
    public void unbind() {
        NewsTypeCaulyViewHolder target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ccav_cauly = null;

        // Removing the listener drops its hold on target, which the anonymous listener captured.
        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;
    }
}
