/*
 * Binds the layout_fairy_cashback_detail_skeleton tree: a ConstraintLayout root with four child
 * Views looked up by id. The fields are set once in the private constructor, which only bind
 * calls. Each inflate overload inflates the layout detached, optionally attaches it, and then
 * calls bind. bind checks the four ids in order and throws with the resource name of the first one
 * it cannot find.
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

public final class LayoutFairyCashbackDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget class under this id satisfies the binding and no cast is
   * needed.
   */
  @NonNull
  public final View viewBtnArea;

  @NonNull
  public final View viewContent2Area;

  @NonNull
  public final View viewContentArea;

  @NonNull
  public final View viewTitleArea;

  private LayoutFairyCashbackDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewBtnArea, @NonNull View viewContent2Area, @NonNull View viewContentArea,
      @NonNull View viewTitleArea) {
    this.rootView = rootView;
    this.viewBtnArea = viewBtnArea;
    this.viewContent2Area = viewContent2Area;
    this.viewContentArea = viewContentArea;
    this.viewTitleArea = viewTitleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFairyCashbackDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes cannot be turned into LayoutParams, so the
    // returned tree has no parent and none of those parameters set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairyCashbackDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fairy_cashback_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairyCashbackDetailSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out leaves id pointing at the missing
    // view. For example, with viewBtnArea and viewContent2Area present but viewContentArea absent,
    // the message names viewContentArea.
    missingId: {
      id = R.id.viewBtnArea;
      View viewBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnArea == null) {
        break missingId;
      }

      id = R.id.viewContent2Area;
      View viewContent2Area = ViewBindings.findChildViewById(rootView, id);
      if (viewContent2Area == null) {
        break missingId;
      }

      id = R.id.viewContentArea;
      View viewContentArea = ViewBindings.findChildViewById(rootView, id);
      if (viewContentArea == null) {
        break missingId;
      }

      id = R.id.viewTitleArea;
      View viewTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleArea == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what lets the constructor's
      // NonNull parameters hold.
      return new LayoutFairyCashbackDetailSkeletonBinding((ConstraintLayout) rootView,
          viewBtnArea, viewContent2Area, viewContentArea, viewTitleArea);
    }
    // Builds the message from the resource name, in the package:id/entry form, rather than from
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
