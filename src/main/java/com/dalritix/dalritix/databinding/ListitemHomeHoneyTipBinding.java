/*
 * Holds typed references to the views in the listitem_home_honey_tip layout, plus two nested
 * button bindings, and provides static factories that inflate or bind that layout through the data
 * binding library. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call
 * ViewDataBinding.inflateInternal or the base bind with R.layout.listitem_home_honey_tip. The
 * subclass ListitemHomeHoneyTipBindingImpl maps the layout's views into slots and passes them to
 * the protected constructor, which only stores them in the public final fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.main.advantage.AdvantageAttendanceBox;

public abstract class ListitemHomeHoneyTipBinding extends ViewDataBinding {
  /**
   * The three AdvantageAttendanceBox fields hold the custom attendance views of the layout; the
   * Impl fills them from binding slots 15, 16 and 17.
   */
  @NonNull
  public final AdvantageAttendanceBox ab1;

  @NonNull
  public final AdvantageAttendanceBox ab2;

  @NonNull
  public final AdvantageAttendanceBox ab3;

  @NonNull
  public final ConstraintLayout clAttendContainer;

  @NonNull
  public final ConstraintLayout clAttendFinishContainer;

  @NonNull
  public final ConstraintLayout clAttendance;

  @NonNull
  public final ConstraintLayout clContentsContainer;

  /**
   * Not a view but the binding of an included layout_honey_tip_button; its own views are reached
   * through this object and its root through getRoot(). The Impl registers it as a contained
   * binding, so it is rebound along with this one.
   */
  @NonNull
  public final LayoutHoneyTipButtonBinding clLuckyRouletteButton;

  @NonNull
  public final LayoutHoneyTipButtonBinding clRandomButton;

  /**
   * The skeleton containers and the vSkeleton views below are plain references; this class sets no
   * visibility on them, so showing or hiding them is left to callers.
   */
  @NonNull
  public final ConstraintLayout clSkeleton;

  @NonNull
  public final ConstraintLayout clSkeleton1;

  @NonNull
  public final ConstraintLayout clSkeleton2;

  @NonNull
  public final ConstraintLayout clSkeleton3;

  @NonNull
  public final ConstraintLayout clTitleContainer;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final TextView tvHoneyTipTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWinnerPoint;

  /**
   * The vSkeleton fields are ordered as text sorts (1, 10, 11, 2 and on), and the constructor
   * takes them in that same order, not in numeric order.
   */
  @NonNull
  public final View vSkeleton1;

  @NonNull
  public final View vSkeleton10;

  @NonNull
  public final View vSkeleton11;

  @NonNull
  public final View vSkeleton2;

  @NonNull
  public final View vSkeleton3;

  @NonNull
  public final View vSkeleton4;

  @NonNull
  public final View vSkeleton5;

  @NonNull
  public final View vSkeleton6;

  @NonNull
  public final View vSkeleton7;

  @NonNull
  public final View vSkeleton8;

  @NonNull
  public final View vSkeleton9;

  /**
   * Parameters are positional, and runs of the same type are easy to swap without a compile error;
   * the Impl must pass arguments in exactly this order, for example vSkeleton10 right after
   * vSkeleton1.
   */
  protected ListitemHomeHoneyTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdvantageAttendanceBox ab1, AdvantageAttendanceBox ab2, AdvantageAttendanceBox ab3,
      ConstraintLayout clAttendContainer, ConstraintLayout clAttendFinishContainer,
      ConstraintLayout clAttendance, ConstraintLayout clContentsContainer,
      LayoutHoneyTipButtonBinding clLuckyRouletteButton, LayoutHoneyTipButtonBinding clRandomButton,
      ConstraintLayout clSkeleton, ConstraintLayout clSkeleton1, ConstraintLayout clSkeleton2,
      ConstraintLayout clSkeleton3, ConstraintLayout clTitleContainer, Guideline guideline1,
      Guideline guideline2, ImageView ivCash, ImageView ivFinish, ImageView ivNewBadge,
      TextView tvHoneyTipTitle, TextView tvMore, TextView tvTitle, TextView tvWinnerPoint,
      View vSkeleton1, View vSkeleton10, View vSkeleton11, View vSkeleton2, View vSkeleton3,
      View vSkeleton4, View vSkeleton5, View vSkeleton6, View vSkeleton7, View vSkeleton8,
      View vSkeleton9) {
    // The base class keeps the binding component, the root view and the count of observable local
    // fields; the Impl passes 2, one per included button binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ab1 = ab1;
    this.ab2 = ab2;
    this.ab3 = ab3;
    this.clAttendContainer = clAttendContainer;
    this.clAttendFinishContainer = clAttendFinishContainer;
    this.clAttendance = clAttendance;
    this.clContentsContainer = clContentsContainer;
    this.clLuckyRouletteButton = clLuckyRouletteButton;
    this.clRandomButton = clRandomButton;
    this.clSkeleton = clSkeleton;
    this.clSkeleton1 = clSkeleton1;
    this.clSkeleton2 = clSkeleton2;
    this.clSkeleton3 = clSkeleton3;
    this.clTitleContainer = clTitleContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivCash = ivCash;
    this.ivFinish = ivFinish;
    this.ivNewBadge = ivNewBadge;
    this.tvHoneyTipTitle = tvHoneyTipTitle;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.tvWinnerPoint = tvWinnerPoint;
    this.vSkeleton1 = vSkeleton1;
    this.vSkeleton10 = vSkeleton10;
    this.vSkeleton11 = vSkeleton11;
    this.vSkeleton2 = vSkeleton2;
    this.vSkeleton3 = vSkeleton3;
    this.vSkeleton4 = vSkeleton4;
    this.vSkeleton5 = vSkeleton5;
    this.vSkeleton6 = vSkeleton6;
    this.vSkeleton7 = vSkeleton7;
    this.vSkeleton8 = vSkeleton8;
    this.vSkeleton9 = vSkeleton9;
  }

  /**
   * Uses the default binding component; with attachToParent true the inflated root is added to
   * parent.
   */
  @NonNull
  public static ListitemHomeHoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemHomeHoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ListitemHomeHoneyTipBinding>inflateInternal(inflater, R.layout.listitem_home_honey_tip, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ListitemHomeHoneyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemHomeHoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemHomeHoneyTipBinding>inflateInternal(inflater, R.layout.listitem_home_honey_tip, null, false, component);
  }

  /**
   * Wraps a view already inflated from listitem_home_honey_tip, using the default component,
   * instead of inflating a new one.
   */
  public static ListitemHomeHoneyTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemHomeHoneyTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (ListitemHomeHoneyTipBinding)bind(component, view, R.layout.listitem_home_honey_tip);
  }
}
