package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * multiSelectContainer is the root view itself. There are no child lookups, so there is never a
 * missing-id error.
 */
public final class LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout multiSelectContainer;

  private LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout multiSelectContainer) {
    this.rootView = rootView;
    this.multiSelectContainer = multiSelectContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.layout_dialog_common_insert_multi_select_shopping_live_viewer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding bind(
      @NonNull View rootView) {
    // A null rootView fails here, with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView. Throws ClassCastException unless the root is a
    // LinearLayout.
    LinearLayout multiSelectContainer = (LinearLayout) rootView;

    return new LayoutDialogCommonInsertMultiSelectShoppingLiveViewerBinding(
        (LinearLayout) rootView, multiSelectContainer);
  }
}
