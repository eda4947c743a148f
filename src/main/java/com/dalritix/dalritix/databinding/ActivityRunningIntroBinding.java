/*
 * Declares the view fields and the IntroViewModel variable for the running intro layout, along
 * with the static ways to get an instance. All four inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_running_intro, and bind casts the binding
 * of an existing view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setVm is abstract, so the subclass decides how a new view
 * model reaches the views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.component.LinearProgressButton;
import com.dalritix.dalritix.v2.view.running.view.intro.IntroViewModel;

public abstract class ActivityRunningIntroBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressButton btnProgress;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clRunningIntroContent;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivRunningTitle;

  @NonNull
  public final TextView tvRunningTermsDescription;

  @NonNull
  public final View vStatusLine;

  @Bindable
  protected IntroViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already located and are only stored here.
   */
  protected ActivityRunningIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressButton btnProgress, ConstraintLayout clParent,
      ConstraintLayout clRunningIntroContent, ImageView ivCloseBtn, ImageView ivRunningTitle,
      TextView tvRunningTermsDescription, View vStatusLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProgress = btnProgress;
    this.clParent = clParent;
    this.clRunningIntroContent = clRunningIntroContent;
    this.ivCloseBtn = ivCloseBtn;
    this.ivRunningTitle = ivRunningTitle;
    this.tvRunningTermsDescription = tvRunningTermsDescription;
    this.vStatusLine = vStatusLine;
  }

  public abstract void setVm(@Nullable IntroViewModel vm);

  @Nullable
  public IntroViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRunningIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the inflated layout is not added to root, which then only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityRunningIntroBinding>inflateInternal(inflater, R.layout.activity_running_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunningIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityRunningIntroBinding>inflateInternal(inflater, R.layout.activity_running_intro, null, false, component);
  }

  public static ActivityRunningIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunningIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_running_intro.
    return (ActivityRunningIntroBinding)bind(component, view, R.layout.activity_running_intro);
  }
}
