/*
 * Binds the short clip category item layout, whose whole view is a single AppCompatTextView, so
 * getRoot and categoryText return the same object. Both inflate overloads end in bind, which wraps
 * an existing view without inflating anything.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class ViewholderShoppingLiveViewerShortClipCategoryItemBinding implements
    ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView categoryText;

  private ViewholderShoppingLiveViewerShortClipCategoryItemBinding(
      @NonNull AppCompatTextView rootView, @NonNull AppCompatTextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerShortClipCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent layout from which to build layout
    // params for the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerShortClipCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_short_clip_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerShortClipCategoryItemBinding bind(
      @NonNull View rootView) {
    // Annotations do not stop a null at runtime, so this check reports it as a
    // NullPointerException naming rootView instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if a view of any other type is passed in.
    AppCompatTextView categoryText = (AppCompatTextView) rootView;

    return new ViewholderShoppingLiveViewerShortClipCategoryItemBinding((AppCompatTextView) rootView, categoryText);
  }
}
