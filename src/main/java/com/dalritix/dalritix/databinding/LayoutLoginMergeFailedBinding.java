/*
 * Binds layout_login_merge_failed, a LinearLayout root with two ImageViews, ivProfile and
 * ivSnsIcon. The inflate overloads create the view tree and hand it to bind. bind resolves both
 * children by id and returns the binding, or throws naming the one it could not find.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * {@link ViewBinding} class for <code>layout_login_merge_failed.xml</code>.
 */
public final class LayoutLoginMergeFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSnsIcon;

  private LayoutLoginMergeFailedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProfile, @NonNull ImageView ivSnsIcon) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivSnsIcon = ivSnsIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginMergeFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginMergeFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other files' inflate methods, parent only supplies layout params here; pass a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_merge_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginMergeFailedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_profile then iv_sns_icon; a missing iv_profile stops the search,
    // so in that case the message never names iv_sns_icon.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_sns_icon;
      ImageView ivSnsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSnsIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or a ClassCastException is thrown.
      return new LayoutLoginMergeFailedBinding((LinearLayout) rootView, ivProfile, ivSnsIcon);
    }
    // id still holds the id of the failed lookup at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
