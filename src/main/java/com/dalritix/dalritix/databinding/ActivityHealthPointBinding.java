/*
 * Declares the data-binding holder for activity_health_point: an included app bar, a TabLayout, a
 * border View and a ViewPager2. The abstract class only stores these four references. inflate and
 * bind pass the layout id to the data binding library, which builds the concrete subclass for it
 * and fills the fields. Overloads without a component use DataBindingUtil's default one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityHealthPointBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final TabLayout tlHealthPoint;

  @NonNull
  public final View vBorderLine;

  @NonNull
  public final ViewPager2 vpHealthPoint;

  /**
   * Each of the four references is final and set only here; the base class receives the root and
   * the observed-field count.
   */
  protected ActivityHealthPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, TabLayout tlHealthPoint, View vBorderLine,
      ViewPager2 vpHealthPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tlHealthPoint = tlHealthPoint;
    this.vBorderLine = vBorderLine;
    this.vpHealthPoint = vpHealthPoint;
  }

  @NonNull
  public static ActivityHealthPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In this three-argument form, root supplies layout params and attachToRoot decides whether
    // the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthPointBinding>inflateInternal(inflater, R.layout.activity_health_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so getRoot() must be attached by the caller.
    return ViewDataBinding.<ActivityHealthPointBinding>inflateInternal(inflater, R.layout.activity_health_point, null, false, component);
  }

  public static ActivityHealthPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_health_point.
    return (ActivityHealthPointBinding)bind(component, view, R.layout.activity_health_point);
  }
}
