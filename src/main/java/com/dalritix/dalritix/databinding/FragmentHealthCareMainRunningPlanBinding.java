/*
 * Provides the fragment_health_care_main_running_plan layout with a single typed field, the
 * RecyclerView rvMainRunningPlan, built by inflation or by binding an existing view. All six
 * static factories reduce to two calls on ViewDataBinding, inflateInternal or bind, each given
 * R.layout.fragment_health_care_main_running_plan. DataBindingUtil.getDefaultComponent() is used
 * when no component is passed.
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

public abstract class FragmentHealthCareMainRunningPlanBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMainRunningPlan;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding; the RecyclerView reference stays
   * final for the life of the binding.
   */
  protected FragmentHealthCareMainRunningPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMainRunningPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMainRunningPlan = rvMainRunningPlan;
  }

  @NonNull
  public static FragmentHealthCareMainRunningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareMainRunningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root supplies the inflated root's layout params
    // while the tree itself stays detached.
    return ViewDataBinding.<FragmentHealthCareMainRunningPlanBinding>inflateInternal(inflater, R.layout.fragment_health_care_main_running_plan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHealthCareMainRunningPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHealthCareMainRunningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHealthCareMainRunningPlanBinding>inflateInternal(inflater, R.layout.fragment_health_care_main_running_plan, null, false, component);
  }

  public static FragmentHealthCareMainRunningPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHealthCareMainRunningPlanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps views that are already inflated, so no new views are created here; only the binding
    // object is made.
    return (FragmentHealthCareMainRunningPlanBinding)bind(component, view, R.layout.fragment_health_care_main_running_plan);
  }
}
