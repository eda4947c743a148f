/*
 * Inflates the group_in_rank_item layout, or wraps a tree already inflated from it, and keeps
 * typed references to its root LinearLayout and ten children: three ImageViews, three layouts and
 * four TextViews. Both inflate overloads end in bind, which resolves every child by ID and either
 * constructs an instance or throws, naming the first missing one. Each instance's fields stay
 * bound to one view tree.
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
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class GroupInRankItemBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMemberProfileImg;

  @NonNull
  public final ImageView ivRankCrown;

  @NonNull
  public final ImageView ivRankRound;

  @NonNull
  public final LinearLayout liMemberWalk;

  @NonNull
  public final RelativeLayout rlParentLayout;

  @NonNull
  public final RelativeLayout rlProfileLayout;

  @NonNull
  public final TextView tvMemberEverageStep;

  @NonNull
  public final TextView tvMemberStep;

  @NonNull
  public final TextView tvRankNumber;

  @NonNull
  public final TextView tvUserNickname;

  /**
   * Private, so bind is the only route to an instance, and it calls this only after all ten
   * lookups have succeeded.
   */
  private GroupInRankItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMemberProfileImg, @NonNull ImageView ivRankCrown,
      @NonNull ImageView ivRankRound, @NonNull LinearLayout liMemberWalk,
      @NonNull RelativeLayout rlParentLayout, @NonNull RelativeLayout rlProfileLayout,
      @NonNull TextView tvMemberEverageStep, @NonNull TextView tvMemberStep,
      @NonNull TextView tvRankNumber, @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.ivMemberProfileImg = ivMemberProfileImg;
    this.ivRankCrown = ivRankCrown;
    this.ivRankRound = ivRankRound;
    this.liMemberWalk = liMemberWalk;
    this.rlParentLayout = rlParentLayout;
    this.rlProfileLayout = rlProfileLayout;
    this.tvMemberEverageStep = tvMemberEverageStep;
    this.tvMemberStep = tvMemberStep;
    this.tvRankNumber = tvRankNumber;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards returns the layout's root rather than the
    // parent. The parent still supplies the layout parameters. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_in_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInRankItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return, leaving id set to the lookup that
    // returned null.
    missingId: {
      id = R.id.iv_member_profile_img;
      ImageView ivMemberProfileImg = rootView.findViewById(id);
      if (ivMemberProfileImg == null) {
        break missingId;
      }

      id = R.id.iv_rank_crown;
      ImageView ivRankCrown = rootView.findViewById(id);
      if (ivRankCrown == null) {
        break missingId;
      }

      id = R.id.iv_rank_round;
      ImageView ivRankRound = rootView.findViewById(id);
      if (ivRankRound == null) {
        break missingId;
      }

      id = R.id.li_member_walk;
      LinearLayout liMemberWalk = rootView.findViewById(id);
      if (liMemberWalk == null) {
        break missingId;
      }

      id = R.id.rl_parent_layout;
      RelativeLayout rlParentLayout = rootView.findViewById(id);
      if (rlParentLayout == null) {
        break missingId;
      }

      id = R.id.rl_profile_layout;
      RelativeLayout rlProfileLayout = rootView.findViewById(id);
      if (rlProfileLayout == null) {
        break missingId;
      }

      // The name tv_member_everage_step must match the layout's ID exactly, or this lookup returns
      // null and bind throws.
      id = R.id.tv_member_everage_step;
      TextView tvMemberEverageStep = rootView.findViewById(id);
      if (tvMemberEverageStep == null) {
        break missingId;
      }

      id = R.id.tv_member_step;
      TextView tvMemberStep = rootView.findViewById(id);
      if (tvMemberStep == null) {
        break missingId;
      }

      id = R.id.tv_rank_number;
      TextView tvRankNumber = rootView.findViewById(id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = rootView.findViewById(id);
      if (tvUserNickname == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new GroupInRankItemBinding((LinearLayout) rootView, ivMemberProfileImg, ivRankCrown,
          ivRankRound, liMemberWalk, rlParentLayout, rlProfileLayout, tvMemberEverageStep,
          tvMemberStep, tvRankNumber, tvUserNickname);
    }
    // A missing tv_user_nickname, for example, gives a message ending in id/tv_user_nickname,
    // since getResourceName returns the qualified name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
