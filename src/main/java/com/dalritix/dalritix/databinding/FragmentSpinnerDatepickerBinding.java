/*
 * Binds the fragment_spinner_datepicker layout: a DatePicker plus cancel and done TextViews under
 * a RelativeLayout root. inflate creates the root without attaching, adds it to the parent only on
 * request, and delegates to bind. bind finds the three views by id in order and throws with the
 * name of the first one missing. Unlike the signup bindings, there is no nested app bar binding
 * here.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class FragmentSpinnerDatepickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DatePicker dialogDateDatePicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  private FragmentSpinnerDatepickerBinding(@NonNull RelativeLayout rootView,
      @NonNull DatePicker dialogDateDatePicker, @NonNull TextView tvCancel,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.dialogDateDatePicker = dialogDateDatePicker;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpinnerDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpinnerDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_spinner_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpinnerDatepickerBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out with its id.
    int id;
    // A break exits with id set to the failed lookup. If tv_done alone is absent, the picker and
    // tv_cancel lookups pass and the message names tv_done.
    missingId: {
      id = R.id.dialog_date_datePicker;
      DatePicker dialogDateDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dialogDateDatePicker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise this throws
      // ClassCastException.
      return new FragmentSpinnerDatepickerBinding((RelativeLayout) rootView, dialogDateDatePicker,
          tvCancel, tvDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
