/*
 * Abstract data binding for the town certification map screen. It holds final references to the
 * layout's views, including the included app bar, a map view, a GPS status view, a notice block
 * and a bottom sheet, along with two bindable variables, the view model and the NaverMap. A
 * concrete subclass implements the two setters so that setting a variable schedules a rebind. The
 * static inflate and bind factories resolve layout activity_town_certification_map through
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default one.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTownCertificationMapBinding extends ViewDataBinding {

    @NonNull
    public final com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding appBar;
    @NonNull
    public final androidx.cardview.widget.CardView cdGpsLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBottomSheet;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clNotice;
    @NonNull
    public final android.widget.ImageView gpsCurrent;
    @NonNull
    public final com.dalritix.dalritix.v2.util.gps.GpsStatusView gpsStatus;
    @NonNull
    public final com.naver.maps.map.MapView mapView;
    @NonNull
    public final android.widget.TextView noticeContent;
    @NonNull
    public final android.widget.TextView noticeHyphen;
    @NonNull
    public final com.dalritix.dalritix.v2.util.view.TopSnackBar topSnackBar;
    @NonNull
    public final android.widget.TextView tvAreaAddress;
    @NonNull
    public final android.widget.TextView tvAreaTitle;
    @NonNull
    public final android.widget.TextView tvCertificationButton;
    /**
     * These fields are written only through the abstract setters, so both getters return null
     * until a subclass setter has been called.
     */
    @Bindable
    protected com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel mViewModel;
    @Bindable
    protected com.naver.maps.map.NaverMap mNaverMap;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; ViewDataBinding uses
     * it to size its per-field listener storage.
     */
    protected ActivityTownCertificationMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding appBar
        , androidx.cardview.widget.CardView cdGpsLayout
        , androidx.constraintlayout.widget.ConstraintLayout clBottomSheet
        , androidx.constraintlayout.widget.ConstraintLayout clNotice
        , android.widget.ImageView gpsCurrent
        , com.dalritix.dalritix.v2.util.gps.GpsStatusView gpsStatus
        , com.naver.maps.map.MapView mapView
        , android.widget.TextView noticeContent
        , android.widget.TextView noticeHyphen
        , com.dalritix.dalritix.v2.util.view.TopSnackBar topSnackBar
        , android.widget.TextView tvAreaAddress
        , android.widget.TextView tvAreaTitle
        , android.widget.TextView tvCertificationButton
    ) {
        // The view fields are assigned only after the base constructor has run, and all of them
        // come from the subclass's view lookup.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.cdGpsLayout = cdGpsLayout;
        this.clBottomSheet = clBottomSheet;
        this.clNotice = clNotice;
        this.gpsCurrent = gpsCurrent;
        this.gpsStatus = gpsStatus;
        this.mapView = mapView;
        this.noticeContent = noticeContent;
        this.noticeHyphen = noticeHyphen;
        this.topSnackBar = topSnackBar;
        this.tvAreaAddress = tvAreaAddress;
        this.tvAreaTitle = tvAreaTitle;
        this.tvCertificationButton = tvCertificationButton;
    }
    public abstract void setViewModel(@Nullable com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel);
    @Nullable
    public com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setNaverMap(@Nullable com.naver.maps.map.NaverMap naverMap);
    @Nullable
    public com.naver.maps.map.NaverMap getNaverMap() {
        return mNaverMap;
    }

    @NonNull
    public static ActivityTownCertificationMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTownCertificationMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Explicit-component overload: it inflates the map layout and returns the binding created
        // for it, cast to this type.
        return androidx.databinding.ViewDataBinding.<ActivityTownCertificationMapBinding>inflateInternal(inflater, com.dalritix.dalritix.R.layout.activity_town_certification_map, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityTownCertificationMapBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTownCertificationMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the view is not attached, and the root's XML layout params are not
        // applied until it is added somewhere.
        return androidx.databinding.ViewDataBinding.<ActivityTownCertificationMapBinding>inflateInternal(inflater, com.dalritix.dalritix.R.layout.activity_town_certification_map, null, false, component);
    }
    /**
     * For a view that is already inflated from this layout; this uses the default component, like
     * the non-deprecated inflate overloads.
     */
    public static ActivityTownCertificationMapBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTownCertificationMapBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes this layout id, so the lookup builds a binding for the map screen from the given
        // view.
        return (ActivityTownCertificationMapBinding)bind(component, view, com.dalritix.dalritix.R.layout.activity_town_certification_map);
    }
}
