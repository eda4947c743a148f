/*
 * Inflates the fragment_step_group_rank layout, or wraps a tree already inflated from it, and
 * keeps typed references to its root LinearLayout and twelve children. These include a
 * RecyclerView, a SwipeRefreshLayout and seven TextViews. Both inflate overloads pass the new root
 * to bind, which resolves every child by ID before the private constructor runs. An instance keeps
 * no other state, and its fields stay tied to that one view tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentStepGroupRankBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIntendPopupClose;

  @NonNull
  public final RelativeLayout rlGroupJoin;

  @NonNull
  public final RelativeLayout rlMyTeamRankLayout;

  @NonNull
  public final RecyclerView rvGroupRankList;

  @NonNull
  public final SwipeRefreshLayout slRefresh;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMyRank;

  @NonNull
  public final TextView tvMySteps;

  @NonNull
  public final TextView tvStackRank;

  @NonNull
  public final TextView tvTeamJoin;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTodayRank;

  /**
   * Private, so instances come only from bind, after all twelve lookups have succeeded.
   */
  private FragmentStepGroupRankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIntendPopupClose, @NonNull RelativeLayout rlGroupJoin,
      @NonNull RelativeLayout rlMyTeamRankLayout, @NonNull RecyclerView rvGroupRankList,
      @NonNull SwipeRefreshLayout slRefresh, @NonNull TextView tvDate, @NonNull TextView tvMyRank,
      @NonNull TextView tvMySteps, @NonNull TextView tvStackRank, @NonNull TextView tvTeamJoin,
      @NonNull TextView tvTeamName, @NonNull TextView tvTodayRank) {
    this.rootView = rootView;
    this.ivIntendPopupClose = ivIntendPopupClose;
    this.rlGroupJoin = rlGroupJoin;
    this.rlMyTeamRankLayout = rlMyTeamRankLayout;
    this.rvGroupRankList = rvGroupRankList;
    this.slRefresh = slRefresh;
    this.tvDate = tvDate;
    this.tvMyRank = tvMyRank;
    this.tvMySteps = tvMySteps;
    this.tvStackRank = tvStackRank;
    this.tvTeamJoin = tvTeamJoin;
    this.tvTeamName = tvTeamName;
    this.tvTodayRank = tvTodayRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepGroupRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout parameters for the root from its XML
    // attributes; whoever adds the root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepGroupRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView makes the method return the layout's root even
    // when attaching, whereas attaching inside inflate would return the parent. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_step_group_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepGroupRankBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return. Control then falls
    // to the throw with id still set to the ID that failed.
    missingId: {
      id = R.id.iv_intend_popup_close;
      ImageView ivIntendPopupClose = rootView.findViewById(id);
      if (ivIntendPopupClose == null) {
        break missingId;
      }

      id = R.id.rl_group_join;
      RelativeLayout rlGroupJoin = rootView.findViewById(id);
      if (rlGroupJoin == null) {
        break missingId;
      }

      id = R.id.rl_my_team_rank_layout;
      RelativeLayout rlMyTeamRankLayout = rootView.findViewById(id);
      if (rlMyTeamRankLayout == null) {
        break missingId;
      }

      id = R.id.rv_group_rank_list;
      RecyclerView rvGroupRankList = rootView.findViewById(id);
      if (rvGroupRankList == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when sl_refresh and tv_date are both missing, only
      // sl_refresh is reported.
      id = R.id.sl_refresh;
      SwipeRefreshLayout slRefresh = rootView.findViewById(id);
      if (slRefresh == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_my_rank;
      TextView tvMyRank = rootView.findViewById(id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.tv_my_steps;
      TextView tvMySteps = rootView.findViewById(id);
      if (tvMySteps == null) {
        break missingId;
      }

      id = R.id.tv_stack_rank;
      TextView tvStackRank = rootView.findViewById(id);
      if (tvStackRank == null) {
        break missingId;
      }

      id = R.id.tv_team_join;
      TextView tvTeamJoin = rootView.findViewById(id);
      if (tvTeamJoin == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_today_rank;
      TextView tvTodayRank = rootView.findViewById(id);
      if (tvTodayRank == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException instead of the missing-view error.
      return new FragmentStepGroupRankBinding((LinearLayout) rootView, ivIntendPopupClose,
          rlGroupJoin, rlMyTeamRankLayout, rvGroupRankList, slRefresh, tvDate, tvMyRank, tvMySteps,
          tvStackRank, tvTeamJoin, tvTeamName, tvTodayRank);
    }
    // getResourceName turns the numeric ID into its qualified resource name, so a missing
    // tv_today_rank produces a message ending in id/tv_today_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
