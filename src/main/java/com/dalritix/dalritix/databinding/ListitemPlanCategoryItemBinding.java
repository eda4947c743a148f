/*
 * Holds the views of the plan category list item: the root ConstraintLayout, an icon ImageView and
 * a title TextView. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each child by id and either builds the holder or throws, naming the first view it could
 * not find. The fields are final, so a holder always points at one inflated view tree.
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

public final class ListitemPlanCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root for both arguments.
   */
  @NonNull
  public final ConstraintLayout clCategory;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvCategoryTitle;

  private ListitemPlanCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCategory, @NonNull ImageView ivCategoryIcon,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.clCategory = clCategory;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPlanCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPlanCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view as the item
    // root rather than the parent, while still letting the parent produce layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_plan_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPlanCategoryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The root serves as clCategory, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout clCategory = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was missing.
      id = R.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      return new ListitemPlanCategoryItemBinding((ConstraintLayout) rootView, clCategory,
          ivCategoryIcon, tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
