/*
 * Binds the views of the group_rank_item layout to typed fields so callers can reach them without
 * their own id lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up six required descendants in a fixed order and builds the holder. A missing view stops
 * construction with an exception naming its id. Each instance keeps only the view references.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class GroupRankItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the supplied view to
   * LinearLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liTeamWalk;

  @NonNull
  public final RelativeLayout rlParentLayout;

  @NonNull
  public final TextView tvTeamAverageWalk;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTeamRank;

  @NonNull
  public final TextView tvTeamWalk;

  private GroupRankItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liTeamWalk,
      @NonNull RelativeLayout rlParentLayout, @NonNull TextView tvTeamAverageWalk,
      @NonNull TextView tvTeamName, @NonNull TextView tvTeamRank, @NonNull TextView tvTeamWalk) {
    this.rootView = rootView;
    this.liTeamWalk = liTeamWalk;
    this.rlParentLayout = rlParentLayout;
    this.tvTeamAverageWalk = tvTeamAverageWalk;
    this.tvTeamName = tvTeamName;
    this.tvTeamRank = tvTeamRank;
    this.tvTeamWalk = tvTeamWalk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the layout root rather than the
    // parent. The parent is still passed so the root's layout params are built for it. When
    // attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.group_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRankItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before testing, so when a break leaves the block, id holds the
    // first missing view in this order. Only that view is reported, even if later ones are absent
    // too.
    missingId: {
      id = R.id.li_team_walk;
      LinearLayout liTeamWalk = ViewBindings.findChildViewById(rootView, id);
      if (liTeamWalk == null) {
        break missingId;
      }

      id = R.id.rl_parent_layout;
      RelativeLayout rlParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlParentLayout == null) {
        break missingId;
      }

      id = R.id.tv_team_average_walk;
      TextView tvTeamAverageWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamAverageWalk == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_team_rank;
      TextView tvTeamRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamRank == null) {
        break missingId;
      }

      id = R.id.tv_team_walk;
      TextView tvTeamWalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamWalk == null) {
        break missingId;
      }

      return new GroupRankItemBinding((LinearLayout) rootView, liTeamWalk, rlParentLayout,
          tvTeamAverageWalk, tvTeamName, tvTeamRank, tvTeamWalk);
    }
    // getResourceName turns the numeric id into its readable form. For example, a missing
    // tv_team_rank yields a message ending in package:id/tv_team_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
