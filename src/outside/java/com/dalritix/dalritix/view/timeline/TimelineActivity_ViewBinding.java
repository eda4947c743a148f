/*
 * Binds TimelineActivity's views, click handlers and resources on top of
 * ImageMenuAppBarActivity_ViewBinding. The superclass binds first in the constructor and is
 * cleared last in unbind. The constructor fills eighteen view fields from the root view. It routes
 * clicks on the add button and the three go-out views to the activity's single viewOnClick method.
 * It also resolves two colors and two strings into fields. The four clickable views are kept in
 * fields so that unbind can remove their listeners after nulling the activity's view fields.
 */
package com.dalritix.dalritix.view.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.melnykov.fab.FloatingActionButton;

public class TimelineActivity_ViewBinding extends ImageMenuAppBarActivity_ViewBinding {
  /**
   * Kept separately from the superclass's own target reference, which this class does not touch.
   */
  private TimelineActivity target;

  /**
   * Each of these four fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view7f0902ad;

  private View view7f0900ca;

  private View view7f0901a6;

  private View view7f090522;

  public TimelineActivity_ViewBinding(TimelineActivity target) {
    // Searches the whole window from the decor view, which holds the app bar views the superclass
    // binds as well as the views bound here.
    this(target, target.getWindow().getDecorView());
  }

  public TimelineActivity_ViewBinding(final TimelineActivity target, View source) {
    // Runs first so that the superclass's fields are ready before this class fills in its own.
    super(target, source);

    this.target = target;

    View view;
    target.tl_team_tab = Utils.findRequiredViewAsType(source, R.id.tl_team_tab, "field 'tl_team_tab'", TabLayout.class);
    // No type is given, so the underline is kept as a plain View.
    target.v_team_underline = Utils.findRequiredView(source, R.id.v_team_underline, "field 'v_team_underline'");
    target.sl_refresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'sl_refresh'", SwipeRefreshLayout.class);
    target.rv_story_list = Utils.findRequiredViewAsType(source, R.id.rv_story_list, "field 'rv_story_list'", RecyclerView.class);
    target.pb_first_loading = Utils.findRequiredViewAsType(source, R.id.pb_first_loading, "field 'pb_first_loading'", ProgressBar.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.li_story_coatchmark = Utils.findRequiredViewAsType(source, R.id.li_story_coatchmark, "field 'li_story_coatchmark'", LinearLayout.class);
    // Throws if the id is missing. castView then requires the view to be the FloatingActionButton
    // from com.melnykov.fab.
    view = Utils.findRequiredView(source, R.id.fab_add_post, "field 'fab_add_post' and method 'viewOnClick'");
    target.fab_add_post = Utils.castView(view, R.id.fab_add_post, "field 'fab_add_post'", FloatingActionButton.class);
    view7f0902ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.rl_more_loding = Utils.findRequiredViewAsType(source, R.id.rl_more_loding, "field 'rl_more_loding'", RelativeLayout.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    // This view and the two below share viewOnClick with the add button, so the activity must tell
    // the four apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.li_team_go_out, "field 'li_team_go_out' and method 'viewOnClick'");
    target.li_team_go_out = Utils.castView(view, R.id.li_team_go_out, "field 'li_team_go_out'", LinearLayout.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.tv_drawer_team_name = Utils.findRequiredViewAsType(source, R.id.tv_drawer_team_name, "field 'tv_drawer_team_name'", TextView.class);
    target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_team_go_out, "field 'iv_team_go_out' and method 'viewOnClick'");
    target.iv_team_go_out = Utils.castView(view, R.id.iv_team_go_out, "field 'iv_team_go_out'", ImageView.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    // The icon and the text for the same action each get their own listener, so tapping either one
    // reaches viewOnClick.
    view = Utils.findRequiredView(source, R.id.tv_team_go_out, "field 'tv_team_go_out' and method 'viewOnClick'");
    target.tv_team_go_out = Utils.castView(view, R.id.tv_team_go_out, "field 'tv_team_go_out'", TextView.class);
    view7f090522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.tv_empty_member = Utils.findRequiredViewAsType(source, R.id.tv_empty_member, "field 'tv_empty_member'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved to int values once, at bind time, from the root view's context.
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
    target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
    target.error_network = res.getString(R.string.error_network);
    // The string resource named timeline is stored in the field s_timeline, not in a field with a
    // matching name.
    target.s_timeline = res.getString(R.string.timeline);
  }

  @Override
  public void unbind() {
    TimelineActivity target = this.target;
    // A repeated unbind stops here, before any listener or superclass cleanup runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_team_tab = null;
    target.v_team_underline = null;
    target.sl_refresh = null;
    target.rv_story_list = null;
    target.pb_first_loading = null;
    target.tv_error = null;
    target.li_story_coatchmark = null;
    target.fab_add_post = null;
    target.rl_more_loding = null;
    target.drawer_layout = null;
    target.li_team_go_out = null;
    target.tv_drawer_team_name = null;
    target.tv_member_count = null;
    target.rv_member_list = null;
    target.iv_team_go_out = null;
    target.tv_team_go_out = null;
    target.tv_empty_member = null;
    target.progressBar = null;

    // Removing the listeners lets the views stop holding the activity through the anonymous
    // listener classes.
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f090522.setOnClickListener(null);
    view7f090522 = null;

    // Called last, so the superclass clears its bindings only after this class has finished with
    // its own.
    super.unbind();
  }
}
