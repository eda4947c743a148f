/*
 * Declares the view fields and the two bindable variables for the fragment_around_walk layout: a
 * map view, a bottom-sheet container, GPS status views, a top snackbar and a place-info refresh
 * button. The getters return the protected variable fields, while the setters are abstract and
 * left to the concrete subclass. Instances come from the static inflate and bind entry points,
 * which pass the layout id to ViewDataBinding. The protected constructor only stores the views it
 * receives.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.gps.GpsStatusView;
import com.dalritix.dalritix.v2.util.view.TopSnackBar;
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;

public abstract class FragmentAroundWalkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnPlaceInfoRefresh;

  @NonNull
  public final CardView cdGpsLayout;

  @NonNull
  public final FrameLayout flBottomSheet;

  @NonNull
  public final ImageView gpsCurrent;

  @NonNull
  public final GpsStatusView gpsStatus;

  @NonNull
  public final ImageView ivPlaceInfoRefresh;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TopSnackBar topSnackBar;

  @NonNull
  public final TextView tvPlaceInfoRefresh;

  /**
   * Nothing in this class writes this field, so getViewModel returns whatever the subclass last
   * stored, or null before that.
   */
  @Bindable
  protected AroundWalkViewModel mViewModel;

  /**
   * Second layout variable, read through getNaverMap. It stays null unless the subclass has stored
   * a value.
   */
  @Bindable
  protected NaverMap mNaverMap;

  protected FragmentAroundWalkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnPlaceInfoRefresh, CardView cdGpsLayout, FrameLayout flBottomSheet,
      ImageView gpsCurrent, GpsStatusView gpsStatus, ImageView ivPlaceInfoRefresh, MapView mapView,
      TopSnackBar topSnackBar, TextView tvPlaceInfoRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlaceInfoRefresh = btnPlaceInfoRefresh;
    this.cdGpsLayout = cdGpsLayout;
    this.flBottomSheet = flBottomSheet;
    this.gpsCurrent = gpsCurrent;
    this.gpsStatus = gpsStatus;
    this.ivPlaceInfoRefresh = ivPlaceInfoRefresh;
    this.mapView = mapView;
    this.topSnackBar = topSnackBar;
    this.tvPlaceInfoRefresh = tvPlaceInfoRefresh;
  }

  /**
   * Abstract so that the concrete subclass decides how a newly assigned view model feeds into its
   * bindings.
   */
  public abstract void setViewModel(@Nullable AroundWalkViewModel viewModel);

  @Nullable
  public AroundWalkViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setNaverMap(@Nullable NaverMap naverMap);

  @Nullable
  public NaverMap getNaverMap() {
    return mNaverMap;
  }

  @NonNull
  public static FragmentAroundWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, as the other non-deprecated entry points also do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAroundWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentAroundWalkBinding>inflateInternal(inflater, R.layout.fragment_around_walk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAroundWalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAroundWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a hierarchy itself.
    return ViewDataBinding.<FragmentAroundWalkBinding>inflateInternal(inflater, R.layout.fragment_around_walk, null, false, component);
  }

  public static FragmentAroundWalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAroundWalkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast names this class as the result expected for the fragment_around_walk layout id
    // passed to the inherited bind.
    return (FragmentAroundWalkBinding)bind(component, view, R.layout.fragment_around_walk);
  }
}
