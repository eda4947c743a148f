/*
 * Typed holder for the fragment_diet_search_auto_complete layout that exposes its RecyclerView as
 * rv. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, and the concrete binding these return is cast to
 * this type. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentDietSearchAutoCompleteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Protected, so instances come only from a subclass; rv must be the list view found inside
   * _root.
   */
  protected FragmentDietSearchAutoCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static FragmentDietSearchAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent may be null; when attachToRoot is true the inflated root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentDietSearchAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves to this layout's resource id; the component is passed through to the data-binding
    // library unchanged.
    return ViewDataBinding.<FragmentDietSearchAutoCompleteBinding>inflateInternal(inflater, R.layout.fragment_diet_search_auto_complete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDietSearchAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component-taking overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentDietSearchAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are fixed here, so the result is never attached to a container.
    return ViewDataBinding.<FragmentDietSearchAutoCompleteBinding>inflateInternal(inflater, R.layout.fragment_diet_search_auto_complete, null, false, component);
  }

  public static FragmentDietSearchAutoCompleteBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentDietSearchAutoCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_diet_search_auto_complete, whose
    // id is passed along with it.
    return (FragmentDietSearchAutoCompleteBinding)bind(component, view, R.layout.fragment_diet_search_auto_complete);
  }
}
