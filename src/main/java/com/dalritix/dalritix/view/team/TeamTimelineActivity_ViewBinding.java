/*
 * Looks up each view the team timeline screen needs inside a root view, casts it and stores it in
 * the activity's fields, then loads three strings from the root's resources into fields too. Five
 * of those views also get a debouncing click listener that sends the tap to the activity's single
 * onClick, so that method must tell the views apart by the view it is given. The clickable views
 * are also kept in this object's fields so that unbind can remove their listeners. Unbind may run
 * only once, because a second call throws.
 */
package com.dalritix.dalritix.view.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.melnykov.fab.FloatingActionButton;

/**
 * Binds the screen's own views; the app bar views are looked up by the base activity itself.
 */
public class TeamTimelineActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind, where null means the bindings are already
	 * gone.
	 */
	private TeamTimelineActivity target;

	/**
	 * These fields hold the views that carry click listeners, kept only so unbind can detach those
	 * listeners after the activity's fields are nulled.
	 */
	private View tvGroupJoinView;
	private View fabAddPostView;
	private View liTeamGoOutView;
	private View ivTeamGoOutView;
	private View tvTeamGoOutView;

	public TeamTimelineActivity_ViewBinding(TeamTimelineActivity target) {
		// Uses the window's decor view as the root, so the activity's content view must already be
		// set or every required lookup fails.
		this(target, target.getWindow().getDecorView());
	}

	public TeamTimelineActivity_ViewBinding(final TeamTimelineActivity target, View source) {
		this.target = target;

		// Each required lookup throws an exception naming the field if the id is missing from
		// source or the view is of another type, and the quoted text is used only in that message.
		target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'",
				DrawerLayout.class);
		target.ll_intend_layout = Utils.findRequiredViewAsType(source, R.id.ll_intend_layout, "field 'll_intend_layout'",
				LinearLayout.class);
		target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'",
				TextView.class);
		// One local variable is reused for each clickable view, which is looked up once, cast into
		// its field, kept for unbind and then given a listener.
		View view = Utils.findRequiredView(source, R.id.tv_group_join, "field 'tv_group_join' and method 'onClick'");
		target.tv_group_join = Utils.castView(view, R.id.tv_group_join, "field 'tv_group_join'", TextView.class);
		tvGroupJoinView = view;
		// All five listeners forward the tapped view to the same target.onClick, and the
		// debouncing base drops clicks that come right after one it has just handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
		target.rv_story_list = Utils.findRequiredViewAsType(source, R.id.rv_story_list, "field 'rv_story_list'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.fab_add_post, "field 'fab_add_post' and method 'onClick'");
		target.fab_add_post = Utils.castView(view, R.id.fab_add_post, "field 'fab_add_post'", FloatingActionButton.class);
		fabAddPostView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
		target.ll_story_coatchmark = Utils.findRequiredViewAsType(source, R.id.ll_story_coatchmark, "field 'll_story_coatchmark'",
				LinearLayout.class);
		// Bound as a plain View with no cast, so a view of any type with this id fits.
		target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
		view = Utils.findRequiredView(source, R.id.li_team_go_out, "field 'li_team_go_out' and method 'onClick'");
		target.li_team_go_out = Utils.castView(view, R.id.li_team_go_out, "field 'li_team_go_out'", LinearLayout.class);
		liTeamGoOutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tv_drawer_team_name = Utils.findRequiredViewAsType(source, R.id.tv_drawer_team_name, "field 'tv_drawer_team_name'",
				TextView.class);
		target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_team_go_out, "field 'iv_team_go_out' and method 'onClick'");
		target.iv_team_go_out = Utils.castView(view, R.id.iv_team_go_out, "field 'iv_team_go_out'", ImageView.class);
		ivTeamGoOutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_team_go_out, "field 'tv_team_go_out' and method 'onClick'");
		target.tv_team_go_out = Utils.castView(view, R.id.tv_team_go_out, "field 'tv_team_go_out'", TextView.class);
		tvTeamGoOutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tv_empty_member = Utils.findRequiredViewAsType(source, R.id.tv_empty_member, "field 'tv_empty_member'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.progressBarWaiting = Utils.findRequiredViewAsType(source, R.id.progressBarWaiting, "field 'progressBarWaiting'",
				ProgressBar.class);

		// The strings come from the source view's context, which with the one-argument constructor
		// is the activity window's.
		Context context = source.getContext();
		Resources res = context.getResources();

		target.team_story_join_intend = res.getString(R.string.team_story_join_intend);
		target.error_network = res.getString(R.string.error_network);
		target.team_first_register = res.getString(R.string.team_first_register);
	}

	@Override
	public void unbind() {
		// Reads the target into a local first so that this.target can be cleared at once, which
		// makes any later call fail the null check.
		TeamTimelineActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only views are nulled here, while the three string fields keep their values.
		target.drawer_layout = null;
		target.ll_intend_layout = null;
		target.tv_group_name = null;
		target.tv_group_join = null;
		target.sl_refresh = null;
		target.rv_story_list = null;
		target.fab_add_post = null;
		target.rv_member_list = null;
		target.ll_story_coatchmark = null;
		target.v_bottom_line = null;
		target.li_team_go_out = null;
		target.tv_drawer_team_name = null;
		target.tv_member_count = null;
		target.iv_team_go_out = null;
		target.tv_team_go_out = null;
		target.tv_empty_member = null;
		target.progressBar = null;
		target.progressBarWaiting = null;

		// Listeners are removed through the kept view fields because the target's fields are
		// already null at this point.
		tvGroupJoinView.setOnClickListener(null);
		tvGroupJoinView = null;
		fabAddPostView.setOnClickListener(null);
		fabAddPostView = null;
		liTeamGoOutView.setOnClickListener(null);
		liTeamGoOutView = null;
		ivTeamGoOutView.setOnClickListener(null);
		ivTeamGoOutView = null;
		tvTeamGoOutView.setOnClickListener(null);
		tvTeamGoOutView = null;
	}
}
