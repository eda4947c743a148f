/*
 * Holds typed references to the views of a screen with a search bar and icon, an expandable app
 * bar area, a pull-to-refresh container, a progress animation and a CommonWebView. Both inflate
 * overloads end in bind, which resolves the children by id in a fixed order and creates the holder
 * only when every one is found. Otherwise bind throws, naming the first missing id. The root
 * ConstraintLayout is stored twice: once as the private root and once as clWholeCashdocHome.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

@SuppressWarnings("all")
public final class FragmentCashdocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAppBarSearchExpand;

  /**
   * The same object as rootView, because bind assigns the root here instead of looking a view up,
   * so it cannot refer to any other view.
   */
  @NonNull
  public final ConstraintLayout clWholeCashdocHome;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LottieAnimationView lavProgressIcon;

  @NonNull
  public final SwipeRefreshLayout srlCashdocRefresh;

  @NonNull
  public final TextView tvSearchBar;

  @NonNull
  public final CommonWebView wvCashdoc;

  private FragmentCashdocBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAppBarSearchExpand,
      @NonNull ConstraintLayout clWholeCashdocHome, @NonNull ImageView ivSearchIcon,
      @NonNull LottieAnimationView lavProgressIcon,
      @NonNull SwipeRefreshLayout srlCashdocRefresh, @NonNull TextView tvSearchBar,
      @NonNull CommonWebView wvCashdoc) {
    this.rootView = rootView;
    this.clAppBarSearchExpand = clAppBarSearchExpand;
    this.clWholeCashdocHome = clWholeCashdocHome;
    this.ivSearchIcon = ivSearchIcon;
    this.lavProgressIcon = lavProgressIcon;
    this.srlCashdocRefresh = srlCashdocRefresh;
    this.tvSearchBar = tvSearchBar;
    this.wvCashdoc = wvCashdoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashdocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashdocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment happens below when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_cashdoc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashdocBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched for, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.clAppBarSearchExpand;
      ConstraintLayout clAppBarSearchExpand = ViewBindings.findChildViewById(rootView, id);
      if (clAppBarSearchExpand == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, since findChildViewById searches only
      // beneath the root. A root that is not a ConstraintLayout throws ClassCastException here,
      // before the remaining lookups run.
      ConstraintLayout clWholeCashdocHome = (ConstraintLayout) rootView;

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.lavProgressIcon;
      LottieAnimationView lavProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavProgressIcon == null) {
        break missingId;
      }

      id = R.id.srlCashdocRefresh;
      SwipeRefreshLayout srlCashdocRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlCashdocRefresh == null) {
        break missingId;
      }

      id = R.id.tvSearchBar;
      TextView tvSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBar == null) {
        break missingId;
      }

      id = R.id.wvCashdoc;
      CommonWebView wvCashdoc = ViewBindings.findChildViewById(rootView, id);
      if (wvCashdoc == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clWholeCashdocHome.
      return new FragmentCashdocBinding((ConstraintLayout) rootView, clAppBarSearchExpand,
          clWholeCashdocHome, ivSearchIcon, lavProgressIcon, srlCashdocRefresh, tvSearchBar,
          wvCashdoc);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
