/*
 * Holds typed references to the four required views of the activity_diet_tip layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds each view by id and builds the binding, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityDietTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivPopularIcon;

  @NonNull
  public final RecyclerView rvShortcuts;

  /**
   * Bound as an android.webkit.WebView, so the layout must place a WebView or a subclass under
   * this id.
   */
  @NonNull
  public final WebView wvPopularPost;

  private ActivityDietTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBanner, @NonNull ImageView ivPopularIcon,
      @NonNull RecyclerView rvShortcuts, @NonNull WebView wvPopularPost) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.ivPopularIcon = ivPopularIcon;
    this.rvShortcuts = rvShortcuts;
    this.wvPopularPost = wvPopularPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDietTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. A given parent only supplies layout
    // params, and addView then attaches the root, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_diet_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietTipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out on a null result leaves id pointing at the
    // missing view; later views are not checked.
    missingId: {
      id = R.id.fl_banner;
      FrameLayout flBanner = rootView.findViewById(id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.iv_popular_icon;
      ImageView ivPopularIcon = rootView.findViewById(id);
      if (ivPopularIcon == null) {
        break missingId;
      }

      id = R.id.rv_shortcuts;
      RecyclerView rvShortcuts = rootView.findViewById(id);
      if (rvShortcuts == null) {
        break missingId;
      }

      id = R.id.wv_popular_post;
      WebView wvPopularPost = rootView.findViewById(id);
      if (wvPopularPost == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-ConstraintLayout root fails with
      // ClassCastException, not the missing-view error.
      return new ActivityDietTipBinding((ConstraintLayout) rootView, flBanner, ivPopularIcon,
          rvShortcuts, wvPopularPost);
    }
    // For example, a missing wv_popular_post gives a message ending in id/wv_popular_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
