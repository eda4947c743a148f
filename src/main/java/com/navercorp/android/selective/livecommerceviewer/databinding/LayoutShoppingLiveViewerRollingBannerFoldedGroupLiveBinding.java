/*
 * Holds direct references to the four required child views of one folded banner layout, so callers
 * skip repeated lookups. Both inflate overloads end in bind, which searches for each child by ID
 * in a fixed order. It either builds the holder or throws with the name of the first absent ID,
 * and the root must be a ConstraintLayout.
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
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_folded_group_live
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding implements ViewBinding {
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

  private LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding(@NonNull ConstraintLayout root,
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
  public static LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root receives no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always left to the addView step below.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_group_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id naming the view that was not
    // found.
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

      // Reached only when all four lookups return non-null; the cast throws ClassCastException if
      // the root is another view type.
      return new LayoutShoppingLiveViewerRollingBannerFoldedGroupLiveBinding((ConstraintLayout) rootView, arrow,
          bannerIcon, text, background);
    }
    // Example: if iv_arrow and iv_banner_icon are found but tv_text is not, id holds R.id.tv_text
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
