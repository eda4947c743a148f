/*
 * Typed data binding for fragment_cashback_program_grid that exposes the program list and the
 * included error page, the error page as its own nested binding. The static inflate and bind
 * overloads route to the data-binding library with this layout id, and the shorter forms pass
 * DataBindingUtil's default component.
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

public abstract class FragmentCashbackProgramGridBinding extends ViewDataBinding {
  /**
   * The nested binding of the included layout, so its views are reached through this field rather
   * than directly.
   */
  @NonNull
  public final LayoutFairyCategoryErrorOccuredBinding layoutErrorPage;

  @NonNull
  public final RecyclerView rvCashbackProgram;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets the number of observable slots.
   */
  protected FragmentCashbackProgramGridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutFairyCategoryErrorOccuredBinding layoutErrorPage,
      RecyclerView rvCashbackProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutErrorPage = layoutErrorPage;
    this.rvCashbackProgram = rvCashbackProgram;
  }

  @NonNull
  public static FragmentCashbackProgramGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument this uses DataBindingUtil's default component, the form the
    // deprecated overloads point callers to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_program_grid, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCashbackProgramGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCashbackProgramGridBinding>inflateInternal(inflater, R.layout.fragment_cashback_program_grid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCashbackProgramGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_cashback_program_grid, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCashbackProgramGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root view has no parent layout params.
    return ViewDataBinding.<FragmentCashbackProgramGridBinding>inflateInternal(inflater, R.layout.fragment_cashback_program_grid, null, false, component);
  }

  public static FragmentCashbackProgramGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentCashbackProgramGridBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from this layout, since the library looks up the
    // binding by layout id.
    return (FragmentCashbackProgramGridBinding)bind(component, view, R.layout.fragment_cashback_program_grid);
  }
}
