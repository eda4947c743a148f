package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds a content LinearLayout and a top border view. Both are required and are non-null once
 * built.
 */
public final class LayoutDialogCommonButtonsListShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final View viewTopBorder;

  private LayoutDialogCommonButtonsListShoppingLiveViewerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContent, @NonNull View viewTopBorder) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.viewTopBorder = viewTopBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonButtonsListShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonButtonsListShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent. Attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.layout_dialog_common_buttons_list_shopping_live_viewer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonButtonsListShoppingLiveViewerBinding bind(@NonNull View rootView) {
    int id;
    // ll_content is checked before view_top_border, and whichever is missing first is reported.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.view_top_border;
      View viewTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBorder == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a FrameLayout.
      return new LayoutDialogCommonButtonsListShoppingLiveViewerBinding((FrameLayout) rootView,
          llContent, viewTopBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
