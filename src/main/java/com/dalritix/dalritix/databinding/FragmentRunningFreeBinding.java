/*
 * Declares the typed view references and the bindable RunFreeViewModel for the
 * fragment_running_free layout, and the static entry points that produce a binding for it. The
 * inflate overloads inflate that layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that is already inflated. Both paths return this abstract type, and a
 * subclass supplies setVm and the actual binding work. The view fields are final and are filled
 * once by the constructor, which a subclass calls with the views it has located.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.main.free.RunFreeViewModel;

public abstract class FragmentRunningFreeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cbDistanceTypeTab;

  @NonNull
  public final CardView cbTimeTypeTab;

  @NonNull
  public final ConstraintLayout clInfinityContent;

  @NonNull
  public final ConstraintLayout clNotInfinityContent;

  @NonNull
  public final ConstraintLayout clRunningButton;

  @NonNull
  public final ConstraintLayout clRunningType;

  @NonNull
  public final EditText etTarget;

  @NonNull
  public final ImageFilterView ifvTargetUnderline;

  @NonNull
  public final LottieAnimationView lavRunningMode;

  @NonNull
  public final LottieAnimationView lavTopRunning;

  @NonNull
  public final TextView tvDistanceType;

  @NonNull
  public final TextView tvInfinityRunningBtn;

  @NonNull
  public final TextView tvNotInfinityRunningBtn;

  @NonNull
  public final ImageView tvRunningArrow;

  @NonNull
  public final TextView tvRunningAudioSetting;

  @NonNull
  public final TextView tvRunningDescription;

  @NonNull
  public final TextView tvRunningMode;

  @NonNull
  public final TextView tvRunningStart;

  @NonNull
  public final TextView tvRunningTitle;

  @NonNull
  public final TextView tvTargetDescription;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTimeType;

  @NonNull
  public final View vSubTabBackground;

  @Bindable
  protected RunFreeViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views must be passed in this exact order because each parameter is stored in its like-named
   * field.
   */
  protected FragmentRunningFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cbDistanceTypeTab, CardView cbTimeTypeTab, ConstraintLayout clInfinityContent,
      ConstraintLayout clNotInfinityContent, ConstraintLayout clRunningButton,
      ConstraintLayout clRunningType, EditText etTarget, ImageFilterView ifvTargetUnderline,
      LottieAnimationView lavRunningMode, LottieAnimationView lavTopRunning, TextView tvDistanceType,
      TextView tvInfinityRunningBtn, TextView tvNotInfinityRunningBtn, ImageView tvRunningArrow,
      TextView tvRunningAudioSetting, TextView tvRunningDescription, TextView tvRunningMode,
      TextView tvRunningStart, TextView tvRunningTitle, TextView tvTargetDescription,
      TextView tvTargetUnit, TextView tvTimeType, View vSubTabBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDistanceTypeTab = cbDistanceTypeTab;
    this.cbTimeTypeTab = cbTimeTypeTab;
    this.clInfinityContent = clInfinityContent;
    this.clNotInfinityContent = clNotInfinityContent;
    this.clRunningButton = clRunningButton;
    this.clRunningType = clRunningType;
    this.etTarget = etTarget;
    this.ifvTargetUnderline = ifvTargetUnderline;
    this.lavRunningMode = lavRunningMode;
    this.lavTopRunning = lavTopRunning;
    this.tvDistanceType = tvDistanceType;
    this.tvInfinityRunningBtn = tvInfinityRunningBtn;
    this.tvNotInfinityRunningBtn = tvNotInfinityRunningBtn;
    this.tvRunningArrow = tvRunningArrow;
    this.tvRunningAudioSetting = tvRunningAudioSetting;
    this.tvRunningDescription = tvRunningDescription;
    this.tvRunningMode = tvRunningMode;
    this.tvRunningStart = tvRunningStart;
    this.tvRunningTitle = tvRunningTitle;
    this.tvTargetDescription = tvTargetDescription;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTimeType = tvTimeType;
    this.vSubTabBackground = vSubTabBackground;
  }

  /**
   * getVm returns only what an implementation stores in mVm. An implementation that skips that
   * assignment leaves getVm returning the earlier value.
   */
  public abstract void setVm(@Nullable RunFreeViewModel vm);

  @Nullable
  public RunFreeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRunningFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component set through DataBindingUtil, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRunningFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_running_free into root when attachToRoot is true. Otherwise root serves
    // only to generate layout params for the inflated view.
    return ViewDataBinding.<FragmentRunningFreeBinding>inflateInternal(inflater, R.layout.fragment_running_free, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRunningFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRunningFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false. The view is therefore not attached, and no
    // parent layout params are generated for its root element.
    return ViewDataBinding.<FragmentRunningFreeBinding>inflateInternal(inflater, R.layout.fragment_running_free, null, false, component);
  }

  public static FragmentRunningFreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRunningFreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_running_free layout. The layout id tells
    // the library which binding class to create.
    return (FragmentRunningFreeBinding)bind(component, view, R.layout.fragment_running_free);
  }
}
