/*
 * Gives typed access to the views of layout_template_time_3: four guidelines, four images and
 * three text views. inflate creates a new tree from that layout, and bind wraps an existing one.
 * Each factory method ends in a ViewDataBinding call that receives
 * R.layout.layout_template_time_3, and the subclass instance produced there supplies the views
 * through the protected constructor. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutTemplateTime3Binding extends ViewDataBinding {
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
  public final ImageView ivTime;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Views must be passed in field order. The four images come fifth to eighth, from ivCustomerLogo
   * to ivTime, and since they share a type, an error in their order would compile but misassign
   * them.
   */
  protected LayoutTemplateTime3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivCustomerLogo, ImageView ivDate, ImageView ivLargeLogo, ImageView ivTime,
      TextView tvChallengeName, TextView tvDate, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivDate = ivDate;
    this.ivLargeLogo = ivLargeLogo;
    this.ivTime = ivTime;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false lends only layout params, so the returned tree is
    // not yet attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateTime3Binding>inflateInternal(inflater, R.layout.layout_template_time_3, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateTime3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is always detached and lacks container layout params.
    return ViewDataBinding.<LayoutTemplateTime3Binding>inflateInternal(inflater, R.layout.layout_template_time_3, null, false, component);
  }

  public static LayoutTemplateTime3Binding bind(@NonNull View view) {
    // Only a tree inflated from layout_template_time_3 yields this binding, because the lookup
    // below is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateTime3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding for this layout id extending this class.
    return (LayoutTemplateTime3Binding)bind(component, view, R.layout.layout_template_time_3);
  }
}
