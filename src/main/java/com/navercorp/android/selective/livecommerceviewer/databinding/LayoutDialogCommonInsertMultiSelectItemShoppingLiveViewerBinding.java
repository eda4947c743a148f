package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds a multi-select item: an option button image and its description text in a LinearLayout
 * root.
 */
public final class LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOptionButton;

  @NonNull
  public final TextView tvOptionDescription;

  private LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding(
      @NonNull LinearLayout rootView, @NonNull ImageView ivOptionButton,
      @NonNull TextView tvOptionDescription) {
    this.rootView = rootView;
    this.ivOptionButton = ivOptionButton;
    this.tvOptionDescription = tvOptionDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation gives bind the item's own root. LayoutInflater returns the parent when
    // attaching.
    View root = inflater.inflate(R.layout.layout_dialog_common_insert_multi_select_item_shopping_live_viewer, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same ids as the single-select item binding. Each inflated item resolves its own
      // pair from its own root.
      id = R.id.iv_option_button;
      ImageView ivOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionButton == null) {
        break missingId;
      }

      id = R.id.tv_option_description;
      TextView tvOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionDescription == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new LayoutDialogCommonInsertMultiSelectItemShoppingLiveViewerBinding(
          (LinearLayout) rootView, ivOptionButton, tvOptionDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
