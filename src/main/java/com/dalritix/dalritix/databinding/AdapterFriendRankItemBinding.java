/*
 * Binds one item of the adapter_friend_rank_item layout to typed final fields. The item is a
 * FrameLayout root with sixteen child views: rank, nickname, steps and average text, team name,
 * recommend count, profile images and several RelativeLayout sections. inflate creates the item
 * and passes its root to bind, which looks up every child by id and throws a NullPointerException
 * naming the first one it cannot find. Every field set through the private constructor is
 * non-null, so callers can use them without checks. Every section must still exist in the layout,
 * even if a caller never shows it.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class AdapterFriendRankItemBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView average;

  @NonNull
  public final Button btnCancelAddFriend;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final ImageView ivNotListFriendPlusBtn;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView profile;

  /**
   * A FrameLayout distinct from rootView. bind finds profile, profileLayout and profileLine each
   * by id from the root, so their nesting inside the layout does not matter to this class.
   */
  @NonNull
  public final FrameLayout profileLayout;

  @NonNull
  public final ImageView profileLine;

  @NonNull
  public final TextView rank;

  /**
   * Typed as LinearLayout. If the view with id right changes type in the layout, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout rlDefaultItem;

  @NonNull
  public final RelativeLayout rlFindFriend;

  @NonNull
  public final RelativeLayout rlRecommendCountItem;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView tvRecommendCount;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Private, so the seventeen references come only from bind after every lookup has succeeded. The
   * argument order must match the order used in bind's return.
   */
  private AdapterFriendRankItemBinding(@NonNull FrameLayout rootView, @NonNull TextView average,
      @NonNull Button btnCancelAddFriend, @NonNull ImageView crown,
      @NonNull ImageView ivNotListFriendPlusBtn, @NonNull TextView nickname,
      @NonNull ImageView profile, @NonNull FrameLayout profileLayout,
      @NonNull ImageView profileLine, @NonNull TextView rank, @NonNull LinearLayout right,
      @NonNull RelativeLayout rlDefaultItem, @NonNull RelativeLayout rlFindFriend,
      @NonNull RelativeLayout rlRecommendCountItem, @NonNull TextView steps,
      @NonNull TextView tvRecommendCount, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.average = average;
    this.btnCancelAddFriend = btnCancelAddFriend;
    this.crown = crown;
    this.ivNotListFriendPlusBtn = ivNotListFriendPlusBtn;
    this.nickname = nickname;
    this.profile = profile;
    this.profileLayout = profileLayout;
    this.profileLine = profileLine;
    this.rank = rank;
    this.right = right;
    this.rlDefaultItem = rlDefaultItem;
    this.rlFindFriend = rlFindFriend;
    this.rlRecommendCountItem = rlRecommendCountItem;
    this.steps = steps;
    this.tvRecommendCount = tvRecommendCount;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFriendRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFriendRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the view returned is the item root. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.adapter_friend_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFriendRankItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups run in field order, each storing its id first. At the first null, the break
    // leaves id pointing at that view and the later ids go unchecked. Example: if average through
    // profile_line are found but rank is absent, the error names rank, even if steps or
    // tv_team_name are also absent.
    missingId: {
      id = R.id.average;
      TextView average = rootView.findViewById(id);
      if (average == null) {
        break missingId;
      }

      id = R.id.btn_cancel_add_friend;
      Button btnCancelAddFriend = rootView.findViewById(id);
      if (btnCancelAddFriend == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = rootView.findViewById(id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.iv_not_list_friend_plus_btn;
      ImageView ivNotListFriendPlusBtn = rootView.findViewById(id);
      if (ivNotListFriendPlusBtn == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      FrameLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_line;
      ImageView profileLine = rootView.findViewById(id);
      if (profileLine == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // The three RelativeLayout sections rl_default_item, rl_find_friend and
      // rl_recommend_count_item are all required, so a layout variant lacking any of them fails
      // bind.
      id = R.id.rl_default_item;
      RelativeLayout rlDefaultItem = rootView.findViewById(id);
      if (rlDefaultItem == null) {
        break missingId;
      }

      id = R.id.rl_find_friend;
      RelativeLayout rlFindFriend = rootView.findViewById(id);
      if (rlFindFriend == null) {
        break missingId;
      }

      id = R.id.rl_recommend_count_item;
      RelativeLayout rlRecommendCountItem = rootView.findViewById(id);
      if (rlRecommendCountItem == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.tv_recommend_count;
      TextView tvRecommendCount = rootView.findViewById(id);
      if (tvRecommendCount == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. A different root type throws ClassCastException rather than
      // the missing-view error.
      return new AdapterFriendRankItemBinding((FrameLayout) rootView, average, btnCancelAddFriend,
          crown, ivNotListFriendPlusBtn, nickname, profile, profileLayout, profileLine, rank, right,
          rlDefaultItem, rlFindFriend, rlRecommendCountItem, steps, tvRecommendCount, tvTeamName);
    }
    // Reached only through a break. getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
