/*
 * Inflates the fragment_stepbet_rank layout, or wraps a tree already inflated from it, and keeps
 * typed references to its root RelativeLayout and fourteen children. Among them are a
 * RecyclerView, a SwipeRefreshLayout and two ImageViews. Both inflate overloads hand the new root
 * to bind. bind looks up each child by ID in a fixed order and builds an instance only when all
 * are found. No state is shared between instances; each one's fields point into the single tree it
 * was bound to.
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

public final class FragmentStepbetRankBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView ivWatermarkImage;

  @NonNull
  public final RelativeLayout my;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout preperationLayout;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView steps;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView today;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tvTeamName;

  /**
   * Private, so only bind constructs instances, and it does so only after every lookup returned a
   * view.
   */
  private FragmentStepbetRankBinding(@NonNull RelativeLayout rootView, @NonNull TextView all,
      @NonNull TextView date, @NonNull ImageView ivWatermarkImage, @NonNull RelativeLayout my,
      @NonNull TextView nickname, @NonNull LinearLayout preperationLayout,
      @NonNull ImageView profile, @NonNull TextView rank, @NonNull RecyclerView recyclerView,
      @NonNull TextView steps, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView today,
      @NonNull RelativeLayout top, @NonNull TextView tvTeamName) {
    this.rootView = rootView;
    this.all = all;
    this.date = date;
    this.ivWatermarkImage = ivWatermarkImage;
    this.my = my;
    this.nickname = nickname;
    this.preperationLayout = preperationLayout;
    this.profile = profile;
    this.rank = rank;
    this.recyclerView = recyclerView;
    this.steps = steps;
    this.swipeRefresh = swipeRefresh;
    this.today = today;
    this.top = top;
    this.tvTeamName = tvTeamName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepbetRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are built for the root from its XML, so a container
    // adding the root later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepbetRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds parameters suited to that parent but returns the inflated
    // root itself; addView below does the attaching. attachToParent set to true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_stepbet_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepbetRankBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A null from any lookup breaks out of this labeled block past the return. The code after it
    // then reports the ID left in id.
    missingId: {
      id = R.id.all;
      TextView all = rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iv_watermark_image;
      ImageView ivWatermarkImage = rootView.findViewById(id);
      if (ivWatermarkImage == null) {
        break missingId;
      }

      id = R.id.my;
      RelativeLayout my = rootView.findViewById(id);
      if (my == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.preperation_layout;
      LinearLayout preperationLayout = rootView.findViewById(id);
      if (preperationLayout == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      // The same R.id.recycler_view constant is used by FragmentRequestFriendBinding. The lookups
      // do not clash, because findViewById only searches the view and its descendants under
      // rootView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = rootView.findViewById(id);
      if (today == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a RelativeLayout; a different root type raises
      // ClassCastException.
      return new FragmentStepbetRankBinding((RelativeLayout) rootView, all, date, ivWatermarkImage,
          my, nickname, preperationLayout, profile, rank, recyclerView, steps, swipeRefresh, today,
          top, tvTeamName);
    }
    // The message names the ID that failed in qualified form, so a missing tv_team_name yields
    // text ending in id/tv_team_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
