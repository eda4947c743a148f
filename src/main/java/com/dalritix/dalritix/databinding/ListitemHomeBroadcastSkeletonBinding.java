/*
 * Wraps the broadcast skeleton list-item layout, which exposes no child views: the binding holds
 * only its ConstraintLayout root. The inflate overloads inflate the layout and pass the root to
 * bind, which checks for null and casts it.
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

public final class ListitemHomeBroadcastSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ListitemHomeBroadcastSkeletonBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHomeBroadcastSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHomeBroadcastSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the skeleton's own root rather than parent; parent only
    // provides layout params before the optional attach.
    View root = inflater.inflate(R.layout.listitem_home_broadcast_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHomeBroadcastSkeletonBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only reason bind can throw a
    // NullPointerException; its message is the parameter name rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another class throws ClassCastException here.
    return new ListitemHomeBroadcastSkeletonBinding((ConstraintLayout) rootView);
  }
}
