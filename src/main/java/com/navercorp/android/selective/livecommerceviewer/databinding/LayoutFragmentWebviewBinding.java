/*
 * Binds the fragment webview layout: a FrameLayout root holding a bottom navigation bar with
 * previous, next, refresh and close buttons, a Lottie loading view and a nested common webview
 * layout. Callers either inflate the layout, which then delegates to bind, or call bind on a view
 * they already have. bind looks up each child by id in a fixed order and hands them all to the
 * private constructor. The resulting object only holds these view references, and getRoot returns
 * the FrameLayout so it can serve as the fragment's content.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomNavigationLayout;

  @NonNull
  public final ConstraintLayout prevNextLayout;

  /**
   * Held as a binding rather than a view, so callers reach the included webview layout's own
   * children through it.
   */
  @NonNull
  public final LayoutCommonWebviewBinding webviewBinding;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView refreshButton;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private LayoutFragmentWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomNavigationLayout,
      @NonNull ConstraintLayout prevNextLayout,
      @NonNull LayoutCommonWebviewBinding webviewBinding,
      @NonNull LottieAnimationView loadingView,
      @NonNull ImageView closeButton,
      @NonNull ImageView nextButton,
      @NonNull ImageView prevButton,
      @NonNull ImageView refreshButton) {
    this.rootView = rootView;
    this.bottomNavigationLayout = bottomNavigationLayout;
    this.prevNextLayout = prevNextLayout;
    this.webviewBinding = webviewBinding;
    this.loadingView = loadingView;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentWebviewBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so the error names the first missing view.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the constructor
    // call and falling through to the error path with id still set to the missing view.
    missingId: {
      id = R.id.layout_bottom_navigation_webview;
      ConstraintLayout bottomNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationLayout == null) {
        break missingId;
      }

      id = R.id.layout_prev_next;
      ConstraintLayout prevNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevNextLayout == null) {
        break missingId;
      }

      id = R.id.layout_webview;
      View layoutWebview = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebview == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, which can throw its own
      // missing-view error for children inside it.
      LayoutCommonWebviewBinding webviewBinding = LayoutCommonWebviewBinding.bind(layoutWebview);

      id = R.id.view_loading;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_webview_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.view_webview_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.view_webview_prev;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.view_webview_refresh;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a FrameLayout.
      return new LayoutFragmentWebviewBinding((FrameLayout) rootView, bottomNavigationLayout,
          prevNextLayout, webviewBinding, loadingView, closeButton, nextButton, prevButton,
          refreshButton);
    }
    // Reached only through a break; converts the numeric id to its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
