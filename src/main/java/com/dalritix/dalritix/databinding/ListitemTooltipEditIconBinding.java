/*
 * Abstract data-binding holder for the listitem_tooltip_edit_icon layout. It exposes three
 * guidelines and three images, the logo, its background and a pin, as final fields. Each inflate
 * or bind overload without a component argument forwards with
 * DataBindingUtil.getDefaultComponent() to a deprecated overload. That overload passes
 * R.layout.listitem_tooltip_edit_icon to ViewDataBinding, and ViewDataBinding builds the concrete
 * subclass that supplies the views through the protected constructor.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemTooltipEditIconBinding extends ViewDataBinding {
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoBg;

  @NonNull
  public final ImageView ivPin;

  /**
   * Fields are only assigned here. Which view lands in which field depends entirely on the
   * argument order used by the subclass.
   */
  protected ListitemTooltipEditIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline glEnd, Guideline glStart, Guideline glTop, ImageView ivLogo,
      ImageView ivLogoBg, ImageView ivPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivLogo = ivLogo;
    this.ivLogoBg = ivLogoBg;
    this.ivPin = ivPin;
  }

  @NonNull
  public static ListitemTooltipEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Leaves root and attachToRoot exactly as given, so attaching remains the caller's decision.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemTooltipEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is keyed by this layout id. The type argument must therefore be this
    // binding, or the returned object will not match.
    return ViewDataBinding.<ListitemTooltipEditIconBinding>inflateInternal(inflater, R.layout.listitem_tooltip_edit_icon, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemTooltipEditIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemTooltipEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must insert the returned root
    // itself.
    return ViewDataBinding.<ListitemTooltipEditIconBinding>inflateInternal(inflater, R.layout.listitem_tooltip_edit_icon, null, false, component);
  }

  public static ListitemTooltipEditIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemTooltipEditIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from listitem_tooltip_edit_icon.
    return (ListitemTooltipEditIconBinding)bind(component, view, R.layout.listitem_tooltip_edit_icon);
  }
}
