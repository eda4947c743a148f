/*
 * Binds the layout_sns_merge layout, which includes two copies of the same profile sub-layout plus
 * cash and divider views. bind walks the children in a fixed order. For each included layout it
 * finds the include's root view and hands it to LayoutLoginMergeProfileBinding.bind, so the
 * resulting object nests two child bindings alongside its own views. Any absent child stops the
 * walk and raises a NullPointerException naming that id, and no partly built binding is returned.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutSnsMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the include at include_profile. includeSnsProfile is a second instance of the same
   * binding type, bound to a different include.
   */
  @NonNull
  public final LayoutLoginMergeProfileBinding includeProfile;

  @NonNull
  public final LayoutLoginMergeProfileBinding includeSnsProfile;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final ImageView ivMergeBackground;

  @NonNull
  public final TextView tvMergeCash;

  @NonNull
  public final TextView tvMergeCashTitle;

  @NonNull
  public final View vCashDivider;

  @NonNull
  public final LinearLayout vProfile;

  private LayoutSnsMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoginMergeProfileBinding includeProfile,
      @NonNull LayoutLoginMergeProfileBinding includeSnsProfile, @NonNull ImageView ivCashIcon,
      @NonNull ImageView ivMergeBackground, @NonNull TextView tvMergeCash,
      @NonNull TextView tvMergeCashTitle, @NonNull View vCashDivider,
      @NonNull LinearLayout vProfile) {
    this.rootView = rootView;
    this.includeProfile = includeProfile;
    this.includeSnsProfile = includeSnsProfile;
    this.ivCashIcon = ivCashIcon;
    this.ivMergeBackground = ivMergeBackground;
    this.tvMergeCash = tvMergeCash;
    this.tvMergeCashTitle = tvMergeCashTitle;
    this.vCashDivider = vCashDivider;
    this.vProfile = vProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnsMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnsMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sns_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnsMergeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_profile;
      // Kept as a plain View because only its id is known here; typed access to its contents is
      // left to the nested binding's bind.
      View includeProfile = ViewBindings.findChildViewById(rootView, id);
      if (includeProfile == null) {
        break missingId;
      }
      // Runs before the next lookup, so an exception from the nested bind leaves this method
      // directly instead of reaching the missing-id message below, and the later views are not
      // looked up.
      LayoutLoginMergeProfileBinding binding_includeProfile = LayoutLoginMergeProfileBinding.bind(includeProfile);

      id = R.id.include_sns_profile;
      View includeSnsProfile = ViewBindings.findChildViewById(rootView, id);
      if (includeSnsProfile == null) {
        break missingId;
      }
      LayoutLoginMergeProfileBinding binding_includeSnsProfile = LayoutLoginMergeProfileBinding.bind(includeSnsProfile);

      id = R.id.iv_cash_icon;
      ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.iv_merge_background;
      ImageView ivMergeBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMergeBackground == null) {
        break missingId;
      }

      id = R.id.tv_merge_cash;
      TextView tvMergeCash = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeCash == null) {
        break missingId;
      }

      id = R.id.tv_merge_cash_title;
      TextView tvMergeCashTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMergeCashTitle == null) {
        break missingId;
      }

      id = R.id.v_cash_divider;
      View vCashDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCashDivider == null) {
        break missingId;
      }

      // Typed LinearLayout, unlike vCashDivider, which is a plain View. The layout's element at
      // v_profile must be a LinearLayout or the assignment fails.
      id = R.id.v_profile;
      LinearLayout vProfile = ViewBindings.findChildViewById(rootView, id);
      if (vProfile == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. The argument order matches the
      // private constructor's parameter list.
      return new LayoutSnsMergeBinding((ConstraintLayout) rootView, binding_includeProfile,
          binding_includeSnsProfile, ivCashIcon, ivMergeBackground, tvMergeCash, tvMergeCashTitle,
          vCashDivider, vProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
