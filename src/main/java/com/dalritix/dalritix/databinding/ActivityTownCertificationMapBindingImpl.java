/*
 * Binds the town-certification map screen's views to a map view model and a NaverMap object, and
 * routes three view clicks back to the view model. The two setters and the LiveData change
 * callbacks each OR one bit into ModuleDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the object's lock and reruns only the view updates whose masks
 * overlap them. Four LiveData values from the view model are observed at local field ids 1 to 4,
 * and id 0 is routed to the included app bar binding, whose own bindings run at the end of each
 * pass.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the three OnClickListener instances built in the
 * constructor call back into _internalCallbackOnClick with their source ids.
 */
public class ActivityTownCertificationMapBindingImpl extends ActivityTownCertificationMapBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views for binding
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;

    // State
    private long ModuleDirtyFlags = -0x1L;
    static {
        // Fourteen slots, the same count mapBindings is given below; the root at slot 0 includes
        // layout_common_appbar, whose binding lands in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0
            , new String[] {"layout_common_appbar"}
            , new int[] {9}
            , new int[] {R.layout.layout_common_appbar});
        // Views with ids but no binding expressions, placed at slots 10 to 13; they are handed to
        // the superclass and nothing in this class updates them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cdGpsLayout, 10);
        sViewsWithIds.put(R.id.clNotice, 11);
        sViewsWithIds.put(R.id.noticeHyphen, 12);
        sViewsWithIds.put(R.id.noticeContent, 13);
    }

    public ActivityTownCertificationMapBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by slot, which the
        // private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityTownCertificationMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, @NonNull Object[] bindings) {
        // The 5 is the number of observed local fields (the app bar plus four LiveData values),
        // matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (com.dalritix.dalritix.v2.util.gps.GpsStatusView) bindings[3]
            , (com.naver.maps.map.MapView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.dalritix.dalritix.v2.util.view.TopSnackBar) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        setContainedBinding(this.appBar);
        // Clearing each tag removes the layout tag that mapBindings used to find the view, leaving
        // the tag free for other use.
        this.clBottomSheet.setTag(null);
        this.gpsCurrent.setTag(null);
        this.gpsStatus.setTag(null);
        this.mapView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topSnackBar.setTag(null);
        this.tvAreaAddress.setTag(null);
        this.tvAreaTitle.setTag(null);
        this.tvCertificationButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 3);
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        // Sets the 0x80 bit so the first pass also installs the click listeners, which later
        // passes without that bit skip.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x80 is part of every mask tested in
                // executeBindings (0xc2, 0xec, 0xc0, 0xd0, 0xe4, 0x80, 0xc8), so this one bit
                // forces a full pass.
                ModuleDirtyFlags = 0x80L;
        }
        // The app bar is invalidated too, so that executeBindingsOn(appBar) at the end of the next
        // pass rebinds it fully.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if the app bar child still has work of its
        // own.
        synchronized(this) {
            if (ModuleDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17 and 26 select naverMap and viewModel, the same ids passed to
        // notifyPropertyChanged in their setters; any other id returns false so the caller knows
        // it was not applied.
        if (17 == variableId) {
            setNaverMap((com.naver.maps.map.NaverMap) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNaverMap(@Nullable com.naver.maps.map.NaverMap NaverMap) {
        // The field is written before the flag, and executeBindings reads mNaverMap only after
        // taking its flag snapshot, so a pass triggered by this bit sees the new map.
        this.mNaverMap = NaverMap;
        synchronized(this) {
            // Bit 0x20 appears only in masks 0xe4 and 0xec, so a new map redraws the bottom sheet
            // and the location marker and nothing else.
            ModuleDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask except the listener-only 0x80, so a new view model
            // refreshes all views and moves each LiveData observer to the new model's LiveData;
            // click listeners are not reinstalled because they read mViewModel at click time.
            ModuleDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner to the app bar lets LiveData observed inside that binding follow the
        // same lifecycle.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration for that LiveData,
        // so each case casts to the type registered there; a true result means a dirty bit was set
        // and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSatelliteCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentLocation((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentAddress((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAlertMessageState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only field id 0, which means the whole observed object changed, marks the binding dirty;
        // any other field id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    ModuleDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSatelliteCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSatelliteCount, int fieldId) {
        // Example: a new satellite count sets 0x2, which only mask 0xc2 contains, so the next pass
        // updates gpsStatus alone.
        if (fieldId == 0) {
            synchronized(this) {
                    ModuleDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentLocation(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation> ViewModelCurrentLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    ModuleDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentAddress(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    ModuleDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlertMessageState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState> ViewModelAlertMessageState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    ModuleDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy shadows the field. Taking it and zeroing the field under the lock means a
        // change that arrives mid-pass sets a fresh bit and schedules another pass rather than
        // being lost.
        long ModuleDirtyFlags = 0;
        synchronized(this) {
            ModuleDirtyFlags = this.ModuleDirtyFlags;
            this.ModuleDirtyFlags = 0;
        }
        int ViewModelSatelliteCountGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSatelliteCount = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState> ViewModelAlertMessageState = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation> ViewModelCurrentLocation = null;
        com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState ViewModelAlertMessageStateGetValue = null;
        com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation ViewModelCurrentLocationGetValue = null;
        java.lang.String viewModelCurrentAddress = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentAddress = null;
        com.naver.maps.map.NaverMap naverMap = mNaverMap;
        com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;
        com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType viewModelAreaType = null;
        java.lang.Integer ViewModelSatelliteCountGet = null;

        // 0xc2 is full invalidation, the view model, or the satellite count.
        if ((ModuleDirtyFlags & 0xc2L) != 0) {



                if (viewModel != null) {
                    // read viewModel.satelliteCount
                    ViewModelSatelliteCount = viewModel.getSatelliteCount();
                }
                // Runs even when the view model is null, so registering null at slot 1 drops the
                // observer on the previous LiveData.
                updateLiveDataRegistration(1, ViewModelSatelliteCount);


                if (ViewModelSatelliteCount != null) {
                    // read viewModel.satelliteCount.getValue()
                    ViewModelSatelliteCountGet = ViewModelSatelliteCount.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.satelliteCount.getValue())
                ViewModelSatelliteCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelSatelliteCountGet);
        }
        // 0xec also includes the naverMap bit 0x20, because the marker update needs the current
        // location and address even when only the map changed.
        if ((ModuleDirtyFlags & 0xecL) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentLocation
                    ViewModelCurrentLocation = viewModel.getCurrentLocation();
                    // read viewModel.currentAddress
                    ViewModelCurrentAddress = viewModel.getCurrentAddress();
                }
                // Location and address are registered at slots 2 and 3, matching bits 0x4 and 0x8
                // set by their change callbacks.
                updateLiveDataRegistration(2, ViewModelCurrentLocation);
                updateLiveDataRegistration(3, ViewModelCurrentAddress);


                if (ViewModelCurrentLocation != null) {
                    // read viewModel.currentLocation.getValue()
                    ViewModelCurrentLocationGetValue = ViewModelCurrentLocation.getValue();
                }
                if (ViewModelCurrentAddress != null) {
                    // read viewModel.currentAddress.getValue()
                    viewModelCurrentAddress = ViewModelCurrentAddress.getValue();
                }
        }
        // areaType is read as a plain value, not LiveData, so it is refreshed only on full
        // invalidation or a new view model.
        if ((ModuleDirtyFlags & 0xc0L) != 0) {



                if (viewModel != null) {
                    // read viewModel.areaType
                    viewModelAreaType = viewModel.getAreaType();
                }
        }
        // 0xd0 is full invalidation, the view model, or the alert message state.
        if ((ModuleDirtyFlags & 0xd0L) != 0) {



                if (viewModel != null) {
                    // read viewModel.alertMessageState
                    ViewModelAlertMessageState = viewModel.getAlertMessageState();
                }
                updateLiveDataRegistration(4, ViewModelAlertMessageState);


                if (ViewModelAlertMessageState != null) {
                    // read viewModel.alertMessageState.getValue()
                    ViewModelAlertMessageStateGetValue = ViewModelAlertMessageState.getValue();
                }
        }
        // batch finished
        if ((ModuleDirtyFlags & 0xe4L) != 0) {

            // Mask 0xe4 (location, map, view model, full) is a subset of 0xec, so
            // ViewModelCurrentLocationGetValue was filled earlier in this same pass.
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCurrentLocationInfoBottomSheetVisibility(this.clBottomSheet, ViewModelCurrentLocationGetValue, naverMap);
        }
        // Listeners are installed only on full invalidation; they dispatch through mViewModel when
        // clicked, so swapping the view model needs no reinstall.
        if ((ModuleDirtyFlags & 0x80L) != 0) {

            this.gpsCurrent.setOnClickListener(this.mCallback10);
            this.gpsStatus.setOnClickListener(this.mCallback9);
            // The certification button goes through the onSafeClickListener adapter instead of a
            // plain setOnClickListener.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.onSafeClickListener(this.tvCertificationButton, this.mCallback11);
        }
        if ((ModuleDirtyFlags & 0xc2L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setSatelliteCount(this.gpsStatus, ViewModelSatelliteCountGetValue);
        }
        if ((ModuleDirtyFlags & 0xecL) != 0) {

            // Gets location, map and address together; any of them can be null when the view
            // model, the map or a LiveData value is missing.
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationMapBindingAdapterKt.setCurrentStateMarker(this.mapView, ViewModelCurrentLocationGetValue, naverMap, viewModelCurrentAddress);
        }
        if ((ModuleDirtyFlags & 0xd0L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setShowCondition(this.topSnackBar, ViewModelAlertMessageStateGetValue);
        }
        // 0xc8 leaves out the location bit, so a location-only change (0x4) does not rewrite the
        // address text.
        if ((ModuleDirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAreaAddress, viewModelCurrentAddress);
        }
        if ((ModuleDirtyFlags & 0xc0L) != 0) {

            // Runs under the same 0xc0 mask as the areaType read, so the title and the value it
            // shows always come from the same pass.
            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setAreaTitle(this.tvAreaTitle, viewModelAreaType);
        }
        // The app bar's pending bindings run after this screen's own updates, in the same pass.
        executeBindingsOn(appBar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids follow the constructor: 1 is gpsStatus, 2 is gpsCurrent, 3 is the
        // certification button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel was copied to a local first, so a setViewModel on another thread
                // cannot null it between this check and the call; a click with no view model does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.gpsInfoButtonClickListener();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same local copy and null check as case 1; the gpsCurrent click asks the view
                // model for a location update.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.locationUpdateEvent();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same pattern again; the certification button click is dropped when no view model
                // is set.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.certificationEvent();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.satelliteCount
        flag 2 (0x4L): viewModel.currentLocation
        flag 3 (0x8L): viewModel.currentAddress
        flag 4 (0x10L): viewModel.alertMessageState
        flag 5 (0x20L): naverMap
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
