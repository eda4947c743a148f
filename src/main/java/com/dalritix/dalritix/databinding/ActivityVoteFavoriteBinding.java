/*
 * Looks up and holds the views of the activity_vote_favorite layout: an ImageView, a
 * MediationBannerView, a RecyclerView and an included app bar wrapped in its own
 * LayoutAppbarNoneMenuBinding. inflate builds the tree and passes its root to bind. bind checks
 * each required id in order and either returns a complete holder or throws naming the first id
 * that is missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;

public final class ActivityVoteFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeaderBanner;

  /**
   * A nested binding whose own bind call looks up the views inside the included layout.
   */
  @NonNull
  public final LayoutAppbarNoneMenuBinding lAppbar;

  @NonNull
  public final MediationBannerView mbv;

  @NonNull
  public final RecyclerView rvVoteList;

  private ActivityVoteFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeaderBanner, @NonNull LayoutAppbarNoneMenuBinding lAppbar,
      @NonNull MediationBannerView mbv, @NonNull RecyclerView rvVoteList) {
    this.rootView = rootView;
    this.ivHeaderBanner = ivHeaderBanner;
    this.lAppbar = lAppbar;
    this.mbv = mbv;
    this.rvVoteList = rvVoteList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that the returned root is this layout's own;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vote_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteFavoriteBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that a break reports exactly the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_header_banner;
      ImageView ivHeaderBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBanner == null) {
        break missingId;
      }

      id = R.id.l_appbar;
      // The include is located as a plain View, since its root type is decided by the included
      // layout.
      View lAppbar = ViewBindings.findChildViewById(rootView, id);
      if (lAppbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
      LayoutAppbarNoneMenuBinding binding_lAppbar = LayoutAppbarNoneMenuBinding.bind(lAppbar);

      id = R.id.mbv;
      MediationBannerView mbv = ViewBindings.findChildViewById(rootView, id);
      if (mbv == null) {
        break missingId;
      }

      id = R.id.rv_vote_list;
      RecyclerView rvVoteList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoteList == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails only after every
      // lookup has succeeded.
      return new ActivityVoteFavoriteBinding((ConstraintLayout) rootView, ivHeaderBanner,
          binding_lAppbar, mbv, rvVoteList);
    }
    // The NullPointerException carries the full resource name of the missing id, for example one
    // ending in id/rv_vote_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
