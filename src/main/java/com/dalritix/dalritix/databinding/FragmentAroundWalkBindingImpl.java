/*
 * Binds the around-walk screen's views to an AroundWalkViewModel and a NaverMap. Six LiveData
 * values from the view model drive the satellite count view, the refresh button's visibility, its
 * label, the top snack bar and the map markers, and three views forward clicks back to the view
 * model. Every setter or LiveData change ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and reruns only the view updates whose mask
 * overlaps them. Bit 0x100 means a full rebind and is part of every mask, so invalidateAll
 * refreshes everything and is also the only path that attaches the click listeners.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class FragmentAroundWalkBindingImpl extends FragmentAroundWalkBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed in the given slots of the
        // bindings array; slots 7, 8 and 9 are the card, the refresh icon and the bottom sheet
        // frame passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cdGpsLayout, 7);
        sViewsWithIds.put(R.id.iv_place_info_refresh, 8);
        sViewsWithIds.put(R.id.flBottomSheet, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAroundWalkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The ten slots hold the root at index 0 and nine child views at 1 to 9, and the whole
        // array is filled before the private constructor hands it out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAroundWalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots this binding can observe, matching cases 0 to 5 of
        // onFieldChange and the first argument of each updateLiveDataRegistration call.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.dalritix.dalritix.v2.util.gps.GpsStatusView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (com.naver.maps.map.MapView) bindings[1]
            , (com.dalritix.dalritix.v2.util.view.TopSnackBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Only the root and the views that carry expressions have their tags cleared here; the
        // three id-mapped views keep theirs.
        this.btnPlaceInfoRefresh.setTag(null);
        this.gpsCurrent.setTag(null);
        this.gpsStatus.setTag(null);
        this.mapView.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topSnackBar.setTag(null);
        this.tvPlaceInfoRefresh.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback4 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 3);
        // The number given to each listener is the sourceId later passed to
        // _internalCallbackOnClick: 1 goes to gpsStatus, 2 to btnPlaceInfoRefresh and 3 to
        // gpsCurrent, so the field suffixes do not match the ids.
        mCallback2 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones start value with just the full-rebind bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR drops any bits already pending, which loses nothing
            // because 0x100 alone satisfies every mask in executeBindings.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set after the last executeBindings
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 and 26 are the same ids that setNaverMap and setViewModel pass to
        // notifyPropertyChanged; any other id returns false and changes nothing, telling the
        // caller this layout has no such variable.
        if (17 == variableId) {
            setNaverMap((com.naver.maps.map.NaverMap) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNaverMap(@Nullable com.naver.maps.map.NaverMap NaverMap) {
        this.mNaverMap = NaverMap;
        synchronized(this) {
            // 0x40 appears only in mask 0x1d1, so a new map reruns just the marker adapter, e.g.
            // 0x40 & 0x1d1 = 0x40 while 0x40 & 0x182 = 0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every value mask (0x1d1, 0x182, 0x184, 0x188, 0x1a0) but not of the
            // listener-only 0x100 check, so a new view model re-reads and re-registers all six
            // LiveData without reattaching click listeners, which read mViewModel at click time
            // anyway.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // so each case must stay in step with the slot used there.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsDayRewardDone((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSatelliteCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelAroundWalkInteractionMode((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkInteractionMode>) object, fieldId);
            case 3 :
                return onChangeViewModelPlaceInfoRefreshButtonVisibleState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelUiAroundWalkPlaceInfoCollection((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfoCollection>) object, fieldId);
            case 5 :
                return onChangeViewModelAlertMessageState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsDayRewardDone(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsDayRewardDone, int fieldId) {
        // Only fieldId 0 sets the bit; returning true makes the caller request a rebind, while
        // false drops the event without one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSatelliteCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSatelliteCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAroundWalkInteractionMode(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkInteractionMode> ViewModelAroundWalkInteractionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceInfoRefreshButtonVisibleState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPlaceInfoRefreshButtonVisibleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUiAroundWalkPlaceInfoCollection(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfoCollection> ViewModelUiAroundWalkPlaceInfoCollection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlertMessageState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState> ViewModelAlertMessageState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs all pending view updates in one pass, reading each needed LiveData value once and
     * pushing it through the binding adapters.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.naver.maps.map.NaverMap naverMap = mNaverMap;
        java.lang.Boolean isDayRewardDoneGetValue = null;
        int satelliteCountGetValueInt = 0;
        kotlin.jvm.functions.Function1<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState, kotlin.Unit> viewModelAroundWalkMarkerClickListener = null;
        com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkInteractionMode viewModelAroundWalkInteractionModeGetValue = null;
        java.lang.Boolean viewModelPlaceInfoRefreshButtonVisibleStateGetValue = null;
        com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState viewModelAlertMessageStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsDayRewardDone = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSatelliteCount = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkInteractionMode> viewModelAroundWalkInteractionMode = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPlaceInfoRefreshButtonVisibleState = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfoCollection> viewModelUiAroundWalkPlaceInfoCollection = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState> viewModelAlertMessageState = null;
        com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel viewModel = mViewModel;
        com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfoCollection viewModelUiAroundWalkPlaceInfoCollectionGetValue = null;

        // 0x1d1 joins the full-rebind, view model, map, place-info and day-reward bits because the
        // marker adapter needs all of those values at once; a change to any one of them re-reads
        // them all.
        if ((dirtyFlags & 0x1d1L) != 0) {



                // With a null view model every value stays null, and registering null detaches the
                // slot, so the adapters receive nulls.
                if (viewModel != null) {
                    // read viewModel.isDayRewardDone
                    viewModelIsDayRewardDone = viewModel.isDayRewardDone();
                    // read viewModel.getAroundWalkMarkerClickListener()
                    viewModelAroundWalkMarkerClickListener = viewModel.getAroundWalkMarkerClickListener();
                    // read viewModel.getUiAroundWalkPlaceInfoCollection()
                    viewModelUiAroundWalkPlaceInfoCollection = viewModel.getUiAroundWalkPlaceInfoCollection();
                }
                // Registering slots 0 and 4 ties later changes of these LiveData to onFieldChange
                // cases 0 and 4, replacing whatever LiveData each slot held before.
                updateLiveDataRegistration(0, viewModelIsDayRewardDone);
                updateLiveDataRegistration(4, viewModelUiAroundWalkPlaceInfoCollection);


                if (viewModelIsDayRewardDone != null) {
                    // read viewModel.isDayRewardDone.getValue()
                    isDayRewardDoneGetValue = viewModelIsDayRewardDone.getValue();
                }
                if (viewModelUiAroundWalkPlaceInfoCollection != null) {
                    // read viewModel.getUiAroundWalkPlaceInfoCollection().getValue()
                    viewModelUiAroundWalkPlaceInfoCollectionGetValue = viewModelUiAroundWalkPlaceInfoCollection.getValue();
                }
        }
        // A satellite count change sets 0x2, and 0x2 & 0x182 = 0x2, so this block and the matching
        // setSatelliteCount call below run while the other value blocks are skipped.
        if ((dirtyFlags & 0x182L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSatelliteCount()
                    viewModelSatelliteCount = viewModel.getSatelliteCount();
                }
                updateLiveDataRegistration(1, viewModelSatelliteCount);


                // safeUnbox turns a null Integer into 0, so a LiveData with no value yet shows a
                // count of 0, the same as having no view model.
                if (viewModelSatelliteCount != null) {
                    // read viewModel.getSatelliteCount().getValue()
                    satelliteCountGetValueInt = safeUnbox(viewModelSatelliteCount.getValue());
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAroundWalkInteractionMode()
                    viewModelAroundWalkInteractionMode = viewModel.getAroundWalkInteractionMode();
                }
                updateLiveDataRegistration(2, viewModelAroundWalkInteractionMode);


                if (viewModelAroundWalkInteractionMode != null) {
                    // read viewModel.getAroundWalkInteractionMode().getValue()
                    viewModelAroundWalkInteractionModeGetValue = viewModelAroundWalkInteractionMode.getValue();
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getPlaceInfoRefreshButtonVisibleState()
                    viewModelPlaceInfoRefreshButtonVisibleState = viewModel.getPlaceInfoRefreshButtonVisibleState();
                }
                updateLiveDataRegistration(3, viewModelPlaceInfoRefreshButtonVisibleState);


                if (viewModelPlaceInfoRefreshButtonVisibleState != null) {
                    // read viewModel.getPlaceInfoRefreshButtonVisibleState().getValue()
                    viewModelPlaceInfoRefreshButtonVisibleStateGetValue = viewModelPlaceInfoRefreshButtonVisibleState.getValue();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAlertMessageState()
                    viewModelAlertMessageState = viewModel.getAlertMessageState();
                }
                updateLiveDataRegistration(5, viewModelAlertMessageState);


                if (viewModelAlertMessageState != null) {
                    // read viewModel.getAlertMessageState().getValue()
                    viewModelAlertMessageStateGetValue = viewModelAlertMessageState.getValue();
                }
        }
        // Click listeners are attached only on a full rebind; they stay in place afterwards
        // because each click looks up the view model when it happens.
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnPlaceInfoRefresh.setOnClickListener(mCallback3);
            this.gpsCurrent.setOnClickListener(mCallback4);
            this.gpsStatus.setOnClickListener(mCallback2);
        }
        // Each view update uses the same mask as the block that read its value, so a value is
        // pushed only in a pass that also read it.
        if ((dirtyFlags & 0x188L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setVisibleState(this.btnPlaceInfoRefresh, viewModelPlaceInfoRefreshButtonVisibleStateGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setSatelliteCount(this.gpsStatus, satelliteCountGetValueInt);
        }
        // The marker click listener is a plain value, not LiveData, so it is refreshed only when
        // some bit in this mask fires.
        if ((dirtyFlags & 0x1d1L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.aroundwalk.AroundWalkMapBindingAdapterKt.setAroundWalkMarker(this.mapView, viewModelUiAroundWalkPlaceInfoCollectionGetValue, isDayRewardDoneGetValue, naverMap, viewModelAroundWalkMarkerClickListener);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.TownWalkCommonBindingAdapterKt.setShowCondition(this.topSnackBar, viewModelAlertMessageStateGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.aroundwalk.AroundWalkBindingAdatperKt.setTextByAroundWalkInteractionMode(this.tvPlaceInfoRefresh, viewModelAroundWalkInteractionModeGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 comes from gpsStatus, case 2 from btnPlaceInfoRefresh and case 3 from gpsCurrent;
        // with no view model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.gpsInfoButtonClickEvent();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.refreshPlaceInfoEvent();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.moveToCurrentLocation();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isDayRewardDone
        flag 1 (0x2L): viewModel.satelliteCount
        flag 2 (0x4L): viewModel.aroundWalkInteractionMode
        flag 3 (0x8L): viewModel.placeInfoRefreshButtonVisibleState
        flag 4 (0x10L): viewModel.uiAroundWalkPlaceInfoCollection
        flag 5 (0x20L): viewModel.alertMessageState
        flag 6 (0x40L): naverMap
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
