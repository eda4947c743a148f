/*
 * Binds the layout_cash_homt_timestamp_template_09 layout, a ConstraintLayout root with five
 * required TextViews. The ids and their order match the template_08 binding; only the inflated
 * layout resource differs. inflate delegates to bind. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find.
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

public final class LayoutCashHomtTimestampTemplate09Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvProgramCompletedDate;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramCount;

  @NonNull
  public final TextView tvProgramTotalTime;

  @NonNull
  public final TextView tvProgramKcal;

  /**
   * Only bind calls this, and only after every lookup returned a view.
   */
  private LayoutCashHomtTimestampTemplate09Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvProgramCompletedDate, @NonNull TextView tvProgramName, @NonNull TextView tvProgramCount, @NonNull TextView tvProgramTotalTime, @NonNull TextView tvProgramKcal) {
    this.rootView = rootView;
    this.tvProgramCompletedDate = tvProgramCompletedDate;
    this.tvProgramName = tvProgramName;
    this.tvProgramCount = tvProgramCount;
    this.tvProgramTotalTime = tvProgramTotalTime;
    this.tvProgramKcal = tvProgramKcal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate09Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate09Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned root is the template view and not parent, then attached
    // by hand. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_cash_homt_timestamp_template_09, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashHomtTimestampTemplate09Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any step leaves id naming the view that was not found and exits to the throw.
    missingId: {
      id = R.id.tvProgramCompletedDate;
      TextView tvProgramCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramCompletedDate == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgramCount;
      TextView tvProgramCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramCount == null) {
        break missingId;
      }

      id = R.id.tvProgramTotalTime;
      TextView tvProgramTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTotalTime == null) {
        break missingId;
      }

      // Example: if all other TextViews exist but tvProgramKcal does not, the break leaves id =
      // R.id.tvProgramKcal and the message names it.
      id = R.id.tvProgramKcal;
      TextView tvProgramKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramKcal == null) {
        break missingId;
      }

      // The ConstraintLayout cast can still throw ClassCastException after all lookups succeed.
      return new LayoutCashHomtTimestampTemplate09Binding((ConstraintLayout) rootView, tvProgramCompletedDate, tvProgramName, tvProgramCount, tvProgramTotalTime, tvProgramKcal);
    }
    // Reached only through a break; the resource name makes the failing id readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
