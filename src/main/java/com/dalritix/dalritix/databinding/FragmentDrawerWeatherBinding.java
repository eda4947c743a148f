/*
 * Holds typed references to the views of the fragment_drawer_weather layout, so callers reach them
 * through fields instead of repeated lookups. A caller either inflates the layout through one of
 * the two inflate methods, both of which end in bind, or passes an already inflated root straight
 * to bind. bind looks up each required id in a fixed order. It builds the object once all are
 * found and otherwise throws, naming the first absent view. The fields are final and set only in
 * the private constructor, so one instance stays tied to one inflated view tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. The root is typed as
 * LinearLayout because bind casts the inflated root to that type.
 */
public final class FragmentDrawerWeatherBinding implements ViewBinding {
  /**
   * The inflated root, and the same object as llParent, since bind passes the one cast root view
   * for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRefresh2;

  @NonNull
  public final ConstraintLayout clDustParent;

  @NonNull
  public final ConstraintLayout clRefreshWeatherBtn;

  @NonNull
  public final ConstraintLayout clShareWeatherBtn;

  @NonNull
  public final ConstraintLayout clWeatherBottomLayout;

  @NonNull
  public final ConstraintLayout clWeatherErrorView;

  @NonNull
  public final ConstraintLayout clWeatherParent;

  @NonNull
  public final FrameLayout flFineDust;

  @NonNull
  public final FrameLayout flUltrafineDust;

  @NonNull
  public final ImageView ivRefreshIcon;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout liCaptureLayout;

  /**
   * Not looked up by id: bind uses the root itself for this field, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvCompareYesterday;

  @NonNull
  public final TextView tvFineDust;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMaxTemp;

  @NonNull
  public final TextView tvMaxTempUnit;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinTemp;

  @NonNull
  public final TextView tvMinTempUnit;

  @NonNull
  public final TextView tvRefreshWeather;

  @NonNull
  public final TextView tvShareWeather;

  @NonNull
  public final TextView tvUltrafineDust;

  @NonNull
  public final TextView tvWeatherErrorBtn;

  @NonNull
  public final TextView tvWeatherErrorMsg;

  @NonNull
  public final TextView tvWeatherNowTemp;

  @NonNull
  public final TextView tvWeatherNowTempUnit;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view found in the same tree.
   */
  private FragmentDrawerWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnRefresh2, @NonNull ConstraintLayout clDustParent,
      @NonNull ConstraintLayout clRefreshWeatherBtn, @NonNull ConstraintLayout clShareWeatherBtn,
      @NonNull ConstraintLayout clWeatherBottomLayout,
      @NonNull ConstraintLayout clWeatherErrorView, @NonNull ConstraintLayout clWeatherParent,
      @NonNull FrameLayout flFineDust, @NonNull FrameLayout flUltrafineDust,
      @NonNull ImageView ivRefreshIcon, @NonNull ImageView ivWeatherIcon,
      @NonNull LinearLayout liCaptureLayout, @NonNull LinearLayout llParent,
      @NonNull TextView tvCompareYesterday, @NonNull TextView tvFineDust,
      @NonNull TextView tvLocation, @NonNull TextView tvMax, @NonNull TextView tvMaxTemp,
      @NonNull TextView tvMaxTempUnit, @NonNull TextView tvMin, @NonNull TextView tvMinTemp,
      @NonNull TextView tvMinTempUnit, @NonNull TextView tvRefreshWeather,
      @NonNull TextView tvShareWeather, @NonNull TextView tvUltrafineDust,
      @NonNull TextView tvWeatherErrorBtn, @NonNull TextView tvWeatherErrorMsg,
      @NonNull TextView tvWeatherNowTemp, @NonNull TextView tvWeatherNowTempUnit) {
    // Plain assignments with no checks, because bind has already rejected any null lookup before
    // calling here.
    this.rootView = rootView;
    this.btnRefresh2 = btnRefresh2;
    this.clDustParent = clDustParent;
    this.clRefreshWeatherBtn = clRefreshWeatherBtn;
    this.clShareWeatherBtn = clShareWeatherBtn;
    this.clWeatherBottomLayout = clWeatherBottomLayout;
    this.clWeatherErrorView = clWeatherErrorView;
    this.clWeatherParent = clWeatherParent;
    this.flFineDust = flFineDust;
    this.flUltrafineDust = flUltrafineDust;
    this.ivRefreshIcon = ivRefreshIcon;
    this.ivWeatherIcon = ivWeatherIcon;
    this.liCaptureLayout = liCaptureLayout;
    this.llParent = llParent;
    this.tvCompareYesterday = tvCompareYesterday;
    this.tvFineDust = tvFineDust;
    this.tvLocation = tvLocation;
    this.tvMax = tvMax;
    this.tvMaxTemp = tvMaxTemp;
    this.tvMaxTempUnit = tvMaxTempUnit;
    this.tvMin = tvMin;
    this.tvMinTemp = tvMinTemp;
    this.tvMinTempUnit = tvMinTempUnit;
    this.tvRefreshWeather = tvRefreshWeather;
    this.tvShareWeather = tvShareWeather;
    this.tvUltrafineDust = tvUltrafineDust;
    this.tvWeatherErrorBtn = tvWeatherErrorBtn;
    this.tvWeatherErrorMsg = tvWeatherErrorMsg;
    this.tvWeatherNowTemp = tvWeatherNowTemp;
    this.tvWeatherNowTempUnit = tvWeatherNowTempUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, so repeated calls give the same LinearLayout.
    return rootView;
  }

  /**
   * Overload with no parent: the view is inflated detached and without parent layout params, and
   * the caller must attach it itself.
   */
  @NonNull
  public static FragmentDrawerWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent; with a null parent the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentDrawerWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root instead of parent, which bind needs. A non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_drawer_weather, parent, false);
    // Attaching happens here, before bind runs, so if bind then throws, the view has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree, so a layout lacking any required id fails here with
    // NullPointerException.
    return bind(root);
  }

  /**
   * Works on any already inflated root. rootView must be a LinearLayout or the casts below throw
   * ClassCastException, and each required id must resolve within its subtree.
   */
  @NonNull
  public static FragmentDrawerWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below, with id
    // still holding the id that failed. Control leaves the block normally only by the final
    // return.
    missingId: {
      // Each step stores the id before searching, so on failure id names exactly the lookup that
      // returned null. Reordering these steps changes which view an error reports when several are
      // missing.
      id = R.id.btn_refresh2;
      // findViewById checks rootView and then its descendants and returns the first match, so a
      // duplicated id binds to the earliest such view.
      ImageView btnRefresh2 = rootView.findViewById(id);
      if (btnRefresh2 == null) {
        break missingId;
      }

      id = R.id.cl_dust_parent;
      ConstraintLayout clDustParent = rootView.findViewById(id);
      if (clDustParent == null) {
        break missingId;
      }

      id = R.id.cl_refresh_weather_btn;
      ConstraintLayout clRefreshWeatherBtn = rootView.findViewById(id);
      if (clRefreshWeatherBtn == null) {
        break missingId;
      }

      id = R.id.cl_share_weather_btn;
      ConstraintLayout clShareWeatherBtn = rootView.findViewById(id);
      if (clShareWeatherBtn == null) {
        break missingId;
      }

      id = R.id.cl_weather_bottom_layout;
      ConstraintLayout clWeatherBottomLayout = rootView.findViewById(id);
      if (clWeatherBottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_weather_error_view;
      ConstraintLayout clWeatherErrorView = rootView.findViewById(id);
      if (clWeatherErrorView == null) {
        break missingId;
      }

      id = R.id.cl_weather_parent;
      ConstraintLayout clWeatherParent = rootView.findViewById(id);
      if (clWeatherParent == null) {
        break missingId;
      }

      id = R.id.fl_fine_dust;
      FrameLayout flFineDust = rootView.findViewById(id);
      if (flFineDust == null) {
        break missingId;
      }

      id = R.id.fl_ultrafine_dust;
      FrameLayout flUltrafineDust = rootView.findViewById(id);
      if (flUltrafineDust == null) {
        break missingId;
      }

      id = R.id.iv_refresh_icon;
      ImageView ivRefreshIcon = rootView.findViewById(id);
      if (ivRefreshIcon == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = rootView.findViewById(id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.li_capture_layout;
      LinearLayout liCaptureLayout = rootView.findViewById(id);
      if (liCaptureLayout == null) {
        break missingId;
      }

      // The root serves as this field, so there is no lookup or null check. If rootView is not a
      // LinearLayout, this cast throws ClassCastException before any later id is checked.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_compare_yesterday;
      TextView tvCompareYesterday = rootView.findViewById(id);
      if (tvCompareYesterday == null) {
        break missingId;
      }

      id = R.id.tv_fine_dust;
      TextView tvFineDust = rootView.findViewById(id);
      if (tvFineDust == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_max_temp;
      TextView tvMaxTemp = rootView.findViewById(id);
      if (tvMaxTemp == null) {
        break missingId;
      }

      id = R.id.tv_max_temp_unit;
      TextView tvMaxTempUnit = rootView.findViewById(id);
      if (tvMaxTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_min_temp;
      TextView tvMinTemp = rootView.findViewById(id);
      if (tvMinTemp == null) {
        break missingId;
      }

      id = R.id.tv_min_temp_unit;
      TextView tvMinTempUnit = rootView.findViewById(id);
      if (tvMinTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_refresh_weather;
      TextView tvRefreshWeather = rootView.findViewById(id);
      if (tvRefreshWeather == null) {
        break missingId;
      }

      id = R.id.tv_share_weather;
      TextView tvShareWeather = rootView.findViewById(id);
      if (tvShareWeather == null) {
        break missingId;
      }

      id = R.id.tv_ultrafine_dust;
      TextView tvUltrafineDust = rootView.findViewById(id);
      if (tvUltrafineDust == null) {
        break missingId;
      }

      id = R.id.tv_weather_error_btn;
      TextView tvWeatherErrorBtn = rootView.findViewById(id);
      if (tvWeatherErrorBtn == null) {
        break missingId;
      }

      id = R.id.tv_weather_error_msg;
      TextView tvWeatherErrorMsg = rootView.findViewById(id);
      if (tvWeatherErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_weather_now_temp;
      TextView tvWeatherNowTemp = rootView.findViewById(id);
      if (tvWeatherNowTemp == null) {
        break missingId;
      }

      id = R.id.tv_weather_now_temp_unit;
      TextView tvWeatherNowTempUnit = rootView.findViewById(id);
      if (tvWeatherNowTempUnit == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so the constructor never receives null.
      // rootView is cast a second time for the root parameter.
      return new FragmentDrawerWeatherBinding((LinearLayout) rootView, btnRefresh2, clDustParent,
          clRefreshWeatherBtn, clShareWeatherBtn, clWeatherBottomLayout, clWeatherErrorView,
          clWeatherParent, flFineDust, flUltrafineDust, ivRefreshIcon, ivWeatherIcon,
          liCaptureLayout, llParent, tvCompareYesterday, tvFineDust, tvLocation, tvMax, tvMaxTemp,
          tvMaxTempUnit, tvMin, tvMinTemp, tvMinTempUnit, tvRefreshWeather, tvShareWeather,
          tvUltrafineDust, tvWeatherErrorBtn, tvWeatherErrorMsg, tvWeatherNowTemp,
          tvWeatherNowTempUnit);
    }
    // Turns the numeric id into its resource name, e.g. com.dalritix.dalritix:id/tv_location, so
    // the message names the view. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly filled object. The
    // caller sees the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
