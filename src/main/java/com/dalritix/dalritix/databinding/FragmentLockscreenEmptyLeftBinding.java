/*
 * Binds a layout that has no child views to look up: the inflate overloads inflate
 * R.layout.fragment_lockscreen_empty_left, and bind only wraps its root, which must be a
 * RelativeLayout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentLockscreenEmptyLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentLockscreenEmptyLeftBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockscreenEmptyLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockscreenEmptyLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and parent only supplies layout params. The root is added below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lockscreen_empty_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockscreenEmptyLeftBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check, and it names the argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new FragmentLockscreenEmptyLeftBinding((RelativeLayout) rootView);
  }
}
