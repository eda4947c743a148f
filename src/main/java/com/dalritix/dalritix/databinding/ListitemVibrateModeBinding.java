/*
 * Wraps one inflated vibrate-mode row whose RelativeLayout root holds a radio button and a mode
 * name text. bind finds both children by id in order and either returns the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemVibrateModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbModeSelect;

  @NonNull
  public final TextView tvModeName;

  private ListitemVibrateModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbModeSelect, @NonNull TextView tvModeName) {
    this.rootView = rootView;
    this.rbModeSelect = rbModeSelect;
    this.tvModeName = tvModeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVibrateModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the root take layout params from it without being
   * added; the explicit addView then attaches only on request, and a null parent with
   * attachToParent true fails there.
   */
  @NonNull
  public static ListitemVibrateModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_vibrate_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVibrateModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rb_mode_select;
      RadioButton rbModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbModeSelect == null) {
        break missingId;
      }

      // Checked only after rb_mode_select was found, so a row missing both views reports
      // rb_mode_select, not tv_mode_name.
      id = R.id.tv_mode_name;
      TextView tvModeName = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ListitemVibrateModeBinding((RelativeLayout) rootView, rbModeSelect, tvModeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
