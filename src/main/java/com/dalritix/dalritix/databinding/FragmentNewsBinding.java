/*
 * Gives typed access to the views of the fragment_news layout, whose root is a CoordinatorLayout.
 * inflate builds the tree and passes its root to bind, which looks up eleven required children in
 * a fixed order. If any is absent, bind throws and names the first missing ID. Only a fully
 * resolved set of views reaches the private constructor, and the fields are final, so a binding
 * never changes after it is made.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ConstraintLayout flFram;

  @NonNull
  public final LottieAnimationView lavNewsBanner;

  @NonNull
  public final LinearLayout liAppbarContents;

  @NonNull
  public final LinearLayout liMediationBannerLayout;

  @NonNull
  public final LinearLayout liShortcutsLayout;

  @NonNull
  public final SearchSiteLayout llSearchSite;

  @NonNull
  public final NestedScrollView nsvContents;

  @NonNull
  public final RecyclerView rvNewsContents;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID; the same holds for
   * vToolbarDim.
   */
  @NonNull
  public final View vNewsDim;

  @NonNull
  public final View vToolbarDim;

  private FragmentNewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ConstraintLayout flFram,
      @NonNull LottieAnimationView lavNewsBanner, @NonNull LinearLayout liAppbarContents,
      @NonNull LinearLayout liMediationBannerLayout, @NonNull LinearLayout liShortcutsLayout,
      @NonNull SearchSiteLayout llSearchSite, @NonNull NestedScrollView nsvContents,
      @NonNull RecyclerView rvNewsContents, @NonNull View vNewsDim, @NonNull View vToolbarDim) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.flFram = flFram;
    this.lavNewsBanner = lavNewsBanner;
    this.liAppbarContents = liAppbarContents;
    this.liMediationBannerLayout = liMediationBannerLayout;
    this.liShortcutsLayout = liShortcutsLayout;
    this.llSearchSite = llSearchSite;
    this.nsvContents = nsvContents;
    this.rvNewsContents = rvNewsContents;
    this.vNewsDim = vNewsDim;
    this.vToolbarDim = vToolbarDim;
  }

  /**
   * Returns the CoordinatorLayout that bind received, not the parent given to inflate.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container for it to appear on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own top view, which bind requires; the
    // parent, when present, still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    // Because attaching happens here by hand, a true flag with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // A miss at any lookup breaks out of this block with id left at the failing ID, skipping the
    // constructor call.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.flFram;
      // flFram is declared as ConstraintLayout, so a view with this ID of another class throws
      // ClassCastException on assignment before reaching the null check.
      ConstraintLayout flFram = ViewBindings.findChildViewById(rootView, id);
      if (flFram == null) {
        break missingId;
      }

      id = R.id.lavNewsBanner;
      LottieAnimationView lavNewsBanner = ViewBindings.findChildViewById(rootView, id);
      if (lavNewsBanner == null) {
        break missingId;
      }

      id = R.id.liAppbarContents;
      LinearLayout liAppbarContents = ViewBindings.findChildViewById(rootView, id);
      if (liAppbarContents == null) {
        break missingId;
      }

      id = R.id.liMediationBannerLayout;
      LinearLayout liMediationBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (liMediationBannerLayout == null) {
        break missingId;
      }

      id = R.id.liShortcutsLayout;
      LinearLayout liShortcutsLayout = ViewBindings.findChildViewById(rootView, id);
      if (liShortcutsLayout == null) {
        break missingId;
      }

      id = R.id.llSearchSite;
      SearchSiteLayout llSearchSite = ViewBindings.findChildViewById(rootView, id);
      if (llSearchSite == null) {
        break missingId;
      }

      id = R.id.nsvContents;
      NestedScrollView nsvContents = ViewBindings.findChildViewById(rootView, id);
      if (nsvContents == null) {
        break missingId;
      }

      id = R.id.rvNewsContents;
      RecyclerView rvNewsContents = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsContents == null) {
        break missingId;
      }

      id = R.id.vNewsDim;
      View vNewsDim = ViewBindings.findChildViewById(rootView, id);
      if (vNewsDim == null) {
        break missingId;
      }

      id = R.id.vToolbarDim;
      View vToolbarDim = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarDim == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all eleven children are found; a root of
      // another type therefore fails here with ClassCastException.
      return new FragmentNewsBinding((CoordinatorLayout) rootView, appbarLayout, flFram,
          lavNewsBanner, liAppbarContents, liMediationBannerLayout, liShortcutsLayout, llSearchSite,
          nsvContents, rvNewsContents, vNewsDim, vToolbarDim);
    }
    // For example, if llSearchSite is absent while the six views before it exist, id holds
    // R.id.llSearchSite and the exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
