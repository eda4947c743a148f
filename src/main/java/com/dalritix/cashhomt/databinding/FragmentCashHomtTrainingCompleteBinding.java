/*
 * Inflates the training-complete layout and holds direct references to its root ConstraintLayout
 * and six required child views. Callers use inflate, or bind on an existing view; bind looks each
 * child up by id and throws if any one is missing, so a binding object exists only with every
 * field set.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.cashhomt.R;

public final class FragmentCashHomtTrainingCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvTimeValue;

  @NonNull
  public final TextView tvTrainingCountValue;

  @NonNull
  public final TextView tvKcalValue;

  @NonNull
  public final View vBackgroundTimeStamp;

  @NonNull
  public final ConstraintLayout clStatistics;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private FragmentCashHomtTrainingCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvProgramName, @NonNull TextView tvTimeValue, @NonNull TextView tvTrainingCountValue, @NonNull TextView tvKcalValue, @NonNull View vBackgroundTimeStamp, @NonNull ConstraintLayout clStatistics) {
    this.rootView = rootView;
    this.tvProgramName = tvProgramName;
    this.tvTimeValue = tvTimeValue;
    this.tvTrainingCountValue = tvTrainingCountValue;
    this.tvKcalValue = tvKcalValue;
    this.vBackgroundTimeStamp = vBackgroundTimeStamp;
    this.clStatistics = clStatistics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view bind received, typed as the layout's root ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCashHomtTrainingCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashHomtTrainingCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself afterward, so passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cash_homt_training_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflate then bind: bind runs the same checks on the fresh view.
    return bind(root);
  }

  @NonNull
  public static FragmentCashHomtTrainingCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so breaking out leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvTimeValue;
      TextView tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      id = R.id.tvTrainingCountValue;
      TextView tvTrainingCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingCountValue == null) {
        break missingId;
      }

      id = R.id.tvKcalValue;
      TextView tvKcalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKcalValue == null) {
        break missingId;
      }

      id = R.id.vBackgroundTimeStamp;
      View vBackgroundTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundTimeStamp == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all six views were found.
      id = R.id.clStatistics;
      ConstraintLayout clStatistics = ViewBindings.findChildViewById(rootView, id);
      if (clStatistics == null) {
        break missingId;
      }

      // The root cast requires rootView to be a ConstraintLayout.
      return new FragmentCashHomtTrainingCompleteBinding((ConstraintLayout) rootView, tvProgramName, tvTimeValue, tvTrainingCountValue, tvKcalValue, vBackgroundTimeStamp, clStatistics);
    }
    // Turns the missing id into its full resource name, in the form package:id/tvKcalValue, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
