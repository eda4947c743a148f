/*
 * Abstract data-binding class for the fragment_home_2 layout, whose one exposed view is the home
 * RecyclerView. Calls to inflate and bind that take no component add DataBindingUtil's default
 * component and pass to the deprecated overloads, which hand the layout id to ViewDataBinding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public abstract class FragmentHome2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMainHome;

  protected FragmentHome2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMainHome) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is set once here, so subclasses receive the RecyclerView already looked up.
    this.rvMainHome = rvMainHome;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is forwarded with attachToRoot, so the caller chooses whether the new view is
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached; the caller places the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_2, null, false, component);
  }

  public static FragmentHome2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHome2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHome2Binding)bind(component, view, R.layout.fragment_home_2);
  }
}
