/*
 * Collects the views of the lock screen cover layout under a RelativeLayout root: a
 * ConstraintLayout, a LinearLayout, two RelativeLayouts, two ImageViews, four TextViews and two
 * plain Views. Callers reach them through public final fields after inflate or bind. bind resolves
 * these twelve IDs in a fixed sequence. The first lookup that returns null stops the sequence and
 * the method throws with that ID's resource name, so a partly filled holder never exists.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class LayoutLockscreenCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clWeatherParent;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLockscreenWeatherIcon;

  @NonNull
  public final LinearLayout llUnlockTextParent;

  /**
   * Found by its own ID rather than taken from the root. findViewById checks the root itself
   * before its children, so this may match the root or any descendant.
   */
  @NonNull
  public final RelativeLayout rvView;

  @NonNull
  public final TextView tvLockscreenDate;

  @NonNull
  public final TextView tvLockscreenTime;

  @NonNull
  public final TextView tvLockscreenWeatherDust;

  @NonNull
  public final TextView tvLockscreenWeatherTemp;

  @NonNull
  public final RelativeLayout vContentOverlay;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup without a
   * narrowing cast.
   */
  @NonNull
  public final View vNaviOverlay;

  @NonNull
  public final View vStatusOverlay;

  /**
   * Only stores references; bind is the sole caller and has already checked every argument for
   * null.
   */
  private LayoutLockscreenCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clWeatherParent, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLockscreenWeatherIcon, @NonNull LinearLayout llUnlockTextParent,
      @NonNull RelativeLayout rvView, @NonNull TextView tvLockscreenDate,
      @NonNull TextView tvLockscreenTime, @NonNull TextView tvLockscreenWeatherDust,
      @NonNull TextView tvLockscreenWeatherTemp, @NonNull RelativeLayout vContentOverlay,
      @NonNull View vNaviOverlay, @NonNull View vStatusOverlay) {
    this.rootView = rootView;
    this.clWeatherParent = clWeatherParent;
    this.ivBackground = ivBackground;
    this.ivLockscreenWeatherIcon = ivLockscreenWeatherIcon;
    this.llUnlockTextParent = llUnlockTextParent;
    this.rvView = rvView;
    this.tvLockscreenDate = tvLockscreenDate;
    this.tvLockscreenTime = tvLockscreenTime;
    this.tvLockscreenWeatherDust = tvLockscreenWeatherDust;
    this.tvLockscreenWeatherTemp = tvLockscreenWeatherTemp;
    this.vContentOverlay = vContentOverlay;
    this.vNaviOverlay = vNaviOverlay;
    this.vStatusOverlay = vStatusOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockscreenCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockscreenCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent here, so the root gets no layout params
    // generated by a parent.
    View root = inflater.inflate(R.layout.layout_lockscreen_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockscreenCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the fields. When several views are missing, only the first in
      // this order is reported: with both iv_background and v_status_overlay absent, the message
      // names iv_background.
      id = R.id.cl_weather_parent;
      ConstraintLayout clWeatherParent = rootView.findViewById(id);
      if (clWeatherParent == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_lockscreen_weather_icon;
      ImageView ivLockscreenWeatherIcon = rootView.findViewById(id);
      if (ivLockscreenWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ll_unlock_text_parent;
      LinearLayout llUnlockTextParent = rootView.findViewById(id);
      if (llUnlockTextParent == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RelativeLayout rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_date;
      // findViewById is generic, so the result is cast to TextView on assignment. A view with this
      // ID of another class would throw ClassCastException instead of the missing-view exception.
      TextView tvLockscreenDate = rootView.findViewById(id);
      if (tvLockscreenDate == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_time;
      TextView tvLockscreenTime = rootView.findViewById(id);
      if (tvLockscreenTime == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_weather_dust;
      TextView tvLockscreenWeatherDust = rootView.findViewById(id);
      if (tvLockscreenWeatherDust == null) {
        break missingId;
      }

      id = R.id.tv_lockscreen_weather_temp;
      TextView tvLockscreenWeatherTemp = rootView.findViewById(id);
      if (tvLockscreenWeatherTemp == null) {
        break missingId;
      }

      id = R.id.v_content_overlay;
      RelativeLayout vContentOverlay = rootView.findViewById(id);
      if (vContentOverlay == null) {
        break missingId;
      }

      id = R.id.v_navi_overlay;
      View vNaviOverlay = rootView.findViewById(id);
      if (vNaviOverlay == null) {
        break missingId;
      }

      id = R.id.v_status_overlay;
      View vStatusOverlay = rootView.findViewById(id);
      if (vStatusOverlay == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new LayoutLockscreenCoverBinding((RelativeLayout) rootView, clWeatherParent,
          ivBackground, ivLockscreenWeatherIcon, llUnlockTextParent, rvView, tvLockscreenDate,
          tvLockscreenTime, tvLockscreenWeatherDust, tvLockscreenWeatherTemp, vContentOverlay,
          vNaviOverlay, vStatusOverlay);
    }
    // At this point id always holds one of the R.id constants assigned above, which
    // getResourceName can resolve into the package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
