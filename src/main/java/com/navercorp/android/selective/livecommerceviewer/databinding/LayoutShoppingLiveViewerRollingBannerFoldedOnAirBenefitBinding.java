/*
 * Binds the folded on-air benefit banner layout to a final holder of its root ConstraintLayout and
 * four required children. inflate creates the view tree from the layout resource and hands it to
 * bind. bind can also wrap a tree built elsewhere, and rejects it with NullPointerException when
 * any of iv_arrow, iv_banner_icon, tv_text or view_bg is absent.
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
 * Layout Bindings for layout_shopping_live_viewer_rolling_banner_folded_on_air_benefit
 */
@SuppressWarnings("all")
public final class LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * From iv_arrow; like the other public fields, final and set once in the private constructor,
   * which only bind calls.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final View background;

  private LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding(@NonNull ConstraintLayout root,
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
  public static LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a view with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_rolling_banner_folded_on_air_benefit, parent, false);
    // With attachToParent true, the inflated root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so the code after it can still read the ID that failed.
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

      // Checked last, so this ID is reported only when the three earlier views were all found.
      id = R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerRollingBannerFoldedOnAirBenefitBinding((ConstraintLayout) rootView, arrow,
          bannerIcon, text, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException with the resource name appended, never
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
