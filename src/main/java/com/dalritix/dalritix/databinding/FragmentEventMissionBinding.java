/*
 * Gives typed data-binding access to the event mission layout, exposing a ConstraintLayout and a
 * FrameLayout as fields. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. Every bind overload ends in the library's bind for the same id, and the result is
 * cast to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), while the overloads that take a component are marked
 * deprecated. The concrete object returned is whatever subclass the data binding library maps to
 * this layout.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public abstract class FragmentEventMissionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout flXarvisLayout;

  /**
   * The constructor is protected: a subclass passes in the views it has located, plus its count of
   * observed local fields, which goes to the base class.
   */
  protected FragmentEventMissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, FrameLayout flXarvisLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.flXarvisLayout = flXarvisLayout;
  }

  @NonNull
  public static FragmentEventMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentEventMissionBinding>inflateInternal(inflater, R.layout.fragment_event_mission, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentEventMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the root detached, with no parent layout
    // params.
    return ViewDataBinding.<FragmentEventMissionBinding>inflateInternal(inflater, R.layout.fragment_event_mission, null, false, component);
  }

  public static FragmentEventMissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventMissionBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was inflated from a layout whose binding is a
    // different type.
    return (FragmentEventMissionBinding)bind(component, view, R.layout.fragment_event_mission);
  }
}
