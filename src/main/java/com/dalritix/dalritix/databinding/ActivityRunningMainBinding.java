/*
 * Declares the view fields and the RunningViewModel variable for the running main layout, with
 * static inflate and bind helpers. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_running_main, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is given, so a
 * subclass has to find them and implement setVm, which decides how a new view model is bound.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.running.RunningViewModel;

public abstract class ActivityRunningMainBinding extends ViewDataBinding {
  /**
   * This field is a nested binding of the included common app-bar layout, not a plain view.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final ConstraintLayout clNext;

  @NonNull
  public final ConstraintLayout clPrevious;

  @NonNull
  public final ConstraintLayout clShowMap;

  @NonNull
  public final EditText etTarget;

  @NonNull
  public final ImageView ivNextBtn;

  @NonNull
  public final ImageView ivPreviousBtn;

  @NonNull
  public final ImageView ivRunningStartBtn;

  @NonNull
  public final RecyclerView rvSection;

  @NonNull
  public final TextView tvAudioGuideTittle;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvAvgPaceUnit;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCalorieUnit;

  /**
   * Typed as ImageView, not TextView.
   */
  @NonNull
  public final ImageView tvMapIcon;

  @NonNull
  public final TextView tvNextSectionTime;

  @NonNull
  public final TextView tvNextSectionTitle;

  @NonNull
  public final TextView tvPlanType;

  @NonNull
  public final TextView tvPreviousSectionTime;

  @NonNull
  public final TextView tvPreviousSectionTitle;

  @NonNull
  public final TextView tvShowMapBtn;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTotalTimeUnit;

  @NonNull
  public final View vBottomGuideLine;

  @NonNull
  public final View vGuideLine;

  @Bindable
  protected RunningViewModel mVm;

  /**
   * Parameters come in alphabetical order of field name; because many share a type, a subclass
   * that swaps two arguments still compiles but stores the wrong view.
   */
  protected ActivityRunningMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, ConstraintLayout clBody,
      ConstraintLayout clNext, ConstraintLayout clPrevious, ConstraintLayout clShowMap,
      EditText etTarget, ImageView ivNextBtn, ImageView ivPreviousBtn,
      ImageView ivRunningStartBtn, RecyclerView rvSection, TextView tvAudioGuideTittle,
      TextView tvAvgPace, TextView tvAvgPaceUnit, TextView tvCalorie, TextView tvCalorieUnit,
      ImageView tvMapIcon, TextView tvNextSectionTime, TextView tvNextSectionTitle,
      TextView tvPlanType, TextView tvPreviousSectionTime, TextView tvPreviousSectionTitle,
      TextView tvShowMapBtn, TextView tvTargetUnit, TextView tvTotalTime,
      TextView tvTotalTimeUnit, View vBottomGuideLine, View vGuideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clBody = clBody;
    this.clNext = clNext;
    this.clPrevious = clPrevious;
    this.clShowMap = clShowMap;
    this.etTarget = etTarget;
    this.ivNextBtn = ivNextBtn;
    this.ivPreviousBtn = ivPreviousBtn;
    this.ivRunningStartBtn = ivRunningStartBtn;
    this.rvSection = rvSection;
    this.tvAudioGuideTittle = tvAudioGuideTittle;
    this.tvAvgPace = tvAvgPace;
    this.tvAvgPaceUnit = tvAvgPaceUnit;
    this.tvCalorie = tvCalorie;
    this.tvCalorieUnit = tvCalorieUnit;
    this.tvMapIcon = tvMapIcon;
    this.tvNextSectionTime = tvNextSectionTime;
    this.tvNextSectionTitle = tvNextSectionTitle;
    this.tvPlanType = tvPlanType;
    this.tvPreviousSectionTime = tvPreviousSectionTime;
    this.tvPreviousSectionTitle = tvPreviousSectionTitle;
    this.tvShowMapBtn = tvShowMapBtn;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTotalTime = tvTotalTime;
    this.tvTotalTimeUnit = tvTotalTimeUnit;
    this.vBottomGuideLine = vBottomGuideLine;
    this.vGuideLine = vGuideLine;
  }

  /**
   * Abstract, so each subclass decides which dirty state a new view model marks and how it is
   * rebound.
   */
  public abstract void setVm(@Nullable RunningViewModel vm);

  @Nullable
  public RunningViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRunningMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the layout is not added to root, which then only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityRunningMainBinding>inflateInternal(inflater, R.layout.activity_running_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunningMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the result is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the layout is inflated with no parent and without attaching.
    return ViewDataBinding.<ActivityRunningMainBinding>inflateInternal(inflater, R.layout.activity_running_main, null, false, component);
  }

  public static ActivityRunningMainBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunningMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_running_main.
    return (ActivityRunningMainBinding)bind(component, view, R.layout.activity_running_main);
  }
}
