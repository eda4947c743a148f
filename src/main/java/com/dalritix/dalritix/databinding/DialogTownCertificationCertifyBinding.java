/*
 * Declares the data-binding base for the town certification certify dialog: nine layout views as
 * final fields plus one bindable TownCertificationMapViewModel. Subclasses locate the views, pass
 * them up through the protected constructor, and implement setViewModel so that assigning the
 * model schedules a rebind. The static inflate and bind overloads without a component argument
 * fetch DataBindingUtil's default component. They then delegate to the deprecated overloads, which
 * resolve the dialog_town_certification_certify layout through ViewDataBinding.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel;

public abstract class DialogTownCertificationCertifyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCertifyArea;

  @NonNull
  public final TextView tvCertifyAreaAddress;

  @NonNull
  public final TextView tvCertifyAreaTitle;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerVertical;

  /**
   * Stays null until setViewModel is called; getViewModel returns it as is, so callers must handle
   * null.
   */
  @Bindable
  protected TownCertificationMapViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected DialogTownCertificationCertifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCertifyArea, TextView tvCertifyAreaAddress,
      TextView tvCertifyAreaTitle, TextView tvNegativeBtn, TextView tvPositiveBtn,
      TextView tvTitle, View viewBackground, View viewDivider, View viewDividerVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCertifyArea = clCertifyArea;
    this.tvCertifyAreaAddress = tvCertifyAreaAddress;
    this.tvCertifyAreaTitle = tvCertifyAreaTitle;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.tvTitle = tvTitle;
    this.viewBackground = viewBackground;
    this.viewDivider = viewDivider;
    this.viewDividerVertical = viewDividerVertical;
  }

  public abstract void setViewModel(@Nullable TownCertificationMapViewModel viewModel);

  @Nullable
  public TownCertificationMapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogTownCertificationCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component is set as DataBindingUtil's default, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTownCertificationCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTownCertificationCertifyBinding>inflateInternal(inflater, R.layout.dialog_town_certification_certify, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTownCertificationCertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTownCertificationCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned view is left detached.
    return ViewDataBinding.<DialogTownCertificationCertifyBinding>inflateInternal(inflater, R.layout.dialog_town_certification_certify, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating a new one.
   */
  public static DialogTownCertificationCertifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTownCertificationCertifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast expects the binding found for this layout
    // ID to be of this type.
    return (DialogTownCertificationCertifyBinding)bind(component, view, R.layout.dialog_town_certification_certify);
  }
}
