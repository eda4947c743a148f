/*
 * Gives typed access to the views of layout_template_time_2: eight guidelines, three images and
 * four text views. Callers obtain an instance either by inflating that layout anew or by binding a
 * tree already inflated from it. Both routes end in a ViewDataBinding call that receives
 * R.layout.layout_template_time_2, and the concrete subclass returned passes every view into the
 * protected constructor. Overloads without a component argument forward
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

public abstract class LayoutTemplateTime2Binding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gBottomCircle;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gEndCircle;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gStartCircle;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final Guideline gTopCircle;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMeridiem;

  @NonNull
  public final TextView tvTime;

  /**
   * Arguments must arrive in field order. ivCircle, ivCustomerLogo and ivLargeLogo are the ninth
   * to eleventh views, and since they share a type, a swap among them would compile yet bind the
   * wrong image.
   */
  protected LayoutTemplateTime2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gBottom, Guideline gBottomCircle, Guideline gEnd, Guideline gEndCircle,
      Guideline gStart, Guideline gStartCircle, Guideline gTop, Guideline gTopCircle,
      ImageView ivCircle, ImageView ivCustomerLogo, ImageView ivLargeLogo, TextView tvChallengeName,
      TextView tvDate, TextView tvMeridiem, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gBottomCircle = gBottomCircle;
    this.gEnd = gEnd;
    this.gEndCircle = gEndCircle;
    this.gStart = gStart;
    this.gStartCircle = gStartCircle;
    this.gTop = gTop;
    this.gTopCircle = gTopCircle;
    this.ivCircle = ivCircle;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivLargeLogo = ivLargeLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvMeridiem = tvMeridiem;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateTime2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only supplies layout params; attaching the returned
    // root is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateTime2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets ViewDataBinding return the binding built for
    // layout_template_time_2.
    return ViewDataBinding.<LayoutTemplateTime2Binding>inflateInternal(inflater, R.layout.layout_template_time_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateTime2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateTime2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no container layout params are applied to the root
    // view.
    return ViewDataBinding.<LayoutTemplateTime2Binding>inflateInternal(inflater, R.layout.layout_template_time_2, null, false, component);
  }

  public static LayoutTemplateTime2Binding bind(@NonNull View view) {
    // The view should be the root of a tree inflated from layout_template_time_2, since the lookup
    // below is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateTime2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id extends this class.
    return (LayoutTemplateTime2Binding)bind(component, view, R.layout.layout_template_time_2);
  }
}
