/*
 * Gives typed access to the views of the layout_template_time_1 layout: eight guidelines, two
 * images and four text views. inflate creates a fresh view tree from that layout, and bind
 * attaches to a tree that already exists. Each factory resolves through ViewDataBinding with
 * R.layout.layout_template_time_1, and the subclass instance it yields supplies the views to the
 * protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it.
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

public abstract class LayoutTemplateTime1Binding extends ViewDataBinding {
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
   * Parameter order must match the field order exactly. For example, gBottomCircle is the second
   * view argument and gTopCircle the eighth. Mixing up two guidelines would compile silently and
   * misassign them.
   */
  protected LayoutTemplateTime1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline gBottom, Guideline gBottomCircle, Guideline gEnd, Guideline gEndCircle,
      Guideline gStart, Guideline gStartCircle, Guideline gTop, Guideline gTopCircle,
      ImageView ivCircle, ImageView ivLargeLogo, TextView tvChallengeName, TextView tvDate,
      TextView tvMeridiem, TextView tvTime) {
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
    this.ivLargeLogo = ivLargeLogo;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
    this.tvMeridiem = tvMeridiem;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutTemplateTime1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout params only; the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateTime1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this call to layout_template_time_1, and the result is cast to this type
    // by the generic argument.
    return ViewDataBinding.<LayoutTemplateTime1Binding>inflateInternal(inflater, R.layout.layout_template_time_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateTime1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTemplateTime1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the result is always detached and has no
    // container layout params.
    return ViewDataBinding.<LayoutTemplateTime1Binding>inflateInternal(inflater, R.layout.layout_template_time_1, null, false, component);
  }

  public static LayoutTemplateTime1Binding bind(@NonNull View view) {
    // Expects a view tree inflated from layout_template_time_1; any other root view would not
    // produce this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTemplateTime1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding created for this layout id being a subclass of this class.
    return (LayoutTemplateTime1Binding)bind(component, view, R.layout.layout_template_time_1);
  }
}
