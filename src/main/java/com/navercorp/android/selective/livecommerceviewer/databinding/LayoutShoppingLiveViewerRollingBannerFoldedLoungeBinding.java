/*
 * Wraps the folded lounge banner layout and keeps typed references to its root and four required
 * children: two images, a text view and a background view. Callers either inflate, which routes
 * through bind, or call bind on an existing view. bind looks up iv_arrow, iv_banner_icon, tv_text
 * and view_bg in that order and stops at the first one missing.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_folded_lounge
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final View background;

  private LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView arrow, @NonNull ImageView bannerIcon, @NonNull AppCompatTextView text,
      @NonNull View background) {
    this.root = root;
    this.arrow = arrow;
    this.bannerIcon = bannerIcon;
    this.text = text;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent needs attachToParent false, since the attach step in the three-argument form
    // calls addView on the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; when attachToParent is true the view is added to parent
    // afterwards, once inflation has applied parent-derived layout params.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_lounge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out here and falls through to the exception, while
    // success returns from inside.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Every field is non-null at this point because each lookup above was checked.
      return new LayoutShoppingLiveViewerRollingBannerFoldedLoungeBinding((ConstraintLayout) rootView, arrow,
          bannerIcon, text, background);
    }
    // getResourceName turns the failed ID into its full resource name, for example one ending in
    // view_bg when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
