/*
 * Wraps the listitem_main_home_cashdeal_indicator layout, whose root is a ConstraintLayout with no
 * id'd children, so the binding holds only that root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalritix.dalritix.R;

public final class ListitemMainHomeCashdealIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;


  private ListitemMainHomeCashdealIndicatorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMainHomeCashdealIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMainHomeCashdealIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done separately below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_main_home_cashdeal_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMainHomeCashdealIndicatorBinding bind(@NonNull View rootView) {
    // A root view that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new ListitemMainHomeCashdealIndicatorBinding((ConstraintLayout) rootView);
  }
}
