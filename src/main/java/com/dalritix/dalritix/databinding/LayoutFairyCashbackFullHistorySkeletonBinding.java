/*
 * Gives typed access to the layout_fairy_cashback_full_history_skeleton tree, whose
 * ConstraintLayout root must contain nine child Views: four content areas, four title areas and
 * one header area. Construction happens only inside bind. Each inflate overload calls bind after
 * inflating the layout detached and, on request, adding it to the parent. bind resolves the nine
 * ids one after another and builds the binding only if none is missing. The first absent id aborts
 * the remaining lookups and is reported in a NullPointerException.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutFairyCashbackFullHistorySkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field matches the view id of the same name. All are plain View, so the binding accepts
   * any widget class under these ids.
   */
  @NonNull
  public final View viewContentArea;

  @NonNull
  public final View viewContentArea2;

  @NonNull
  public final View viewContentArea3;

  @NonNull
  public final View viewContentArea4;

  @NonNull
  public final View viewHeaderArea;

  @NonNull
  public final View viewTitleArea;

  @NonNull
  public final View viewTitleArea2;

  @NonNull
  public final View viewTitleArea3;

  @NonNull
  public final View viewTitleArea4;

  private LayoutFairyCashbackFullHistorySkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewContentArea, @NonNull View viewContentArea2,
      @NonNull View viewContentArea3, @NonNull View viewContentArea4,
      @NonNull View viewHeaderArea, @NonNull View viewTitleArea, @NonNull View viewTitleArea2,
      @NonNull View viewTitleArea3, @NonNull View viewTitleArea4) {
    this.rootView = rootView;
    this.viewContentArea = viewContentArea;
    this.viewContentArea2 = viewContentArea2;
    this.viewContentArea3 = viewContentArea3;
    this.viewContentArea4 = viewContentArea4;
    this.viewHeaderArea = viewHeaderArea;
    this.viewTitleArea = viewTitleArea;
    this.viewTitleArea2 = viewTitleArea2;
    this.viewTitleArea3 = viewTitleArea3;
    this.viewTitleArea4 = viewTitleArea4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a tree with no parent and no attachment; the caller is responsible for adding the root
   * to a hierarchy.
   */
  @NonNull
  public static LayoutFairyCashbackFullHistorySkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairyCashbackFullHistorySkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for resolving layout parameters, because attachToRoot is false. The
    // actual attachment, if requested, follows below so that bind still receives the layout root.
    View root = inflater.inflate(R.layout.layout_fairy_cashback_full_history_skeleton, parent, false);
    // parent may be null only when attachToParent is false. The one-argument overload satisfies
    // this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairyCashbackFullHistorySkeletonBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow field order: content areas first, then the header, then the titles. A
    // layout lacking both viewContentArea3 and viewTitleArea2 reports only viewContentArea3,
    // because the block is left at the first null.
    missingId: {
      id = R.id.viewContentArea;
      View viewContentArea = ViewBindings.findChildViewById(rootView, id);
      if (viewContentArea == null) {
        break missingId;
      }

      id = R.id.viewContentArea2;
      View viewContentArea2 = ViewBindings.findChildViewById(rootView, id);
      if (viewContentArea2 == null) {
        break missingId;
      }

      id = R.id.viewContentArea3;
      View viewContentArea3 = ViewBindings.findChildViewById(rootView, id);
      if (viewContentArea3 == null) {
        break missingId;
      }

      id = R.id.viewContentArea4;
      View viewContentArea4 = ViewBindings.findChildViewById(rootView, id);
      if (viewContentArea4 == null) {
        break missingId;
      }

      id = R.id.viewHeaderArea;
      View viewHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderArea == null) {
        break missingId;
      }

      id = R.id.viewTitleArea;
      View viewTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleArea == null) {
        break missingId;
      }

      id = R.id.viewTitleArea2;
      View viewTitleArea2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleArea2 == null) {
        break missingId;
      }

      id = R.id.viewTitleArea3;
      View viewTitleArea3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleArea3 == null) {
        break missingId;
      }

      id = R.id.viewTitleArea4;
      View viewTitleArea4 = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleArea4 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Since all nine are
      // typed View, swapping two would still compile and silently attach the wrong views to the
      // fields.
      return new LayoutFairyCashbackFullHistorySkeletonBinding((ConstraintLayout) rootView,
          viewContentArea, viewContentArea2, viewContentArea3, viewContentArea4, viewHeaderArea,
          viewTitleArea, viewTitleArea2, viewTitleArea3, viewTitleArea4);
    }
    // Only reached via a break, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
