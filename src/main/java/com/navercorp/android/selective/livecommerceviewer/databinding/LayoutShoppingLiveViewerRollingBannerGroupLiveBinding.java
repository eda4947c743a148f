/*
 * Binds the group-live rolling banner layout, exposing its root, an inner banner container and two
 * text views. bind requires layout_banner, tv_sub_title and tv_title under the root. It reuses the
 * root itself as the content field, so content and getRoot() return the same view, and any missing
 * ID ends in a NullPointerException naming it.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_group_live
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerGroupLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout banner;

  /**
   * Not looked up by ID: bind assigns the root view here, so it always equals root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  private LayoutShoppingLiveViewerRollingBannerGroupLiveBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout banner, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView title) {
    this.root = root;
    this.banner = banner;
    this.content = content;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerGroupLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerGroupLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView below handles attachToParent, so
    // the value passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_group_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerGroupLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // No lookup and no null check here; the root is cast directly, which throws
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // id is reassigned before each search to keep the error message accurate; the content step
      // above leaves id unchanged because it cannot fail with null.
      id = R.id.tv_sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerRollingBannerGroupLiveBinding((ConstraintLayout) rootView, banner, content,
          subTitle, title);
    }
    // Example: if layout_banner is present but tv_sub_title is not, this resolves
    // R.id.tv_sub_title and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
