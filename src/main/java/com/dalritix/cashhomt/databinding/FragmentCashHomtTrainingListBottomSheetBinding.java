/*
 * Inflates or binds the fragment_cash_homt_training_list_bottom_sheet layout and keeps typed
 * references to its FrameLayout root and its single FragmentContainerView child, fcvList. Both
 * inflate overloads end in bind. bind is the only caller of the private constructor, so an
 * instance exists only after fcvList has been found.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class FragmentCashHomtTrainingListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvList;

  private FragmentCashHomtTrainingListBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fcvList) {
    this.rootView = rootView;
    this.fcvList = fcvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no layout params from a parent, and
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, because passing
    // true would make inflate return parent instead. Passing parent still lets it supply layout
    // params. If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtTrainingListBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fcvList;
      // A null result skips the return and reaches the shared throw below, with id still holding
      // R.id.fcvList.
      FragmentContainerView fcvList = ViewBindings.findChildViewById(rootView, id);
      if (fcvList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout; it runs only
      // after the child lookup succeeds.
      return new FragmentCashHomtTrainingListBottomSheetBinding((FrameLayout) rootView, fcvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
