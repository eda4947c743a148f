package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * selectGroup and rootView are the same RadioGroup, and bind looks up no child views.
 */
public final class LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup selectGroup;

  private LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding(
      @NonNull RadioGroup rootView, @NonNull RadioGroup selectGroup) {
    this.rootView = rootView;
    this.selectGroup = selectGroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the RadioGroup itself rather than the parent.
    View root = inflater.inflate(R.layout.layout_dialog_common_insert_single_select_shopping_live_viewer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding bind(
      @NonNull View rootView) {
    // A null rootView fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout root is a RadioGroup.
    RadioGroup selectGroup = (RadioGroup) rootView;

    return new LayoutDialogCommonInsertSingleSelectShoppingLiveViewerBinding(
        (RadioGroup) rootView, selectGroup);
  }
}
