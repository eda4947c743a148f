/*
 * Wraps the inflated fragment_drawer_native_ad layout, whose root is itself the only exposed view.
 * inflate builds the layout and hands it to bind, which does no lookups. bind casts the root to
 * FrameLayout and stores that same object in both rootView and flAdplaceholder, so getRoot() and
 * flAdplaceholder are one view.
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

public final class FragmentDrawerNativeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdplaceholder;

  private FragmentDrawerNativeAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAdplaceholder) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drawer_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerNativeAdBinding bind(@NonNull View rootView) {
    // With no findViewById there is no missing-id path. The only failures are this
    // NullPointerException and a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flAdplaceholder = (FrameLayout) rootView;

    return new FragmentDrawerNativeAdBinding((FrameLayout) rootView, flAdplaceholder);
  }
}
