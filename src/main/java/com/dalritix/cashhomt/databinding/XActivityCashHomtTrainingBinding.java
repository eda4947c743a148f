/*
 * Binds the training screen: a back image, a progress text and a FragmentContainerView fcvMain
 * inside a ConstraintLayout root. Either inflate overload builds the views and passes the root to
 * bind. bind requires all three ids and builds the binding from them; a missing one aborts with a
 * NullPointerException naming it.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class XActivityCashHomtTrainingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final FragmentContainerView fcvMain;

  private XActivityCashHomtTrainingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvProgress, @NonNull FragmentContainerView fcvMain) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvProgress = tvProgress;
    this.fcvMain = fcvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XActivityCashHomtTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view stays detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XActivityCashHomtTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent true adds it below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.x_activity_cash_homt_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XActivityCashHomtTrainingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ids are tried in the order ivBack, tvProgress, fcvMain. On the first null, id still
    // names that view, for example R.id.fcvMain when only the container is absent.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.fcvMain;
      FragmentContainerView fcvMain = ViewBindings.findChildViewById(rootView, id);
      if (fcvMain == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a ConstraintLayout.
      return new XActivityCashHomtTrainingBinding((ConstraintLayout) rootView, ivBack, tvProgress, fcvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
