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
 * Binds a single-select item. oneOptionContainer is the root itself, while the button image and
 * description are looked up inside it.
 */
public final class LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOptionButton;

  @NonNull
  public final LinearLayout oneOptionContainer;

  @NonNull
  public final TextView tvOptionDescription;

  private LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding(
      @NonNull LinearLayout rootView, @NonNull ImageView ivOptionButton,
      @NonNull LinearLayout oneOptionContainer, @NonNull TextView tvOptionDescription) {
    this.rootView = rootView;
    this.ivOptionButton = ivOptionButton;
    this.oneOptionContainer = oneOptionContainer;
    this.tvOptionDescription = tvOptionDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.layout_dialog_common_insert_single_select_item_shopping_live_viewer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_option_button;
      ImageView ivOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionButton == null) {
        break missingId;
      }

      // This is the root itself, not a lookup, so it can never be the missing id. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout oneOptionContainer = (LinearLayout) rootView;

      // id changes only here, so a missing description reports tv_option_description rather than
      // the button id.
      id = R.id.tv_option_description;
      TextView tvOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionDescription == null) {
        break missingId;
      }

      return new LayoutDialogCommonInsertSingleSelectItemShoppingLiveViewerBinding(
          (LinearLayout) rootView, ivOptionButton, oneOptionContainer, tvOptionDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
