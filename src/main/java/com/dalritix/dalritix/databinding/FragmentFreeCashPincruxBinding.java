/*
 * Wraps a layout whose root FrameLayout is the only bound view. bind performs no id lookups, so it
 * cannot report a missing view. It fails only on a null root or on a root that is not a
 * FrameLayout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentFreeCashPincruxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  private FragmentFreeCashPincruxBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent) {
    this.rootView = rootView;
    this.flParent = flParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCashPincruxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCashPincruxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_cash_pincrux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCashPincruxBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into NullPointerException with the message rootView
    // before the cast, despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flParent is the root itself, so getRoot() and flParent are the same object.
    FrameLayout flParent = (FrameLayout) rootView;

    return new FragmentFreeCashPincruxBinding((FrameLayout) rootView, flParent);
  }
}
