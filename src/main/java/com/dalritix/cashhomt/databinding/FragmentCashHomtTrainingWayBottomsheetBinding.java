/*
 * Turns the fragment_cash_homt_training_way_bottomsheet layout into a typed binding with a
 * FrameLayout root and one FragmentContainerView, fcvWay. inflate creates the view tree and hands
 * its root to bind. bind requires fcvWay to be present before the private constructor runs.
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

public final class FragmentCashHomtTrainingWayBottomsheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fcvWay;

  private FragmentCashHomtTrainingWayBottomsheetBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fcvWay) {
    this.rootView = rootView;
    this.fcvWay = fcvWay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingWayBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must attach getRoot() to a hierarchy, since this form neither receives a parent
    // nor adds the view to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingWayBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_way_bottomsheet, parent, false);
    // If attachToParent is true and parent is null, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtTrainingWayBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fcvWay;
      // Failure here leaves id equal to R.id.fcvWay, and that id is what the exception below
      // reports.
      FragmentContainerView fcvWay = ViewBindings.findChildViewById(rootView, id);
      if (fcvWay == null) {
        break missingId;
      }

      return new FragmentCashHomtTrainingWayBottomsheetBinding((FrameLayout) rootView, fcvWay);
    }
    // Reached only through the break. getResourceName turns the numeric id into its resource name,
    // so the message shows a readable identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
