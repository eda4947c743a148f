/*
 * Connects a team rank row holder to its inflated view. It finds the row's parent layout and four
 * text views and stores them in the holder's fields. The parent layout also gets a debounced click
 * listener that calls adapterItemClick with the tapped view, which the holder uses to read the row
 * position from the tag. unbind clears all five fields, removes the listener and may run only
 * once.
 */
package com.dalritix.dalritix.adapter.team;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class StepTeamRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StepTeamRankAdapter.ViewHolder target;

  private View rlParentLayoutView;

  @UiThread
  public StepTeamRankAdapter$ViewHolder_ViewBinding(final StepTeamRankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the row layout has no such view.
    view = Utils.findRequiredView(source, R.id.rl_parent_layout, "field 'rl_parent_layout' and method 'adapterItemClick'");
    target.rl_parent_layout = Utils.castView(view, R.id.rl_parent_layout, "field 'rl_parent_layout'", RelativeLayout.class);
    // Kept so unbind can remove the click listener.
    rlParentLayoutView = view;
    // The debouncing listener filters out rapid repeat taps before reaching adapterItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adapterItemClick(p0);
      }
    });
    // Each of these fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.tv_team_rank = Utils.findRequiredViewAsType(source, R.id.tv_team_rank, "field 'tv_team_rank'", TextView.class);
    target.tv_team_name = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'tv_team_name'", TextView.class);
    target.tv_team_walk = Utils.findRequiredViewAsType(source, R.id.tv_team_walk, "field 'tv_team_walk'", TextView.class);
    target.tv_team_average_walk = Utils.findRequiredViewAsType(source, R.id.tv_team_average_walk, "field 'tv_team_average_walk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepTeamRankAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_parent_layout = null;
    target.tv_team_rank = null;
    target.tv_team_name = null;
    target.tv_team_walk = null;
    target.tv_team_average_walk = null;

    // Detaching the listener releases the holder that the anonymous listener still refers to.
    rlParentLayoutView.setOnClickListener(null);
    rlParentLayoutView = null;
  }
}
