/*
 * Connects the fairy main view model to the cash text views. The cash info LiveData's accumulated
 * amount goes to the total cash view, and its to-be-accumulated amount goes to the expected cash
 * view, both through setDecimalFormat. Four dirty bits are kept: app bar (0x1), cash LiveData
 * (0x2), view model (0x4) and full refresh (0x8). setViewModel and LiveData emissions set these
 * bits and request a rebind. executeBindings then re-registers the LiveData observer and rewrites
 * both texts whenever any bit in 0xe is set. Rebinds driven by the LiveData need a lifecycle owner
 * set through setLifecycleOwner.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFairyMainBindingImpl extends ActivityFairyMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout uses 18 slots. The app bar include sits under root slot 0, and its binding is
        // stored in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {3},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Slots 4 to 17 are views found by id. Slots 1 and 2, the expected and total cash text
        // views, are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clTotalCash, 4);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.groupExpectedCash, 5);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvExpectedCashTitle, 6);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivCashIcon1, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivRightArrow1, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvTotalCashTitle, 9);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivRightArrow2, 10);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.viewTotalCashTouchArea, 11);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivCashbackOff, 12);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivCashbackOn, 13);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tlCategory, 14);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivTabGradient, 15);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivFairyMore, 16);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.vpCashbackProduct, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFairyMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityFairyMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 means slot 0 observes the app bar and slot 1 observes the cash
        // LiveData, which matches the cases in onFieldChange. The casts follow the parent's
        // parameter order, so slot 1 becomes tvExpectedCash and slot 2 becomes tvTotalCash.
        super(bindingComponent, root, 2
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            );
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to find these two text views.
        this.tvExpectedCash.setTag(null);
        this.tvTotalCash.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because the first pass reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xe mask, so a full invalidation reads the view model again
                // and rewrites both cash texts.
                mDirtyFlags = 0x8L;
        }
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
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value starts as true and is set to false only for ids other than 26, so callers can
        // tell whether the variable was accepted.
        boolean variableSet = true;
        // 26: id of the viewModel variable
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel ViewModel) {
        // The reference is stored before 0x4 is marked, so the scheduled pass reads the new model.
        // notifyPropertyChanged(26) tells observers of the bindable viewModel property.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the app bar, and slot 1 is whichever LiveData executeBindings last
                // registered.
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUserCashInfo((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // 0: change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserCashInfo(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash> ViewModelUserCashInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A new LiveData value sets 0x2, which lies inside 0xe, so the next pass
                    // rereads both amounts.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 reach the views whenever the view model, its LiveData or the
        // LiveData's current value is null.
        int viewModelUserCashInfoToBeAccumulated = 0;
        int viewModelUserCashInfoAccumulated = 0;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash> viewModelUserCashInfo = null;
        com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel viewModel = mViewModel;
        com.dalritix.dalritix.v2.data.model.fairy.cash.FairyCash viewModelUserCashInfoGetValue = null;

        // The mask 0xe is 0x2 | 0x4 | 0x8. A change to the app bar alone (0x1) skips this block,
        // because 0x1 & 0xe is 0.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.userCashInfo
                    viewModelUserCashInfo = viewModel.getUserCashInfo();
                }
                // Moves the slot 1 observer to the current LiveData, or drops it when that is
                // null. This keeps later emissions from a replaced view model's LiveData from
                // reaching this binding.
                updateLiveDataRegistration(1, viewModelUserCashInfo);


                if (viewModelUserCashInfo != null) {
                    // read viewModel.userCashInfo.getValue()
                    viewModelUserCashInfoGetValue = viewModelUserCashInfo.getValue();
                }


                if (viewModelUserCashInfoGetValue != null) {
                    // read viewModel.userCashInfo.getValue().toBeAccumulated
                    viewModelUserCashInfoToBeAccumulated = viewModelUserCashInfoGetValue.getToBeAccumulated();
                    // read viewModel.userCashInfo.getValue().accumulated
                    viewModelUserCashInfoAccumulated = viewModelUserCashInfoGetValue.getAccumulated();
                }
        }
        // Example: setViewModel sets 0x4, and 0x4 & 0xe is 4, so both texts are written. If the
        // model has no cash value yet, both receive 0.
        if ((dirtyFlags & 0xeL) != 0) {

            // The expected cash view shows toBeAccumulated, and the total cash view shows
            // accumulated.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalFormat(this.tvExpectedCash, viewModelUserCashInfoToBeAccumulated);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalFormat(this.tvTotalCash, viewModelUserCashInfoAccumulated);
        }
        // Flushes the app bar's own pending bindings after the cash texts are written.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): viewModel.userCashInfo
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
