/*
 * Binds the short-clip same-product standby layout. bind looks up five required views below the
 * root (a ConstraintLayout Group, a chevron image, two text views and a divider) and keeps them
 * with the root in final fields. Both inflate overloads inflate the layout without attaching and
 * then pass through bind. Callers reach the tree through getRoot and these fields. A lookup that
 * comes back null ends bind with a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group is found by id like the other views. In ConstraintLayout it applies its visibility to
   * the views it references, and bind requires it to exist in this layout.
   */
  @NonNull
  public final Group groupStartAt;

  @NonNull
  public final AppCompatImageView ivChevronRight;

  @NonNull
  public final AppCompatTextView tvSameProductStandBy;

  @NonNull
  public final AppCompatTextView tvStartAt;

  /**
   * Typed as plain View, so bind accepts any view class under view_divider.
   */
  @NonNull
  public final View viewDivider;

  private LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding(
      @NonNull ConstraintLayout rootView, @NonNull Group groupStartAt,
      @NonNull AppCompatImageView ivChevronRight,
      @NonNull AppCompatTextView tvSameProductStandBy, @NonNull AppCompatTextView tvStartAt,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.groupStartAt = groupStartAt;
    this.ivChevronRight = ivChevronRight;
    this.tvSameProductStandBy = tvSameProductStandBy;
    this.tvStartAt = tvStartAt;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the view gets the parent's layout parameters but is
   * not added. With true, it is added by addView after inflation, which needs a non-null parent.
   */
  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_short_clip_related_live_same_product_standby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding bind(
      @NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, a layout lacking both
      // tv_start_at and view_divider reports tv_start_at.
      id = R.id.group_start_at;
      Group groupStartAt = ViewBindings.findChildViewById(rootView, id);
      if (groupStartAt == null) {
        break missingId;
      }

      id = R.id.iv_chevron_right;
      AppCompatImageView ivChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (ivChevronRight == null) {
        break missingId;
      }

      id = R.id.tv_same_product_stand_by;
      AppCompatTextView tvSameProductStandBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSameProductStandBy == null) {
        break missingId;
      }

      id = R.id.tv_start_at;
      AppCompatTextView tvStartAt = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAt == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerShortClipRelatedLiveSameProductStandbyBinding((ConstraintLayout) rootView,
          groupStartAt, ivChevronRight, tvSameProductStandBy, tvStartAt, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
