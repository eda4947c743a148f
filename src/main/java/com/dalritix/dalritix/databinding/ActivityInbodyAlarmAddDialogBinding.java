/*
 * Binds the alarm add dialog layout. The layout has a ConstraintLayout root holding a time picker
 * layout, three NumberPickers (npSetAmpm, npSetHour, npSetMinute), a cancel ImageView and four
 * TextViews. The inflate overloads inflate the layout and pass its root to bind. bind looks up all
 * nine views in a fixed order and builds the binding only when every one is found; otherwise it
 * throws a NullPointerException that names the missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityInbodyAlarmAddDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All nine view fields are final and set once by the private constructor, which only bind calls,
   * after every lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout clTimePickerLayout;

  @NonNull
  public final ImageView ivDialogCancel;

  @NonNull
  public final NumberPicker npSetAmpm;

  @NonNull
  public final NumberPicker npSetHour;

  @NonNull
  public final NumberPicker npSetMinute;

  @NonNull
  public final TextView tvAlarmSave;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvNumberPickBetween;

  private ActivityInbodyAlarmAddDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTimePickerLayout, @NonNull ImageView ivDialogCancel,
      @NonNull NumberPicker npSetAmpm, @NonNull NumberPicker npSetHour,
      @NonNull NumberPicker npSetMinute, @NonNull TextView tvAlarmSave,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvNumberPickBetween) {
    this.rootView = rootView;
    this.clTimePickerLayout = clTimePickerLayout;
    this.ivDialogCancel = ivDialogCancel;
    this.npSetAmpm = npSetAmpm;
    this.npSetHour = npSetHour;
    this.npSetMinute = npSetMinute;
    this.tvAlarmSave = tvAlarmSave;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNumberPickBetween = tvNumberPickBetween;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInbodyAlarmAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInbodyAlarmAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand only when attachToParent is true; a
    // null parent with true throws at addView.
    View root = inflater.inflate(R.layout.activity_inbody_alarm_add_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInbodyAlarmAddDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing; for example, if
      // both np_set_hour and tv_alarm_save are absent, the message names np_set_hour because it is
      // checked first.
      id = R.id.cl_time_picker_layout;
      ConstraintLayout clTimePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTimePickerLayout == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel;
      ImageView ivDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancel == null) {
        break missingId;
      }

      // The three pickers are checked in the order AM/PM, hour, minute, and the constructor takes
      // them in that same order.
      id = R.id.np_set_ampm;
      NumberPicker npSetAmpm = ViewBindings.findChildViewById(rootView, id);
      if (npSetAmpm == null) {
        break missingId;
      }

      id = R.id.np_set_hour;
      NumberPicker npSetHour = ViewBindings.findChildViewById(rootView, id);
      if (npSetHour == null) {
        break missingId;
      }

      id = R.id.np_set_minute;
      NumberPicker npSetMinute = ViewBindings.findChildViewById(rootView, id);
      if (npSetMinute == null) {
        break missingId;
      }

      id = R.id.tv_alarm_save;
      TextView tvAlarmSave = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSave == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_number_pick_between;
      TextView tvNumberPickBetween = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPickBetween == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
      // even when all children were found.
      return new ActivityInbodyAlarmAddDialogBinding((ConstraintLayout) rootView, clTimePickerLayout,
          ivDialogCancel, npSetAmpm, npSetHour, npSetMinute, tvAlarmSave, tvDialogContent,
          tvDialogTitle, tvNumberPickBetween);
    }
    // Reached only through a break, when id holds the view that was not found; its resource name
    // makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
