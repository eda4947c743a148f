/*
 * Binds the lounge rolling banner layout to a holder with its root, a chevron image, the banner
 * container, and four text views for nickname, subtitle and two title lines. bind checks six child
 * IDs in a fixed order, from iv_sub_title_chevron_right to tv_title_two. It stops at the first
 * absent one with a NullPointerException carrying its resource name. The content field is the root
 * view itself rather than a looked-up child.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_lounge
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerLoungeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * bind assigns the view found under iv_sub_title_chevron_right here; a view of another type at
   * that ID would fail the implicit cast with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final ConstraintLayout banner;

  /**
   * Same object as root; bind never searches an ID for it.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView titleOne;

  @NonNull
  public final AppCompatTextView titleTwo;

  private LayoutShoppingLiveViewerRollingBannerLoungeBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView chevron, @NonNull ConstraintLayout banner,
      @NonNull ConstraintLayout content, @NonNull AppCompatTextView nickname,
      @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView titleOne,
      @NonNull AppCompatTextView titleTwo) {
    this.root = root;
    this.chevron = chevron;
    this.banner = banner;
    this.content = content;
    this.nickname = nickname;
    this.subTitle = subTitle;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerLoungeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached binding; use the three-argument form to add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerLoungeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it receives the view just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_lounge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerLoungeBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one exit: a null at any step breaks to the throw below with id still set
    // to that step's ID.
    missingId: {
      id = R.id.iv_sub_title_chevron_right;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Between the banner and nickname lookups the root is reused as content; this cast cannot
      // yield null, so no check follows.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.tv_nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_one;
      AppCompatTextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      AppCompatTextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // Arguments follow the private constructor's order: root, chevron, banner, content, then the
      // four text views.
      return new LayoutShoppingLiveViewerRollingBannerLoungeBinding((ConstraintLayout) rootView, chevron, banner,
          content, nickname, subTitle, titleOne, titleTwo);
    }
    // Example: if the first five views resolve but tv_title_two does not, the message names
    // tv_title_two's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
