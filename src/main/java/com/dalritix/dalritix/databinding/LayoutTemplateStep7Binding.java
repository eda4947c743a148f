/*
 * Gives typed access to the views of the layout_template_step_7 layout and static ways to obtain
 * them. inflate builds a new view tree from that layout, while bind wraps a view tree that already
 * exists. Every path ends in a ViewDataBinding call that receives R.layout.layout_template_step_7,
 * and the concrete subclass it returns fills the final fields through the protected constructor.
 * Overloads without a component argument forward DataBindingUtil.getDefaultComponent() to the
 * overload that takes one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class LayoutTemplateStep7Binding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final ImageView ivStep;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvStep;

  /**
   * Views arrive in the same order as the declared fields, so a subclass must pass each one in
   * exactly that position. Two views of the same type swapped here would still compile but leave a
   * field pointing at the wrong view.
   */
  protected LayoutTemplateStep7Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivCustomerLogo, ImageView ivDate, ImageView ivLargeLogo, ImageView ivStep,
      TextView tvChallengeName, TextView tvDate, TextView tvFree, TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivDate = ivDate;
    this.ivLargeLogo = ivLargeLogo;
    this.ivStep = ivStep;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvFree = tvFree;
    this.tvStep = tvStep;
  }

  @NonNull
  public static LayoutTemplateStep7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only supplies layout params; the returned tree stays
    // detached until the caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateStep7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateStep7Binding>inflateInternal(inflater, R.layout.layout_template_step_7, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateStep7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateStep7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the tree is inflated detached and its root gets no
    // layout params from a container.
    return ViewDataBinding.<LayoutTemplateStep7Binding>inflateInternal(inflater, R.layout.layout_template_step_7, null, false, component);
  }

  public static LayoutTemplateStep7Binding bind(@NonNull View view) {
    // Meant for a view tree inflated from layout_template_step_7; the layout id passed below is
    // what selects the matching binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateStep7Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the binding created for this layout id is a subclass of this class.
    return (LayoutTemplateStep7Binding)bind(component, view, R.layout.layout_template_step_7);
  }
}
