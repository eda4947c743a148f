/*
 * Wraps the lockscreen center layout in one typed object. Both inflate overloads inflate
 * R.layout.fragment_lockscreen_center and pass its root to bind. bind looks up each of the
 * twenty-five child views by id in a fixed order and hands them to the private constructor. The
 * result is either a binding in which every field is non-null or a NullPointerException naming the
 * first id it could not find. The root must be a ConstraintLayout, because bind casts it, and the
 * final fields tie each binding to the one view tree it was built from.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.circleprogress.CircleProgressView;

/**
 * Implements ViewBinding so callers can handle it like any other binding through getRoot.
 * Instances come only from the static factories, because the constructor is private.
 */
public final class FragmentLockscreenCenterBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot. It is typed as
   * ConstraintLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cash;

  /**
   * A custom CircleProgressView from the app's own package. bind finds it with the same generic
   * lookup used for the platform widgets.
   */
  @NonNull
  public final CircleProgressView circle;

  /**
   * This container and the two after it are ConstraintLayouts nested inside the root. They are
   * bound like leaf views, so a missing container fails bind just the same.
   */
  @NonNull
  public final ConstraintLayout clCircleContainer;

  @NonNull
  public final ConstraintLayout clCircleValueContainer;

  @NonNull
  public final ConstraintLayout clWeatherParent;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final ImageView coinbox;

  @NonNull
  public final FrameLayout flCoinboxLayout;

  @NonNull
  public final ImageView ivCashwatchIcon;

  @NonNull
  public final ImageView ivLivebroadcastBox;

  @NonNull
  public final ImageView ivLockscreenWeatherDustIcon;

  @NonNull
  public final ImageView ivLockscreenWeatherIcon;

  @NonNull
  public final ImageView ivQuizbox;

  @NonNull
  public final ImageView ivWearOsIcon;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final TextView meter;

  @NonNull
  public final ProgressBar pbLoadingCoinbox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCoinBadgeCount;

  @NonNull
  public final TextView tvLockscreenWeatherDust;

  @NonNull
  public final TextView tvLockscreenWeatherTemp;

  @NonNull
  public final TextView tvTestText;

  @NonNull
  public final TextView unit;

  /**
   * Declared as a plain View, so any widget class under this id satisfies the binding.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final TextView value;

  /**
   * Only bind calls this, after every lookup has succeeded, so the values are stored without
   * checks. The argument order must match the field order: swapping two arguments of the same
   * type, such as two TextViews, would still compile but wire the wrong views.
   */
  private FragmentLockscreenCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cash, @NonNull CircleProgressView circle,
      @NonNull ConstraintLayout clCircleContainer,
      @NonNull ConstraintLayout clCircleValueContainer, @NonNull ConstraintLayout clWeatherParent,
      @NonNull ImageView coin, @NonNull ImageView coinbox, @NonNull FrameLayout flCoinboxLayout,
      @NonNull ImageView ivCashwatchIcon, @NonNull ImageView ivLivebroadcastBox,
      @NonNull ImageView ivLockscreenWeatherDustIcon, @NonNull ImageView ivLockscreenWeatherIcon,
      @NonNull ImageView ivQuizbox, @NonNull ImageView ivWearOsIcon, @NonNull TextView kcal,
      @NonNull TextView meter, @NonNull ProgressBar pbLoadingCoinbox, @NonNull TextView title,
      @NonNull TextView tvCoinBadgeCount, @NonNull TextView tvLockscreenWeatherDust,
      @NonNull TextView tvLockscreenWeatherTemp, @NonNull TextView tvTestText,
      @NonNull TextView unit, @NonNull View vDivider, @NonNull TextView value) {
    this.rootView = rootView;
    this.cash = cash;
    this.circle = circle;
    this.clCircleContainer = clCircleContainer;
    this.clCircleValueContainer = clCircleValueContainer;
    this.clWeatherParent = clWeatherParent;
    this.coin = coin;
    this.coinbox = coinbox;
    this.flCoinboxLayout = flCoinboxLayout;
    this.ivCashwatchIcon = ivCashwatchIcon;
    this.ivLivebroadcastBox = ivLivebroadcastBox;
    this.ivLockscreenWeatherDustIcon = ivLockscreenWeatherDustIcon;
    this.ivLockscreenWeatherIcon = ivLockscreenWeatherIcon;
    this.ivQuizbox = ivQuizbox;
    this.ivWearOsIcon = ivWearOsIcon;
    this.kcal = kcal;
    this.meter = meter;
    this.pbLoadingCoinbox = pbLoadingCoinbox;
    this.title = title;
    this.tvCoinBadgeCount = tvCoinBadgeCount;
    this.tvLockscreenWeatherDust = tvLockscreenWeatherDust;
    this.tvLockscreenWeatherTemp = tvLockscreenWeatherTemp;
    this.tvTestText = tvTestText;
    this.unit = unit;
    this.vDivider = vDivider;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call for the life of the binding.
    return rootView;
  }

  @NonNull
  public static FragmentLockscreenCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no parent-derived layout params, and the caller must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockscreenCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies matching layout params. The explicit
    // addView below does the attaching, so the returned root is the layout's own root and not
    // parent.
    View root = inflater.inflate(R.layout.fragment_lockscreen_center, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root, not on parent, so they search only this layout's subtree.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its tree contains every id looked up
   * below.
   */
  @NonNull
  public static FragmentLockscreenCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Before each lookup, id is set to the view being sought. If cash and circle are found but
    // clCircleContainer is absent, id is R.id.clCircleContainer when the block is left.
    missingId: {
      id = R.id.cash;
      // The generic result is assigned to the declared type without a check. A view of another
      // class under this id would therefore fail with ClassCastException instead of the
      // missing-view message.
      TextView cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.circle;
      CircleProgressView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.clCircleContainer;
      ConstraintLayout clCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCircleContainer == null) {
        break missingId;
      }

      id = R.id.clCircleValueContainer;
      ConstraintLayout clCircleValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCircleValueContainer == null) {
        break missingId;
      }

      // Each field name is its id in camelCase, so cl_weather_parent maps to clWeatherParent,
      // while ids already in camelCase keep their spelling.
      id = R.id.cl_weather_parent;
      ConstraintLayout clWeatherParent = ViewBindings.findChildViewById(rootView, id);
      if (clWeatherParent == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coinbox;
      ImageView coinbox = ViewBindings.findChildViewById(rootView, id);
      if (coinbox == null) {
        break missingId;
      }

      id = R.id.fl_coinbox_layout;
      FrameLayout flCoinboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCoinboxLayout == null) {
        break missingId;
      }

      id = R.id.iv_cashwatch_icon;
      ImageView ivCashwatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCashwatchIcon == null) {
        break missingId;
      }

      id = R.id.iv_livebroadcast_box;
      ImageView ivLivebroadcastBox = ViewBindings.findChildViewById(rootView, id);
      if (ivLivebroadcastBox == null) {
        break missingId;
      }

      id = R.id.iv_lockscreen_weather_dust_icon;
      ImageView ivLockscreenWeatherDustIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockscreenWeatherDustIcon == null) {
        break missingId;
      }

      id = R.id.iv_lockscreen_weather_icon;
      ImageView ivLockscreenWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockscreenWeatherIcon == null) {
        break missingId;
      }

      id = R.id.iv_quizbox;
      ImageView ivQuizbox = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizbox == null) {
        break missingId;
      }

      id = R.id.iv_wear_os_icon;
      ImageView ivWearOsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWearOsIcon == null) {
        break missingId;
      }

      id = R.id.kcal;
      TextView kcal = ViewBindings.findChildViewById(rootView, id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.meter;
      TextView meter = ViewBindings.findChildViewById(rootView, id);
      if (meter == null) {
        break missingId;
      }

      id = R.id.pb_loading_coinbox;
      ProgressBar pbLoadingCoinbox = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCoinbox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_coin_badge_count;
      TextView tvCoinBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinBadgeCount == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_weather_dust;
      TextView tvLockscreenWeatherDust = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenWeatherDust == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_weather_temp;
      TextView tvLockscreenWeatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLockscreenWeatherTemp == null) {
        break missingId;
      }

      id = R.id.tv_test_text;
      TextView tvTestText = ViewBindings.findChildViewById(rootView, id);
      if (tvTestText == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // Looked up as a plain View, so this check can fail only when the id is absent, never
      // because of the view's class.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast requires rootView itself to
      // be a ConstraintLayout, otherwise ClassCastException is thrown here.
      return new FragmentLockscreenCenterBinding((ConstraintLayout) rootView, cash, circle,
          clCircleContainer, clCircleValueContainer, clWeatherParent, coin, coinbox,
          flCoinboxLayout, ivCashwatchIcon, ivLivebroadcastBox, ivLockscreenWeatherDustIcon,
          ivLockscreenWeatherIcon, ivQuizbox, ivWearOsIcon, kcal, meter, pbLoadingCoinbox, title,
          tvCoinBadgeCount, tvLockscreenWeatherDust, tvLockscreenWeatherTemp, tvTestText, unit,
          vDivider, value);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
