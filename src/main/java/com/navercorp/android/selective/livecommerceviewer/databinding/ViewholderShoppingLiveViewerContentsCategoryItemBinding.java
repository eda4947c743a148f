package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * The layout is a single AppCompatTextView, so root and text are one and the same view.
 */
public final class ViewholderShoppingLiveViewerContentsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView root;

  @NonNull
  public final AppCompatTextView text;

  private ViewholderShoppingLiveViewerContentsCategoryItemBinding(@NonNull AppCompatTextView root,
      @NonNull AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerContentsCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerContentsCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the text view itself rather than parent. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_contents_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerContentsCategoryItemBinding bind(
      @NonNull View rootView) {
    // No child lookup follows, so this null check is the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is taken from the root rather than looked up, since the child search covers descendants
    // only. A root of another type throws ClassCastException.
    AppCompatTextView view = (AppCompatTextView) rootView;
    return new ViewholderShoppingLiveViewerContentsCategoryItemBinding((AppCompatTextView) rootView, view);
  }
}
