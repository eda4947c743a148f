/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes clicks on
 * the collapsed line and on the arrow button to the fragment's onClick. The constructor looks up
 * each required ID in source and fails with the field's name if one is missing. unbind reverses
 * the work by clearing every field and listener, and it may run only once per binding.
 */
package com.dalritix.dalritix.view.lockscreen.news.realtimekeyword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public class DrawerRealTimeKeywordFragment_ViewBinding implements Unbinder {
    private DrawerRealTimeKeywordFragment target;

    /**
     * These references are kept so unbind can still remove the click listeners after the target's
     * fields have been nulled.
     */
    private View view7f090404;
    private View view7f090312;

    public DrawerRealTimeKeywordFragment_ViewBinding(final DrawerRealTimeKeywordFragment target, View source) {
        this.target = target;

        target.li_parent_layout = Utils.findRequiredView(source, R.id.li_parent_layout, "field 'li_parent_layout'");

        target.li_click = Utils.findRequiredView(source, R.id.li_expend_view, "field 'li_click'");
        target.li_none = Utils.findRequiredView(source, R.id.li_none_view, "field 'li_none' and method 'onClick'");
        view7f090404 = target.li_none;

        // The debouncing listener drops a click that follows another one too quickly. Both
        // listeners delegate to the same onClick, which switches on the view ID.
        view7f090404.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.tv_none_issue_rank = Utils.findRequiredViewAsType(source, R.id.tv_none_issue_rank, "field 'tv_none_issue_rank'", TextView.class);
        target.tv_none_issue_word = Utils.findRequiredViewAsType(source, R.id.tv_none_issue_word, "field 'tv_none_issue_word'", TextView.class);
        target.tv_click_load_date = Utils.findRequiredViewAsType(source, R.id.tv_click_load_date, "field 'tv_click_load_date'", TextView.class);

        // The view is looked up and cast in two steps, so a view of the wrong type is reported
        // with this field's name.
        target.iv_realtime_arrow_btn = Utils.castView(Utils.findRequiredView(source, R.id.iv_realtime_arrow_btn, "field 'iv_realtime_arrow_btn' and method 'onClick'"), R.id.iv_realtime_arrow_btn, "field 'iv_realtime_arrow_btn'", ImageView.class);
        view7f090312 = target.iv_realtime_arrow_btn;
        view7f090312.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.el_expand_layout = Utils.findRequiredViewAsType(source, R.id.el_expand_layout, "field 'el_expand_layout'", ExpandableLinearLayout.class);
        target.rv_realtime_board = Utils.findRequiredViewAsType(source, R.id.rv_realtime_board, "field 'rv_realtime_board'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DrawerRealTimeKeywordFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target reference is cleared first and then the fields, so the fragment no longer
        // holds views from a destroyed layout.
        this.target = null;

        target.li_parent_layout = null;
        target.li_click = null;
        target.li_none = null;
        target.tv_none_issue_rank = null;
        target.tv_none_issue_word = null;
        target.tv_click_load_date = null;
        target.iv_realtime_arrow_btn = null;
        target.el_expand_layout = null;
        target.rv_realtime_board = null;

        // Listeners are detached through the saved references, because target.li_none and
        // target.iv_realtime_arrow_btn are already null at this point.
        view7f090404.setOnClickListener(null);
        view7f090404 = null;

        view7f090312.setOnClickListener(null);
        view7f090312 = null;
    }
}
