/*
 * Binds a shop list item layout to typed references for its two nested constraint layouts, an
 * image, a plain view and a cash text view. Both inflate overloads inflate the layout and pass the
 * root to bind. bind resolves each child by ID and builds an immutable holder, whose public fields
 * and getRoot callers then read.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemMainHomeShopInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clSkeleton;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final View ivSkeleton;

  @NonNull
  public final TextView tvCash;

  private ListitemMainHomeShopInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clSkeleton,
      @NonNull ImageView ivItem, @NonNull View ivSkeleton, @NonNull TextView tvCash) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clSkeleton = clSkeleton;
    this.ivItem = ivItem;
    this.ivSkeleton = ivSkeleton;
    this.tvCash = tvCash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMainHomeShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMainHomeShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters and
    // attachment happens explicitly below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.listitem_main_home_shop_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMainHomeShopInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so breaking out of this labelled block leaves id
    // naming the first view that was not found. Lookups run in field order, starting with
    // clContent.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.clContent);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clSkeleton;
      ConstraintLayout clSkeleton = ViewBindings.findChildViewById(rootView, R.id.clSkeleton);
      if (clSkeleton == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, R.id.ivItem);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivSkeleton;
      View ivSkeleton = ViewBindings.findChildViewById(rootView, R.id.ivSkeleton);
      if (ivSkeleton == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, R.id.tvCash);
      if (tvCash == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root itself must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ListitemMainHomeShopInfoBinding((ConstraintLayout) rootView, clContent, clSkeleton,
          ivItem, ivSkeleton, tvCash);
    }
    // Turns the numeric ID into its full resource name in package:id/name form, so the exception
    // message identifies the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
