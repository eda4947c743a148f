/*
 * Declares the typed view fields and view-model slot for the town certification main screen's
 * data-binding layout, leaving the binding logic to a concrete subclass. The constructor takes
 * views the subclass has already located and stores them, including an included app-bar binding.
 * The static inflate and bind methods all resolve to ViewDataBinding's inflateInternal or bind for
 * activity_town_certification_main, using DataBindingUtil's default component when none is given.
 * The view model is read through getViewModel and set through the abstract setViewModel that the
 * subclass implements.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainViewModel;

/**
 * Abstract so that setViewModel and the binding work live in a subclass; callers receive that
 * subclass through the factory methods below.
 */
public abstract class ActivityTownCertificationMainBinding extends ViewDataBinding {
  /**
   * Binding of the included app bar layout rather than a plain view.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final View btnActiveArea;

  @NonNull
  public final View btnResidentialArea;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so
   * each of these two groups shows or hides its referenced views as a unit.
   */
  @NonNull
  public final Group gpActiveAreaCertificationDoneBadge;

  @NonNull
  public final Group gpResidentialAreaCertificationDoneBadge;

  @NonNull
  public final ImageView ivActiveArea;

  @NonNull
  public final ImageView ivActiveAreaArrow;

  @NonNull
  public final ImageView ivActiveAreaCertificationDone;

  @NonNull
  public final ImageView ivCheckInfo;

  @NonNull
  public final ImageView ivResidentialArea;

  @NonNull
  public final ImageView ivResidentialAreaArrow;

  @NonNull
  public final ImageView ivResidentialAreaCertificationDone;

  @NonNull
  public final ImageView ivTownCertificationRewardInfoIcon;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView tvActiveAreaCertificationDone;

  @NonNull
  public final TextView tvActiveAreaInfo;

  @NonNull
  public final TextView tvActiveAreaTitle;

  @NonNull
  public final TextView tvCheckInfoFirstContent;

  @NonNull
  public final TextView tvCheckInfoFirstHyphen;

  @NonNull
  public final TextView tvCheckInfoSecondContent;

  @NonNull
  public final TextView tvCheckInfoSecondHyphen;

  @NonNull
  public final TextView tvCheckInfoThirdContent;

  @NonNull
  public final TextView tvCheckInfoThirdHyphen;

  @NonNull
  public final TextView tvCheckInfoTitle;

  @NonNull
  public final TextView tvResidentialAreaCertificationDone;

  @NonNull
  public final TextView tvResidentialAreaInfo;

  @NonNull
  public final TextView tvResidentialAreaTitle;

  @NonNull
  public final TextView tvTownCertificationSubtitle;

  @NonNull
  public final TextView tvTownCertificationTitle;

  @Bindable
  protected TownCertificationMainViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of fields it observes; the view
   * arguments must arrive in this order because many share a type and a swap would still compile.
   */
  protected ActivityTownCertificationMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAppbarBinding appBar, View btnActiveArea,
      View btnResidentialArea, ConstraintLayout clMain, Group gpActiveAreaCertificationDoneBadge,
      Group gpResidentialAreaCertificationDoneBadge, ImageView ivActiveArea,
      ImageView ivActiveAreaArrow, ImageView ivActiveAreaCertificationDone, ImageView ivCheckInfo,
      ImageView ivResidentialArea, ImageView ivResidentialAreaArrow,
      ImageView ivResidentialAreaCertificationDone, ImageView ivTownCertificationRewardInfoIcon,
      ScrollView svMain, TextView tvActiveAreaCertificationDone, TextView tvActiveAreaInfo,
      TextView tvActiveAreaTitle, TextView tvCheckInfoFirstContent,
      TextView tvCheckInfoFirstHyphen, TextView tvCheckInfoSecondContent,
      TextView tvCheckInfoSecondHyphen, TextView tvCheckInfoThirdContent,
      TextView tvCheckInfoThirdHyphen, TextView tvCheckInfoTitle,
      TextView tvResidentialAreaCertificationDone, TextView tvResidentialAreaInfo,
      TextView tvResidentialAreaTitle, TextView tvTownCertificationSubtitle,
      TextView tvTownCertificationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnActiveArea = btnActiveArea;
    this.btnResidentialArea = btnResidentialArea;
    this.clMain = clMain;
    this.gpActiveAreaCertificationDoneBadge = gpActiveAreaCertificationDoneBadge;
    this.gpResidentialAreaCertificationDoneBadge = gpResidentialAreaCertificationDoneBadge;
    this.ivActiveArea = ivActiveArea;
    this.ivActiveAreaArrow = ivActiveAreaArrow;
    this.ivActiveAreaCertificationDone = ivActiveAreaCertificationDone;
    this.ivCheckInfo = ivCheckInfo;
    this.ivResidentialArea = ivResidentialArea;
    this.ivResidentialAreaArrow = ivResidentialAreaArrow;
    this.ivResidentialAreaCertificationDone = ivResidentialAreaCertificationDone;
    this.ivTownCertificationRewardInfoIcon = ivTownCertificationRewardInfoIcon;
    this.svMain = svMain;
    this.tvActiveAreaCertificationDone = tvActiveAreaCertificationDone;
    this.tvActiveAreaInfo = tvActiveAreaInfo;
    this.tvActiveAreaTitle = tvActiveAreaTitle;
    this.tvCheckInfoFirstContent = tvCheckInfoFirstContent;
    this.tvCheckInfoFirstHyphen = tvCheckInfoFirstHyphen;
    this.tvCheckInfoSecondContent = tvCheckInfoSecondContent;
    this.tvCheckInfoSecondHyphen = tvCheckInfoSecondHyphen;
    this.tvCheckInfoThirdContent = tvCheckInfoThirdContent;
    this.tvCheckInfoThirdHyphen = tvCheckInfoThirdHyphen;
    this.tvCheckInfoTitle = tvCheckInfoTitle;
    this.tvResidentialAreaCertificationDone = tvResidentialAreaCertificationDone;
    this.tvResidentialAreaInfo = tvResidentialAreaInfo;
    this.tvResidentialAreaTitle = tvResidentialAreaTitle;
    this.tvTownCertificationSubtitle = tvTownCertificationSubtitle;
    this.tvTownCertificationTitle = tvTownCertificationTitle;
  }

  /**
   * The subclass supplies the body; getViewModel returns whatever mViewModel then holds.
   */
  public abstract void setViewModel(@Nullable TownCertificationMainViewModel viewModel);

  /**
   * Returns null before any view model has been stored.
   */
  @Nullable
  public TownCertificationMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTownCertificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownCertificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed by the explicit type
    // argument.
    return ViewDataBinding.<ActivityTownCertificationMainBinding>inflateInternal(inflater, R.layout.activity_town_certification_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTownCertificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownCertificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root comes back detached and without parent layout params.
    return ViewDataBinding.<ActivityTownCertificationMainBinding>inflateInternal(inflater, R.layout.activity_town_certification_main, null, false, component);
  }

  @NonNull
  public static ActivityTownCertificationMainBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTownCertificationMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from activity_town_certification_main, so that its
    // binding is of this type.
    return (ActivityTownCertificationMainBinding)bind(component, view, R.layout.activity_town_certification_main);
  }
}
