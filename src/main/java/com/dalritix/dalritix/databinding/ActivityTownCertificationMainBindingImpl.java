/*
 * Binds the town certification main screen's views to its view model: the constructor locates each
 * view in a 31-slot array, and each rebind pushes four LiveData values into the views through
 * binding adapter functions. The long mDirtyFlags bitmask records which inputs changed. Setters
 * and the onChange handlers set bits in it under a lock. executeBindings then snapshots and clears
 * those bits, re-reads only the affected LiveData and updates only the views whose masks match.
 * Clicks on the two area buttons come back through _internalCallbackOnClick, which hands the
 * current info's area type to the view model's map navigation event.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTownCertificationMainBindingImpl extends ActivityTownCertificationMainBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 31 binding slots; the root (slot 0) includes layout_common_appbar, whose
        // binding is stored in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {9},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Views that only need a reference are found by id and land in slots 10 to 30; slots 1 to
        // 8 are located by their layout tags instead, which the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.sv_main, 10);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.cl_main, 11);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_town_certification_title, 12);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_town_certification_reward_info_icon, 13);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_town_certification_subtitle, 14);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_residential_area, 15);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_residential_area_title, 16);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_residential_area_certification_done, 17);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_residential_area_arrow, 18);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_active_area, 19);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_active_area_title, 20);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_active_area_certification_done, 21);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_active_area_arrow, 22);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.iv_check_info, 23);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_title, 24);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_first_hyphen, 25);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_first_content, 26);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_second_hyphen, 27);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_second_content, 28);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_third_hyphen, 29);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tv_check_info_third_content, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener for btnActiveArea, built with source id 2; mCallback5 below serves
     * btnResidentialArea with id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated tree and fills an Object[31] whose indexes follow sIncludes
     * and sViewsWithIds, so the casts in the private constructor depend on that numbering.
     */
    public ActivityTownCertificationMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityTownCertificationMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching onFieldChange cases 0 to 4: slot 1 is
        // appBar, and slots 0, 2, 3 and 4 are registered in executeBindings.
        super(bindingComponent, root, 5
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[9]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );
        // Links the included app bar binding to this one as its container.
        setContainedBinding(this.appBar);
        // Clears the layout tags that mapBindings used to find these views.
        this.btnActiveArea.setTag(null);
        this.btnResidentialArea.setTag(null);
        this.gpActiveAreaCertificationDoneBadge.setTag(null);
        this.gpResidentialAreaCertificationDoneBadge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvActiveAreaCertificationDone.setTag(null);
        this.tvActiveAreaInfo.setTag(null);
        this.tvResidentialAreaCertificationDone.setTag(null);
        this.tvResidentialAreaInfo.setTag(null);
        // Stores this binding on the root view, so a later bind on that root can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x40, so the first executeBindings attaches the click listeners and reads
        // every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 64L is 0x40, flag 6. Every mask tested in executeBindings (0x7d, 0x65, 0x78,
                // 0x68, 0x64, 0x70, 0x61 and 0x40) contains it, so assigning rather than OR-ing
                // loses nothing: a full invalidate rebinds every view.
                mDirtyFlags = 64L;
        }
        // The app bar keeps its own dirty state, so it has to be invalidated separately.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar also counts as pending for this binding.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the variable id of viewModel, the same id notified in setViewModel. Any other id
        // is reported as not handled by returning false.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every value-reading mask, so a new view model makes the next pass
            // re-fetch all four LiveData and move the observers over to them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so its LiveData observation follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot registered for each observed object (0, 2, 3 and 4 in
        // executeBindings, 1 for appBar). A true result tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResidentialAreaCertificationState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 2 :
                return onChangeViewModelResidentialAreaCertificationInfo((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo>) object, fieldId);
            case 3 :
                return onChangeViewModelActiveAreaCertificationInfo((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo>) object, fieldId);
            case 4 :
                return onChangeViewModelActiveAreaCertificationState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResidentialAreaCertificationState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelResidentialAreaCertificationState, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field dirty. Other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in none of the masks in executeBindings, so an app bar change here leads only to
     * the executeBindingsOn(appBar) call at the end.
     */
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResidentialAreaCertificationInfo(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo> ViewModelResidentialAreaCertificationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveAreaCertificationInfo(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo> ViewModelActiveAreaCertificationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveAreaCertificationState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelActiveAreaCertificationState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the bits and clears them under the lock, so a change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelResidentialAreaCertificationStateGetValue = null;
        java.lang.Boolean viewModelActiveAreaCertificationStateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelResidentialAreaCertificationState = null;
        com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo viewModelResidentialAreaCertificationInfoGetValue = null;
        com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo viewModelActiveAreaCertificationInfoGetValue = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo> viewModelResidentialAreaCertificationInfo = null;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo> viewModelActiveAreaCertificationInfo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelActiveAreaCertificationState = null;
        // mViewModel is read once, so the whole pass works with one instance even if setViewModel
        // runs meanwhile.
        com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainViewModel viewModel = mViewModel;

        // 0x7d covers bits 0x1, 0x4, 0x8, 0x10, 0x20 and 0x40, every input except the app bar's
        // 0x2. Without one of these, no LiveData is read.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x65 is 0x40|0x20|0x4|0x1. Both residential LiveData are read together: if only the
            // state changes (0x1), the info is still re-read, because the address update at mask
            // 0x65 needs both.
            if ((dirtyFlags & 0x65L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.residentialAreaCertificationState
                        viewModelResidentialAreaCertificationState = viewModel.getResidentialAreaCertificationState();
                        // read viewModel.residentialAreaCertificationInfo
                        viewModelResidentialAreaCertificationInfo = viewModel.getResidentialAreaCertificationInfo();
                    }
                    // Moves the observer in slots 0 and 2 to the current LiveData. When there is
                    // no view model the argument is null, which drops the old observer.
                    updateLiveDataRegistration(0, viewModelResidentialAreaCertificationState);
                    updateLiveDataRegistration(2, viewModelResidentialAreaCertificationInfo);


                    // If the view model or a LiveData is null, the value stays null, and the
                    // binding adapters below receive null.
                    if (viewModelResidentialAreaCertificationState != null) {
                        // read viewModel.residentialAreaCertificationState.getValue()
                        viewModelResidentialAreaCertificationStateGetValue = viewModelResidentialAreaCertificationState.getValue();
                    }
                    if (viewModelResidentialAreaCertificationInfo != null) {
                        // read viewModel.residentialAreaCertificationInfo.getValue()
                        viewModelResidentialAreaCertificationInfoGetValue = viewModelResidentialAreaCertificationInfo.getValue();
                    }
            }
            // 0x78 is 0x40|0x20|0x10|0x8, the active area counterpart of the residential block
            // above.
            if ((dirtyFlags & 0x78L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.activeAreaCertificationInfo
                        viewModelActiveAreaCertificationInfo = viewModel.getActiveAreaCertificationInfo();
                        // read viewModel.activeAreaCertificationState
                        viewModelActiveAreaCertificationState = viewModel.getActiveAreaCertificationState();
                    }
                    // Slots 3 and 4 correspond to cases 3 and 4 in onFieldChange.
                    updateLiveDataRegistration(3, viewModelActiveAreaCertificationInfo);
                    updateLiveDataRegistration(4, viewModelActiveAreaCertificationState);


                    if (viewModelActiveAreaCertificationInfo != null) {
                        // read viewModel.activeAreaCertificationInfo.getValue()
                        viewModelActiveAreaCertificationInfoGetValue = viewModelActiveAreaCertificationInfo.getValue();
                    }
                    if (viewModelActiveAreaCertificationState != null) {
                        // read viewModel.activeAreaCertificationState.getValue()
                        viewModelActiveAreaCertificationStateGetValue = viewModelActiveAreaCertificationState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.btnActiveArea.setOnClickListener(mCallback6);
            // Only invalidateAll sets 0x40, so the listeners are attached once per full
            // invalidate, not on every data change.
            this.btnResidentialArea.setOnClickListener(mCallback5);
        }
        // 0x68 is 0x40|0x20|0x8: the clickable state and the certification date follow the active
        // area info alone.
        if ((dirtyFlags & 0x68L) != 0) {

                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setClickableByDataState(this.btnActiveArea, viewModelActiveAreaCertificationInfoGetValue);
                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCertificationDate(this.tvActiveAreaCertificationDone, viewModelActiveAreaCertificationInfoGetValue);
        }
        // 0x64 is 0x40|0x20|0x4: the residential info counterpart of the block above.
        if ((dirtyFlags & 0x64L) != 0) {

                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setClickableByDataState(this.btnResidentialArea, viewModelResidentialAreaCertificationInfoGetValue);
                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCertificationDate(this.tvResidentialAreaCertificationDone, viewModelResidentialAreaCertificationInfoGetValue);
        }
        // 0x70 is 0x40|0x20|0x10: the active done badge follows only the active state.
        if ((dirtyFlags & 0x70L) != 0) {

                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCertificationDoneBadgeVisibility(this.gpActiveAreaCertificationDoneBadge, viewModelActiveAreaCertificationStateGetValue);
        }
        // 0x61 is 0x40|0x20|0x1: the residential done badge follows only the residential state.
        if ((dirtyFlags & 0x61L) != 0) {

                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCertificationDoneBadgeVisibility(this.gpResidentialAreaCertificationDoneBadge, viewModelResidentialAreaCertificationStateGetValue);
        }
        // The address text uses both info and state. For example, a state-only change (0x10)
        // passes 0x78 but fails 0x68, so the address is redrawn while the clickable state and date
        // are left alone.
        if ((dirtyFlags & 0x78L) != 0) {

                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCertificationDoneAddress(this.tvActiveAreaInfo, viewModelActiveAreaCertificationInfoGetValue, viewModelActiveAreaCertificationStateGetValue, com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType.ACTIVE);
        }
        // Same for the residential side: 0x65 matches a change to either residential input.
        if ((dirtyFlags & 0x65L) != 0) {

                com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification.TownCertificationBindingAdapterKt.setCertificationDoneAddress(this.tvResidentialAreaInfo, viewModelResidentialAreaCertificationInfoGetValue, viewModelResidentialAreaCertificationStateGetValue, com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType.RESIDENTIAL);
        }
        // The included app bar runs its pending bindings after this binding's own updates.
        executeBindingsOn(appBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the generated OnClickListener: 2 is btnActiveArea and 1 is
        // btnResidentialArea.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainViewModel viewModel = mViewModel;
                androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo> viewModelActiveAreaCertificationInfo = null;
                com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo viewModelActiveAreaCertificationInfoGetValue = null;
                com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType viewModelActiveAreaCertificationInfoGetValueAreaType = null;

                // viewModel.moveToTownCertificationMapActivityEvent(com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType)
                if (viewModel != null) {
                    // read viewModel::moveToTownCertificationMapActivityEvent
                    // read viewModel.activeAreaCertificationInfo.getValue()
                    viewModelActiveAreaCertificationInfo = viewModel.getActiveAreaCertificationInfo();

                    if (viewModelActiveAreaCertificationInfo != null) {
                        // read viewModel.activeAreaCertificationInfo.getValue()
                        viewModelActiveAreaCertificationInfoGetValue = viewModelActiveAreaCertificationInfo.getValue();


                        // A click before the info has loaded does nothing. The area type passed on
                        // is taken from the info's getAreaType, not from the fixed ACTIVE constant
                        // used for the address.
                        if (viewModelActiveAreaCertificationInfoGetValue != null) {
                            // read viewModel.activeAreaCertificationInfo.getValue().getAreaType()
                            viewModelActiveAreaCertificationInfoGetValueAreaType = viewModelActiveAreaCertificationInfoGetValue.getAreaType();


                            viewModel.moveToTownCertificationMapActivityEvent(viewModelActiveAreaCertificationInfoGetValueAreaType);
                        }
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainViewModel viewModel = mViewModel;
                androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo> viewModelResidentialAreaCertificationInfo = null;
                com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo viewModelResidentialAreaCertificationInfoGetValue = null;
                com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType viewModelResidentialAreaCertificationInfoGetValueAreaType = null;

                // viewModel.moveToTownCertificationMapActivityEvent(com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType)
                if (viewModel != null) {
                    // read viewModel::moveToTownCertificationMapActivityEvent
                    // read viewModel.residentialAreaCertificationInfo.getValue()
                    viewModelResidentialAreaCertificationInfo = viewModel.getResidentialAreaCertificationInfo();

                    if (viewModelResidentialAreaCertificationInfo != null) {
                        // read viewModel.residentialAreaCertificationInfo.getValue()
                        viewModelResidentialAreaCertificationInfoGetValue = viewModelResidentialAreaCertificationInfo.getValue();


                        // As in case 2: the click is ignored while the residential info is null,
                        // and otherwise the info's own area type is passed on.
                        if (viewModelResidentialAreaCertificationInfoGetValue != null) {
                            // read viewModel.residentialAreaCertificationInfo.getValue().getAreaType()
                            viewModelResidentialAreaCertificationInfoGetValueAreaType = viewModelResidentialAreaCertificationInfoGetValue.getAreaType();


                            viewModel.moveToTownCertificationMapActivityEvent(viewModelResidentialAreaCertificationInfoGetValueAreaType);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.residentialAreaCertificationState
        flag 1 (0x2L): appBar
        flag 2 (0x4L): viewModel.residentialAreaCertificationInfo
        flag 3 (0x8L): viewModel.activeAreaCertificationInfo
        flag 4 (0x10L): viewModel.activeAreaCertificationState
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
