/*
 * Declares the data-binding base for activity_running_goal_setting: typed fields for the
 * goal-entry views plus a bindable GoalSettingViewModel slot. The class is abstract; its inflate
 * and bind methods pass the layout id to ViewDataBinding, which supplies the binding for that
 * layout, and the result is returned as this type. The model is read back through getVm, while
 * setVm is left to a subclass. Each overload without a component argument fills in
 * DataBindingUtil's default component and calls the deprecated overload that takes one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.goal.GoalSettingViewModel;

public abstract class ActivityRunningGoalSettingBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clGoalTarget;

  @NonNull
  public final EditText etTargetHour;

  @NonNull
  public final EditText etTargetKm;

  @NonNull
  public final EditText etTargetMeter;

  @NonNull
  public final EditText etTargetMinutes;

  @NonNull
  public final EditText etTargetSeconds;

  @NonNull
  public final ImageFilterView ifvTargetUnderline;

  @NonNull
  public final TextView tvGoalSettingGuide;

  @NonNull
  public final TextView tvSeparator;

  @NonNull
  public final TextView tvSeparator1;

  @NonNull
  public final TextView tvSeparator2;

  @NonNull
  public final TextView tvTargetUnit;

  @Bindable
  protected GoalSettingViewModel mVm;

  /**
   * Takes the views already found; _localFieldCount is passed unchanged to the ViewDataBinding
   * constructor.
   */
  protected ActivityRunningGoalSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clGoalTarget,
      EditText etTargetHour, EditText etTargetKm, EditText etTargetMeter, EditText etTargetMinutes,
      EditText etTargetSeconds, ImageFilterView ifvTargetUnderline, TextView tvGoalSettingGuide,
      TextView tvSeparator, TextView tvSeparator1, TextView tvSeparator2, TextView tvTargetUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clGoalTarget = clGoalTarget;
    this.etTargetHour = etTargetHour;
    this.etTargetKm = etTargetKm;
    this.etTargetMeter = etTargetMeter;
    this.etTargetMinutes = etTargetMinutes;
    this.etTargetSeconds = etTargetSeconds;
    this.ifvTargetUnderline = ifvTargetUnderline;
    this.tvGoalSettingGuide = tvGoalSettingGuide;
    this.tvSeparator = tvSeparator;
    this.tvSeparator1 = tvSeparator1;
    this.tvSeparator2 = tvSeparator2;
    this.tvTargetUnit = tvTargetUnit;
  }

  /**
   * Abstract here, so storing the model and refreshing the views falls to the concrete subclass.
   */
  public abstract void setVm(@Nullable GoalSettingViewModel vm);

  @Nullable
  public GoalSettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRunningGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; when attachToRoot is false,
    // root only supplies layout params.
    return ViewDataBinding.<ActivityRunningGoalSettingBinding>inflateInternal(inflater, R.layout.activity_running_goal_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunningGoalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningGoalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new view is neither attached nor given a parent's
    // layout params.
    return ViewDataBinding.<ActivityRunningGoalSettingBinding>inflateInternal(inflater, R.layout.activity_running_goal_setting, null, false, component);
  }

  public static ActivityRunningGoalSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunningGoalSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind resolves the binding for view by the layout id given; the cast
    // succeeds only if that binding is of this type.
    return (ActivityRunningGoalSettingBinding)bind(component, view, R.layout.activity_running_goal_setting);
  }
}
