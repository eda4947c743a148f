/*
 * Wraps a list item whose whole layout is one RadioButton, exposed both as the root and as
 * rbReport. inflate creates the layout, and bind wraps its root without any child lookup.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton rbReport;

  private ListitemRadioButtonBinding(@NonNull RadioButton rootView, @NonNull RadioButton rbReport) {
    this.rootView = rootView;
    this.rbReport = rbReport;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRadioButtonBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be wrapped, since casting null
    // succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the button itself, so a root of any other type fails with ClassCastException;
    // rbReport and getRoot return the same object.
    RadioButton rbReport = (RadioButton) rootView;

    return new ListitemRadioButtonBinding((RadioButton) rootView, rbReport);
  }
}
