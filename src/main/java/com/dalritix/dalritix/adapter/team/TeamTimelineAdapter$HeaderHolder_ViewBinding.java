/*
 * Wires a HeaderHolder to the notice layout. The constructor finds six required views, casts each
 * to its declared type and assigns it to the holder. It also gives the close icon a debounced
 * listener that calls viewOnClick with the tapped view. unbind clears every assigned view field
 * and detaches that listener, and it may run only once per binding.
 */
package com.dalritix.dalritix.adapter.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class TeamTimelineAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private TeamTimelineAdapter.HeaderHolder target;

    private View view7f0902ef;

    public TeamTimelineAdapter$HeaderHolder_ViewBinding(final TeamTimelineAdapter.HeaderHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing from
        // source or the view has another type, so a layout change fails at bind time instead of
        // leaving a null field that breaks later.
        target.li_notice_layout = Utils.findRequiredViewAsType(source, R.id.li_notice_layout, "field 'li_notice_layout'", LinearLayout.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_notice_close, "field 'iv_notice_close' and method 'viewOnClick'");
        target.iv_notice_close = Utils.castView(view, R.id.iv_notice_close, "field 'iv_notice_close'", ImageView.class);
        // The close icon is also kept here because unbind nulls the holder's field before it
        // removes the listener.
        view7f0902ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.tv_notice_management = Utils.findRequiredViewAsType(source, R.id.tv_notice_management, "field 'tv_notice_management'", TextView.class);
        target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
        target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamTimelineAdapter.HeaderHolder target = this.target;
        // A second call finds target already null and throws, so callers must not unbind the same
        // binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.li_notice_layout = null;
        target.tv_notice = null;
        target.iv_notice_close = null;
        target.tv_notice_management = null;
        target.tv_notice_title = null;
        target.tv_notice_content = null;

        view7f0902ef.setOnClickListener(null);
        view7f0902ef = null;
    }
}
