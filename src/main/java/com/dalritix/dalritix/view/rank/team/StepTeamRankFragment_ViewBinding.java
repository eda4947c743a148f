/*
 * Wires the step team rank fragment's views to its fields, reads two colors and two strings from
 * resources, and hooks four clickable views to the fragment's rankViewClick. The constructor does
 * every lookup at once against the source view. It throws if a required id is missing or has the
 * wrong type, and it stores the clickable views so that unbind can later remove their listeners.
 * unbind may run only once: it clears the target reference first, then nulls each bound view field
 * on the fragment and removes the listeners.
 */
package com.dalritix.dalritix.view.rank.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class StepTeamRankFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind and is null afterwards, which is how a
     * second unbind is detected.
     */
    private StepTeamRankFragment target;

    /**
     * source must be the fragment's inflated root, because each id below is searched inside it; a
     * layout without one of these ids fails here rather than on first use.
     */
    public StepTeamRankFragment_ViewBinding(StepTeamRankFragment target, View source) {
        this.target = target;

        target.rl_group_join = Utils.findRequiredViewAsType(source, R.id.rl_group_join, "field 'rl_group_join'", RelativeLayout.class);
        View view;
        // Fetched as a plain View so the same reference can be cast into the field and also kept
        // in view1 for listener removal.
        view = Utils.findRequiredView(source, R.id.iv_intend_popup_close, "field 'iv_intend_popup_close' and method 'rankViewClick'");
        target.iv_intend_popup_close = Utils.castView(view, R.id.iv_intend_popup_close, "field 'iv_intend_popup_close'", ImageView.class);
        view1 = view;
        // The debouncing listener ignores a repeat tap that arrives before the first one is
        // handled, so a double tap calls rankViewClick only once. All four listeners pass the
        // tapped view, so the fragment can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rankViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_team_join, "field 'tv_team_join' and method 'rankViewClick'");
        target.tv_team_join = Utils.castView(view, R.id.tv_team_join, "field 'tv_team_join'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rankViewClick(p0);
            }
        });
        target.rl_my_team_rank_layout = Utils.findRequiredViewAsType(source, R.id.rl_my_team_rank_layout, "field 'rl_my_team_rank_layout'", RelativeLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_today_rank, "field 'tv_today_rank' and method 'rankViewClick'");
        target.tv_today_rank = Utils.castView(view, R.id.tv_today_rank, "field 'tv_today_rank'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rankViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stack_rank, "field 'tv_stack_rank' and method 'rankViewClick'");
        target.tv_stack_rank = Utils.castView(view, R.id.tv_stack_rank, "field 'tv_stack_rank'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rankViewClick(p0);
            }
        });
        target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
        target.rv_group_rank_list = Utils.findRequiredViewAsType(source, R.id.rv_group_rank_list, "field 'rv_group_rank_list'", RecyclerView.class);
        target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
        target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
        target.tv_my_steps = Utils.findRequiredViewAsType(source, R.id.tv_my_steps, "field 'tv_my_steps'", TextView.class);

        // Colors and strings are resolved once from the source view's context, so they follow the
        // configuration in effect at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
        target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
        target.rank_out = res.getString(R.string.rank_out);
        target.error_network = res.getString(R.string.error_network);
    }

    @Override
    public void unbind() {
        StepTeamRankFragment target = this.target;
        // Clearing target before the field resets is what makes this check reject any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_group_join = null;
        target.iv_intend_popup_close = null;
        target.tv_team_join = null;
        target.rl_my_team_rank_layout = null;
        target.tv_date = null;
        target.tv_today_rank = null;
        target.tv_stack_rank = null;
        target.sl_refresh = null;
        target.rv_group_rank_list = null;
        target.tv_my_rank = null;
        target.tv_team_name = null;
        target.tv_my_steps = null;

        // Removing the listeners drops the anonymous classes that capture target. The color and
        // string fields are left set because they hold no view.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }

    /**
     * Used only by unbind and assigned in the constructor in this order: close button, join label,
     * today rank, stack rank.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
}
