/*
 * Binding base type for the listitem_main_home_sample layout. It declares no view fields, since
 * nothing in the layout is exposed by id. Callers get an instance through inflate or bind. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * component-taking overloads, which hand the layout resource to ViewDataBinding and cast the
 * result back to this type.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class ListitemMainHomeSampleBinding extends ViewDataBinding {
  /**
   * The local field count goes straight to ViewDataBinding; the implementing subclass passes zero
   * because it observes no fields.
   */
  protected ListitemMainHomeSampleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListitemMainHomeSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns its binding; attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<ListitemMainHomeSampleBinding>inflateInternal(inflater, R.layout.listitem_main_home_sample, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMainHomeSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMainHomeSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root comes back detached, and its layout
    // params are not resolved against any parent.
    return ViewDataBinding.<ListitemMainHomeSampleBinding>inflateInternal(inflater, R.layout.listitem_main_home_sample, null, false, component);
  }

  public static ListitemMainHomeSampleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMainHomeSampleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library choose the matching binding class for the view before the
    // result is cast to this type.
    return (ListitemMainHomeSampleBinding)bind(component, view, R.layout.listitem_main_home_sample);
  }
}
