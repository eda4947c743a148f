/*
 * Binds the how-to-use layout, whose root ConstraintLayout is also its only exposed view,
 * clParent. bind does no child lookups, so it cannot fail on a missing id, only on a null root or
 * one that is not a ConstraintLayout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityInbodyHowToUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  private ActivityInbodyHowToUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent) {
    this.rootView = rootView;
    this.clParent = clParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInbodyHowToUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInbodyHowToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added to
    // parent by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_inbody_how_to_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInbodyHowToUseBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView before the cast; this is
    // reached only if a caller ignores @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clParent is the root itself, so clParent and getRoot() return the same object.
    ConstraintLayout clParent = (ConstraintLayout) rootView;

    return new ActivityInbodyHowToUseBinding((ConstraintLayout) rootView, clParent);
  }
}
