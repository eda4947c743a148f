/*
 * Binds the plus-live benefit rolling banner layout, holding its root, the layout_banner
 * container, and subtitle and title text views. inflate builds the tree from the layout resource
 * and calls bind. bind resolves the three child IDs in order, treats the root as the content view,
 * and throws NullPointerException naming the first child it cannot find.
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
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_plus_live_benefit
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up under layout_banner, unlike content, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  private LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding(@NonNull ConstraintLayout root,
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
  public static LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns an unattached binding, equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at this point; attaching here would make the inflater
    // return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_plus_live_benefit, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any null lookup leave early while id keeps the ID that failed.
    missingId: {
      id = R.id.layout_banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // A plain cast of the root, not a search, so this step cannot break out of the block.
      ConstraintLayout content = (ConstraintLayout) rootView;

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

      return new LayoutShoppingLiveViewerRollingBannerPlusLiveBenefitBinding((ConstraintLayout) rootView, banner, content,
          subTitle, title);
    }
    // Example: if layout_banner is absent, id is still R.id.layout_banner and the remaining
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
