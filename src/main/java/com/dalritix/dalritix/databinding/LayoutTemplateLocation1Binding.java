/*
 * Declares the typed view fields of the first location template under the data binding library,
 * together with the static calls that create or attach such a binding. The class is abstract: each
 * inflate and bind overload goes through ViewDataBinding with this layout's id, and the library
 * creates the matching concrete subclass, which supplies the views to the protected constructor.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(), while the
 * deprecated overloads accept the component as a plain Object.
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

public abstract class LayoutTemplateLocation1Binding extends ViewDataBinding {
  @NonNull
  public final Guideline gBottom;

  @NonNull
  public final Guideline gEnd;

  @NonNull
  public final Guideline gStart;

  @NonNull
  public final Guideline gTop;

  @NonNull
  public final ImageView ivLargeLogo;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already found and cast by the subclass.
   */
  protected LayoutTemplateLocation1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivLargeLogo, TextView tvAddress1, TextView tvAddress2, TextView tvChallengeName,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivLargeLogo = ivLargeLogo;
    this.tvAddress1 = tvAddress1;
    this.tvAddress2 = tvAddress2;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
  }

  @NonNull
  public static LayoutTemplateLocation1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the result to layout_template_location_1, and the generic result is typed
    // as this class.
    return ViewDataBinding.<LayoutTemplateLocation1Binding>inflateInternal(inflater, R.layout.layout_template_location_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateLocation1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLocation1Binding>inflateInternal(inflater, R.layout.layout_template_location_1, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static LayoutTemplateLocation1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutTemplateLocation1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library returning an instance of this class for the given layout id.
    return (LayoutTemplateLocation1Binding)bind(component, view, R.layout.layout_template_location_1);
  }
}
