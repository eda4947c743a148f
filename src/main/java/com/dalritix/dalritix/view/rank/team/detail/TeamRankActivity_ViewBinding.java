/*
 * Binding for the team rank activity. It looks up eleven views by id inside a root view, stores
 * them in the activity's fields, hooks the two tab labels to rankViewClick, and resolves two
 * colors and two strings. unbind works only once: it nulls those view fields and removes both
 * listeners, and a second call throws.
 */
package com.dalritix.dalritix.view.rank.team.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

/**
 * Binds the activity's own views, and unbinds them in reverse order.
 */
public class TeamRankActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the start of unbind depends on this.
     */
    private TeamRankActivity target;

    /**
     * Uses the window's decor view as the search root, so it must run after setContentView has
     * installed the layout, as onCreate does before ButterKnife.bind.
     */
    public TeamRankActivity_ViewBinding(TeamRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeamRankActivity_ViewBinding(TeamRankActivity target, View source) {
        this.target = target;

        View view;
        target.li_empty_view = Utils.findRequiredViewAsType(source, R.id.li_empty_view, "field 'li_empty_view'", LinearLayout.class);
        target.li_temp_rank_view = Utils.findRequiredViewAsType(source, R.id.li_temp_rank_view, "field 'li_temp_rank_view'", LinearLayout.class);
        target.tv_rank_date = Utils.findRequiredViewAsType(source, R.id.tv_rank_date, "field 'tv_rank_date'", TextView.class);
        // Fetched as a plain View so it can be cast into the field and also kept in view1 for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.tv_today_rank, "field 'tv_today_rank' and method 'rankViewClick'");
        target.tv_today_rank = Utils.castView(view, R.id.tv_today_rank, "field 'tv_today_rank'", TextView.class);
        view1 = view;
        // The debounced listener ignores a repeat tap that arrives before the first one is
        // handled. Both labels call the same method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rankViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stack_rank, "field 'tv_stack_rank' and method 'rankViewClick'");
        target.tv_stack_rank = Utils.castView(view, R.id.tv_stack_rank, "field 'tv_stack_rank'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rankViewClick(p0);
            }
        });
        target.rl_my_rank_layout = Utils.findRequiredViewAsType(source, R.id.rl_my_rank_layout, "field 'rl_my_rank_layout'", RelativeLayout.class);
        target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
        target.iv_profile_img = Utils.findRequiredViewAsType(source, R.id.iv_profile_img, "field 'iv_profile_img'", ImageView.class);
        target.tv_my_nickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tv_my_nickname'", TextView.class);
        target.tv_my_step = Utils.findRequiredViewAsType(source, R.id.tv_my_step, "field 'tv_my_step'", TextView.class);
        target.rv_group_in_rank_list = Utils.findRequiredViewAsType(source, R.id.rv_group_in_rank_list, "field 'rv_group_in_rank_list'", RecyclerView.class);

        // Colors and strings are resolved once from the root view's context at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
        target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
        target.rank_out = res.getString(R.string.rank_out);
        target.error_network = res.getString(R.string.error_network);
    }

    @Override
    public void unbind() {
        TeamRankActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.li_empty_view = null;
        target.li_temp_rank_view = null;
        target.tv_rank_date = null;
        target.tv_today_rank = null;
        target.tv_stack_rank = null;
        target.rl_my_rank_layout = null;
        target.tv_my_rank = null;
        target.iv_profile_img = null;
        target.tv_my_nickname = null;
        target.tv_my_step = null;
        target.rv_group_in_rank_list = null;

        // Removing the listeners drops their captured reference to the activity; the resolved
        // colors and strings stay in the activity's fields.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }

    /**
     * Hold the two tab labels only so that unbind can remove their listeners.
     */
    private View view1;
    private View view2;
}
