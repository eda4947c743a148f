/*
 * Inflates or binds the fragment_cash_homt_training_process layout and keeps typed handles to its
 * ConstraintLayout root, a CashHomtIndicator and a ViewPager2. Callers go through either inflate
 * overload or bind. bind looks up both children before building the instance, so no binding ever
 * exists with a missing child. The fields are final and set once, so the same view objects stay
 * referenced for the binding's whole life.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dalritix.cashhomt.R;
import com.dalritix.cashhomt.core.ui.indicator.CashHomtIndicator;

public final class FragmentCashHomtTrainingProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CashHomtIndicator chIndicator;

  @NonNull
  public final ViewPager2 vpTrainingDetail;

  private FragmentCashHomtTrainingProcessBinding(@NonNull ConstraintLayout rootView, @NonNull CashHomtIndicator chIndicator, @NonNull ViewPager2 vpTrainingDetail) {
    this.rootView = rootView;
    this.chIndicator = chIndicator;
    this.vpTrainingDetail = vpTrainingDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the inflated view detached, with no parent layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, because inflating with true would
    // return parent rather than the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtTrainingProcessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in declaration order, and id always holds the most recent id tried, so after a
      // miss it names the view that failed.
      id = R.id.chIndicator;
      CashHomtIndicator chIndicator = ViewBindings.findChildViewById(rootView, id);
      if (chIndicator == null) {
        break missingId;
      }

      id = R.id.vpTrainingDetail;
      ViewPager2 vpTrainingDetail = ViewBindings.findChildViewById(rootView, id);
      // Example: if chIndicator is found but vpTrainingDetail is not, id equals
      // R.id.vpTrainingDetail at the break. The exception message then ends with that view's
      // resource name.
      if (vpTrainingDetail == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentCashHomtTrainingProcessBinding((ConstraintLayout) rootView, chIndicator, vpTrainingDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
