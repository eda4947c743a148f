package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the recommend popup layout: background, list, close and refresh texts, title,
 * subtitle and a bottom border. All are required.
 */
public final class LayoutShoppingLiveViewerRecommendPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final AppCompatTextView closeText;

  @NonNull
  public final RecyclerView contentsRecyclerView;

  @NonNull
  public final AppCompatTextView refreshText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomBorderView;

  /**
   * Parameter order differs from field order: the RecyclerView comes second, before the texts.
   * Four AppCompatTextView arguments sit side by side, so a swap among them compiles and binds the
   * wrong text.
   */
  private LayoutShoppingLiveViewerRecommendPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull RecyclerView contentsRecyclerView,
      @NonNull AppCompatTextView closeText, @NonNull AppCompatTextView refreshText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText,
      @NonNull View bottomBorderView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.closeText = closeText;
    this.contentsRecyclerView = contentsRecyclerView;
    this.refreshText = refreshText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.bottomBorderView = bottomBorderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRecommendPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView below throws a NullPointerException.
   */
  @NonNull
  public static LayoutShoppingLiveViewerRecommendPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params. The one attach happens below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_recommend_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRecommendPopupBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // Views are looked up in id-name order. The first missing one stops the search and is named in
    // the exception.
    missingId: {
      id = R.id.cl_background;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.rv_contents;
      RecyclerView contentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      AppCompatTextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bottom_border;
      // Declared as plain View, so any widget type with this id passes.
      View bottomBorderView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutShoppingLiveViewerRecommendPopupBinding((ConstraintLayout) rootView,
          backgroundLayout, contentsRecyclerView, closeText, refreshText, subtitleText, titleText,
          bottomBorderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
