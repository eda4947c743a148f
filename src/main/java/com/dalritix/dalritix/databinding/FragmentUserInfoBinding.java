/*
 * Declares the abstract binding for fragment_user_info, with three TextView fields, two bindable
 * view-model fields and static factories. The inflate overloads that take no component use
 * DataBindingUtil's default component and end in inflateInternal with this layout id. The
 * overloads without a parent pass null and false, so the new view is left unattached. bind wraps a
 * view that has already been inflated. Subclasses supply the setters, which must store into
 * mDevicesVM and mStepVM, because the getters read those fields directly.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel;
import com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel;

import com.dalritix.dalritix.R;

public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWarring;

  /**
   * Protected so that the subclass setter can assign it; it stays null until setDevicesVM is
   * called.
   */
  @Bindable
  protected DevicesStatusViewModel mDevicesVM;

  /**
   * Filled only by setStepVM in a subclass; getStepVM returns null before that.
   */
  @Bindable
  protected StepCountViewModel mStepVM;

  protected FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvStepCount,
      TextView tvTime,
      TextView tvWarring) {
    // _localFieldCount tells the base class how many observed fields it has to track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStepCount = tvStepCount;
    this.tvTime = tvTime;
    this.tvWarring = tvWarring;
  }

  public abstract void setDevicesVM(@Nullable DevicesStatusViewModel devicesVM);

  @Nullable
  public DevicesStatusViewModel getDevicesVM() {
    return mDevicesVM;
  }

  public abstract void setStepVM(@Nullable StepCountViewModel stepVM);

  @Nullable
  public StepCountViewModel getStepVM() {
    return mStepVM;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so all inflation paths share one route to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_user_info under the given parent and attaches it there only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the caller has to add the returned root to a hierarchy itself.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, null, false, component);
  }

  public static FragmentUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_user_info.
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}
