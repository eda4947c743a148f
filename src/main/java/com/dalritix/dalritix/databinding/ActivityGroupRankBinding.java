/*
 * Holds typed references to the views of the activity_group_rank layout, so callers can reach them
 * without their own lookups. Both inflate overloads produce a view tree and hand it to bind, which
 * can also wrap a tree inflated elsewhere. bind looks up the eleven required children by id in a
 * fixed order. It builds an instance only when every lookup succeeds, and otherwise throws with
 * the name of the first missing id. All fields are final and are set once, so an instance stays
 * tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityGroupRankBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to RelativeLayout, so binding a tree whose top
   * view is some other type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProfileImg;

  @NonNull
  public final LinearLayout liEmptyView;

  @NonNull
  public final LinearLayout liTempRankView;

  @NonNull
  public final RelativeLayout rlMyRankLayout;

  @NonNull
  public final RecyclerView rvGroupInRankList;

  @NonNull
  public final TextView tvMyNickname;

  @NonNull
  public final TextView tvMyRank;

  @NonNull
  public final TextView tvMyStep;

  @NonNull
  public final TextView tvRankDate;

  @NonNull
  public final TextView tvStackRank;

  @NonNull
  public final TextView tvTodayRank;

  /**
   * Private, so instances come only from bind, after every view has been found and null-checked.
   */
  private ActivityGroupRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivProfileImg,
      @NonNull LinearLayout liEmptyView, @NonNull LinearLayout liTempRankView,
      @NonNull RelativeLayout rlMyRankLayout, @NonNull RecyclerView rvGroupInRankList,
      @NonNull TextView tvMyNickname, @NonNull TextView tvMyRank, @NonNull TextView tvMyStep,
      @NonNull TextView tvRankDate, @NonNull TextView tvStackRank, @NonNull TextView tvTodayRank) {
    this.rootView = rootView;
    this.ivProfileImg = ivProfileImg;
    this.liEmptyView = liEmptyView;
    this.liTempRankView = liTempRankView;
    this.rlMyRankLayout = rlMyRankLayout;
    this.rvGroupInRankList = rvGroupInRankList;
    this.tvMyNickname = tvMyNickname;
    this.tvMyRank = tvMyRank;
    this.tvMyStep = tvMyStep;
    this.tvRankDate = tvRankDate;
    this.tvStackRank = tvStackRank;
    this.tvTodayRank = tvTodayRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. Passing
    // parent still lets the inflater build layout parameters that fit it. When attachToParent is
    // true, parent must not be null or the addView call throws.
    View root = inflater.inflate(R.layout.activity_group_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before each lookup, so on a break it still names the view just searched.
      // For example, if both li_empty_view and tv_my_rank are missing, the block breaks at
      // li_empty_view and only that name is reported.
      id = R.id.iv_profile_img;
      ImageView ivProfileImg = rootView.findViewById(id);
      if (ivProfileImg == null) {
        break missingId;
      }

      id = R.id.li_empty_view;
      LinearLayout liEmptyView = rootView.findViewById(id);
      if (liEmptyView == null) {
        break missingId;
      }

      id = R.id.li_temp_rank_view;
      LinearLayout liTempRankView = rootView.findViewById(id);
      if (liTempRankView == null) {
        break missingId;
      }

      id = R.id.rl_my_rank_layout;
      RelativeLayout rlMyRankLayout = rootView.findViewById(id);
      if (rlMyRankLayout == null) {
        break missingId;
      }

      id = R.id.rv_group_in_rank_list;
      RecyclerView rvGroupInRankList = rootView.findViewById(id);
      if (rvGroupInRankList == null) {
        break missingId;
      }

      id = R.id.tv_my_nickname;
      TextView tvMyNickname = rootView.findViewById(id);
      if (tvMyNickname == null) {
        break missingId;
      }

      id = R.id.tv_my_rank;
      TextView tvMyRank = rootView.findViewById(id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.tv_my_step;
      TextView tvMyStep = rootView.findViewById(id);
      if (tvMyStep == null) {
        break missingId;
      }

      id = R.id.tv_rank_date;
      TextView tvRankDate = rootView.findViewById(id);
      if (tvRankDate == null) {
        break missingId;
      }

      id = R.id.tv_stack_rank;
      TextView tvStackRank = rootView.findViewById(id);
      if (tvStackRank == null) {
        break missingId;
      }

      id = R.id.tv_today_rank;
      TextView tvTodayRank = rootView.findViewById(id);
      if (tvTodayRank == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root itself is not looked up by id but
      // cast directly.
      return new ActivityGroupRankBinding((RelativeLayout) rootView, ivProfileImg, liEmptyView,
          liTempRankView, rlMyRankLayout, rvGroupInRankList, tvMyNickname, tvMyRank, tvMyStep,
          tvRankDate, tvStackRank, tvTodayRank);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
