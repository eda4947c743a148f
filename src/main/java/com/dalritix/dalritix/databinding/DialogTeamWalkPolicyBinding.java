/*
 * Declares the typed view fields of the dialog_team_walk_policy data-binding layout: a group, a
 * divider, eight text views and one button. No bindable variables are declared here, so callers
 * only read the views; all content changes go through those fields. Because the class is abstract,
 * inflate and bind return a subclass instance created by ViewDataBinding for this layout id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.google.android.material.divider.MaterialDivider;

public abstract class DialogTeamWalkPolicyBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupMarketing;

  @NonNull
  public final MaterialDivider mdDivider;

  @NonNull
  public final TextView tvAgreeNotice;

  @NonNull
  public final TextView tvMarketingNotice;

  @NonNull
  public final TextView tvMarketingSub;

  @NonNull
  public final TextView tvMarketingTitle;

  @NonNull
  public final TextView tvPrivacyPolicySub;

  @NonNull
  public final TextView tvPrivacyPolicyTitle;

  @NonNull
  public final TextView tvTitleNumber1;

  @NonNull
  public final TextView tvTitleNumber2;

  @NonNull
  public final AppCompatButton viewAgreeBtn;

  /**
   * Called by the subclass with the views it found. The local field count is forwarded to
   * ViewDataBinding for its observable-field tracking.
   */
  protected DialogTeamWalkPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupMarketing, MaterialDivider mdDivider,
      TextView tvAgreeNotice, TextView tvMarketingNotice, TextView tvMarketingSub,
      TextView tvMarketingTitle, TextView tvPrivacyPolicySub, TextView tvPrivacyPolicyTitle,
      TextView tvTitleNumber1, TextView tvTitleNumber2, AppCompatButton viewAgreeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupMarketing = groupMarketing;
    this.mdDivider = mdDivider;
    this.tvAgreeNotice = tvAgreeNotice;
    this.tvMarketingNotice = tvMarketingNotice;
    this.tvMarketingSub = tvMarketingSub;
    this.tvMarketingTitle = tvMarketingTitle;
    this.tvPrivacyPolicySub = tvPrivacyPolicySub;
    this.tvPrivacyPolicyTitle = tvPrivacyPolicyTitle;
    this.tvTitleNumber1 = tvTitleNumber1;
    this.tvTitleNumber2 = tvTitleNumber2;
    this.viewAgreeBtn = viewAgreeBtn;
  }

  @NonNull
  public static DialogTeamWalkPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it supplies the default binding component and defers to the
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTeamWalkPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_team_walk_policy and builds its binding; the view is attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<DialogTeamWalkPolicyBinding>inflateInternal(inflater, R.layout.dialog_team_walk_policy, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTeamWalkPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant; the overload below passes a null root and false, so the result is
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTeamWalkPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTeamWalkPolicyBinding>inflateInternal(inflater, R.layout.dialog_team_walk_policy, null, false, component);
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static DialogTeamWalkPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTeamWalkPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding.bind returning the binding for the same layout id given
    // here.
    return (DialogTeamWalkPolicyBinding)bind(component, view, R.layout.dialog_team_walk_policy);
  }
}
