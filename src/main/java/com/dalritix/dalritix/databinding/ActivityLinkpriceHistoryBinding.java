/*
 * Binds the activity_linkprice_history layout, whose ConstraintLayout top view is exposed both as
 * the root and as clCashwearParent. The inflate overloads produce the view tree and hand it to
 * bind. bind takes the root directly and looks up the remaining four views by id. If any lookup
 * fails, it throws with the first missing id's name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.FixViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityLinkpriceHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clCashwearParent;

  @NonNull
  public final ConstraintLayout clLinkpriceReward;

  @NonNull
  public final TabLayout tlLinkpriceTab;

  @NonNull
  public final TextView tvLinkpriceUserRewardPoint;

  /**
   * Typed as FixViewPager, so the view with the vp_linkprice id must be of that class or the
   * lookup's cast fails.
   */
  @NonNull
  public final FixViewPager vpLinkprice;

  private ActivityLinkpriceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCashwearParent, @NonNull ConstraintLayout clLinkpriceReward,
      @NonNull TabLayout tlLinkpriceTab, @NonNull TextView tvLinkpriceUserRewardPoint,
      @NonNull FixViewPager vpLinkprice) {
    this.rootView = rootView;
    this.clCashwearParent = clCashwearParent;
    this.clLinkpriceReward = clLinkpriceReward;
    this.tlLinkpriceTab = tlLinkpriceTab;
    this.tvLinkpriceUserRewardPoint = tvLinkpriceUserRewardPoint;
    this.vpLinkprice = vpLinkprice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkpriceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkpriceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater fit the root's layout parameters to
    // parent without adding it. The addView below does the attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_linkprice_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkpriceHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No id is set for this view, so it can never be the one reported missing. A root of the
      // wrong type fails here with ClassCastException instead.
      ConstraintLayout clCashwearParent = (ConstraintLayout) rootView;

      id = R.id.cl_linkprice_reward;
      ConstraintLayout clLinkpriceReward = rootView.findViewById(id);
      if (clLinkpriceReward == null) {
        break missingId;
      }

      id = R.id.tl_linkprice_tab;
      TabLayout tlLinkpriceTab = rootView.findViewById(id);
      if (tlLinkpriceTab == null) {
        break missingId;
      }

      id = R.id.tv_linkprice_user_reward_point;
      TextView tvLinkpriceUserRewardPoint = rootView.findViewById(id);
      if (tvLinkpriceUserRewardPoint == null) {
        break missingId;
      }

      id = R.id.vp_linkprice;
      FixViewPager vpLinkprice = rootView.findViewById(id);
      if (vpLinkprice == null) {
        break missingId;
      }

      return new ActivityLinkpriceHistoryBinding((ConstraintLayout) rootView, clCashwearParent,
          clLinkpriceReward, tlLinkpriceTab, tvLinkpriceUserRewardPoint, vpLinkprice);
    }
    // id is the last value assigned before the break. For example, it is tl_linkprice_tab when
    // only the tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
