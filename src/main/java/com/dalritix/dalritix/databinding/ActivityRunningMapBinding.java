/*
 * Declares the binding object for the running-map activity layout. Each view the code needs is
 * held in a public final field, and the included app bar is held as its own nested binding. The
 * view model sits in the bindable field mVm, which getVm reads and the abstract setVm writes
 * through a subclass. The inflate overloads create the layout from R.layout.activity_running_map,
 * and the bind overloads attach to a view that has already been inflated. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overload that
 * takes one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.gps.GpsStatusView;
import com.dalritix.dalritix.v2.util.view.TopSnackBar;
import com.dalritix.dalritix.v2.view.running.view.map.RunMapViewModel;
import com.naver.maps.map.MapView;

public abstract class ActivityRunningMapBinding extends ViewDataBinding {
  /**
   * Nested binding object for the included common app-bar layout, not a View; its fields reach the
   * app bar's own views.
   */
  @NonNull
  public final LayoutCommonAppbarBinding appBar;

  @NonNull
  public final CardView cdGpsLayout;

  @NonNull
  public final ConstraintLayout clControlBtns;

  @NonNull
  public final ConstraintLayout clControlSheet;

  @NonNull
  public final ImageView gpsCurrent;

  @NonNull
  public final GpsStatusView gpsStatus;

  @NonNull
  public final ImageView ivTouchBar;

  /**
   * Map widget from the mapping library; this binding only holds the reference, so lifecycle
   * forwarding to it is done by the activity.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final TopSnackBar topSnackBar;

  @NonNull
  public final TextView tvAvgPace;

  @NonNull
  public final TextView tvAvgPaceUnit;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCalorieUnit;

  @NonNull
  public final TextView tvGoalTarget;

  @NonNull
  public final TextView tvGoalTitle;

  @NonNull
  public final TextView tvRunningPause;

  @NonNull
  public final TextView tvRunningStop;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTotalTimeUnit;

  /**
   * Null until setVm is called; protected so the implementing subclass can store it and read it
   * during executeBindings.
   */
  @Bindable
  protected RunMapViewModel mVm;

  /**
   * Stores the view references in the order the subclass passes them; _localFieldCount tells the
   * base class how many observable fields the subclass tracks (the implementation passes 2: the
   * runningMapState LiveData and the app bar).
   */
  protected ActivityRunningMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonAppbarBinding appBar, CardView cdGpsLayout, ConstraintLayout clControlBtns,
      ConstraintLayout clControlSheet, ImageView gpsCurrent, GpsStatusView gpsStatus,
      ImageView ivTouchBar, MapView mapView, CoordinatorLayout parent, TopSnackBar topSnackBar,
      TextView tvAvgPace, TextView tvAvgPaceUnit, TextView tvCalorie, TextView tvCalorieUnit,
      TextView tvGoalTarget, TextView tvGoalTitle, TextView tvRunningPause, TextView tvRunningStop,
      TextView tvTotalTime, TextView tvTotalTimeUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cdGpsLayout = cdGpsLayout;
    this.clControlBtns = clControlBtns;
    this.clControlSheet = clControlSheet;
    this.gpsCurrent = gpsCurrent;
    this.gpsStatus = gpsStatus;
    this.ivTouchBar = ivTouchBar;
    this.mapView = mapView;
    this.parent = parent;
    this.topSnackBar = topSnackBar;
    this.tvAvgPace = tvAvgPace;
    this.tvAvgPaceUnit = tvAvgPaceUnit;
    this.tvCalorie = tvCalorie;
    this.tvCalorieUnit = tvCalorieUnit;
    this.tvGoalTarget = tvGoalTarget;
    this.tvGoalTitle = tvGoalTitle;
    this.tvRunningPause = tvRunningPause;
    this.tvRunningStop = tvRunningStop;
    this.tvTotalTime = tvTotalTime;
    this.tvTotalTimeUnit = tvTotalTimeUnit;
  }

  /**
   * The implementation stores the model in mVm, marks it dirty and schedules a rebind, so views
   * update on the next frame rather than immediately.
   */
  public abstract void setVm(@Nullable RunMapViewModel vm);

  @Nullable
  public RunMapViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityRunningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views and the binding together in one step for the given layout id.
    return ViewDataBinding.<ActivityRunningMapBinding>inflateInternal(inflater, R.layout.activity_running_map, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the form used when the root becomes an
   * activity's content view.
   */
  @NonNull
  public static ActivityRunningMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRunningMapBinding>inflateInternal(inflater, R.layout.activity_running_map, null, false, component);
  }

  /**
   * The view passed in must be the root of an activity_running_map layout, because the lookup is
   * keyed by that layout id.
   */
  public static ActivityRunningMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunningMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base-class bind returns the general ViewDataBinding type.
    return (ActivityRunningMapBinding)bind(component, view, R.layout.activity_running_map);
  }
}
