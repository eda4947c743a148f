/*
 * Binds a layout whose root is itself a TextView, so there are no child lookups and bind either
 * wraps that view or throws.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class LayoutDayOfWeekBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtDayOfWeek;

  private LayoutDayOfWeekBinding(@NonNull TextView rootView, @NonNull TextView txtDayOfWeek) {
    this.rootView = rootView;
    this.txtDayOfWeek = txtDayOfWeek;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayOfWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayOfWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_day_of_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayOfWeekBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so a null root is rejected explicitly with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtDayOfWeek and the root are the same view. A root that is not a TextView throws a
    // ClassCastException here.
    TextView txtDayOfWeek = (TextView) rootView;

    return new LayoutDayOfWeekBinding((TextView) rootView, txtDayOfWeek);
  }
}
