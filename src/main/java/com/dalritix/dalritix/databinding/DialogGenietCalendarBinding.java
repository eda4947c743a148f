/*
 * Gives typed access to a calendar widget and two text views inside a layout whose root is a
 * LinearLayout. The inflate overloads create that layout and pass the root to bind. bind finds the
 * three views by id in order and builds the binding, or throws with the name of the first one
 * missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.geniet.record.widget.ui.CollapsibleCalendar;

public final class DialogGenietCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsibleCalendar cbDialogCalendar;

  @NonNull
  public final TextView tvCalendarCancel;

  @NonNull
  public final TextView tvCalendarOk;

  private DialogGenietCalendarBinding(@NonNull LinearLayout rootView, @NonNull CollapsibleCalendar cbDialogCalendar, @NonNull TextView tvCalendarCancel, @NonNull TextView tvCalendarOk) {
    this.rootView = rootView;
    this.cbDialogCalendar = cbDialogCalendar;
    this.tvCalendarCancel = tvCalendarCancel;
    this.tvCalendarOk = tvCalendarOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_geniet_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still names the view that was not found; for
    // example, if tvCalendarOk is missing, the other two lookups have already succeeded and only
    // tvCalendarOk is reported.
    missingId: {
      id = R.id.cbDialogCalendar;
      CollapsibleCalendar cbDialogCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cbDialogCalendar == null) {
        break missingId;
      }

      id = R.id.tvCalendarCancel;
      TextView tvCalendarCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarCancel == null) {
        break missingId;
      }

      id = R.id.tvCalendarOk;
      TextView tvCalendarOk = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarOk == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the inflated root is not a LinearLayout.
      return new DialogGenietCalendarBinding((LinearLayout) rootView, cbDialogCalendar, tvCalendarCancel, tvCalendarOk);
    }
    // The id is turned into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
