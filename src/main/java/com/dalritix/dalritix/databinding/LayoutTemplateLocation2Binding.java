/*
 * Declares the typed view fields of the second location template under the data binding library,
 * along with the static calls that inflate the layout or bind an existing view. The class is
 * abstract: every overload passes this layout's id to ViewDataBinding, and the library creates the
 * matching concrete subclass, which hands the found views to the protected constructor. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent(), and the deprecated
 * overloads receive the component as an Object.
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

public abstract class LayoutTemplateLocation2Binding extends ViewDataBinding {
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
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvDate;

  /**
   * _localFieldCount is passed to the base class as the number of observed fields; the eleven
   * views arrive already cast to their declared types.
   */
  protected LayoutTemplateLocation2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline gBottom, Guideline gEnd, Guideline gStart, Guideline gTop,
      ImageView ivCustomerLogo, ImageView ivDate, ImageView ivLargeLogo, ImageView ivLocation,
      TextView tvAddress, TextView tvChallengeName, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gBottom = gBottom;
    this.gEnd = gEnd;
    this.gStart = gStart;
    this.gTop = gTop;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivDate = ivDate;
    this.ivLargeLogo = ivLargeLogo;
    this.ivLocation = ivLocation;
    this.tvAddress = tvAddress;
    this.tvChallengeName = tvChallengeName;
    this.tvDate = tvDate;
  }

  @NonNull
  public static LayoutTemplateLocation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's root and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_template_location_2 specifically; the generic call returns the result
    // already typed as this class.
    return ViewDataBinding.<LayoutTemplateLocation2Binding>inflateInternal(inflater, R.layout.layout_template_location_2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTemplateLocation2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static LayoutTemplateLocation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTemplateLocation2Binding>inflateInternal(inflater, R.layout.layout_template_location_2, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static LayoutTemplateLocation2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutTemplateLocation2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library producing an instance of this class for the given layout id.
    return (LayoutTemplateLocation2Binding)bind(component, view, R.layout.layout_template_location_2);
  }
}
