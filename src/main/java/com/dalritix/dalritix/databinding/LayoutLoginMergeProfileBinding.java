/*
 * Binds layout_login_merge_profile, a ConstraintLayout root with three ImageViews (cash icon,
 * profile, sns icon) and two TextViews (cash, nickname). bind resolves the five children by id in
 * a fixed order and stores them in public final fields, so callers read them without further
 * lookups. Either inflate overload ends in bind, and a missing child surfaces as a
 * NullPointerException naming its resource.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * {@link ViewBinding} class for <code>layout_login_merge_profile.xml</code>.
 */
public final class LayoutLoginMergeProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSnsIcon;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvNickname;

  private LayoutLoginMergeProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCashIcon, @NonNull ImageView ivProfile, @NonNull ImageView ivSnsIcon,
      @NonNull TextView tvCash, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivCashIcon = ivCashIcon;
    this.ivProfile = ivProfile;
    this.ivSnsIcon = ivSnsIcon;
    this.tvCash = tvCash;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginMergeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginMergeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so parent provides layout params only; the root is added once
    // below if requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_merge_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginMergeProfileBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order iv_cash_icon, iv_profile, iv_sns_icon, tv_cash, tv_nickname, with id
    // tracking the current one; e.g. if only tv_cash is absent, the first three succeed, the break
    // leaves id at R.id.tv_cash, and tv_nickname is never looked up.
    missingId: {
      id = R.id.iv_cash_icon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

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

      id = R.id.tv_cash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Only reached with all five views non-null, which matches the @NonNull annotations on the
      // fields; the root must be a ConstraintLayout.
      return new LayoutLoginMergeProfileBinding((ConstraintLayout) rootView, ivCashIcon, ivProfile,
          ivSnsIcon, tvCash, tvNickname);
    }
    // Turns the id left by the failed lookup into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
