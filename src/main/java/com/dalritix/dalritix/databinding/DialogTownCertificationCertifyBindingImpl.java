/*
 * Connects the town certification certify dialog to a TownCertificationMapViewModel. The address
 * text follows the model's currentAddress LiveData, and the two buttons forward clicks to the
 * model. Three dirty bits drive executeBindings: 0x1 when the observed address LiveData changes,
 * 0x2 when setViewModel replaces the model, and 0x4 for a full invalidation. Any of the three
 * re-reads and re-observes currentAddress and sets the text, while only 0x4 installs the click
 * listeners. Clicks reach _internalCallbackOnClick with source ID 1 or 2, which calls the matching
 * model method if a model is set.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class DialogTownCertificationCertifyBindingImpl extends DialogTownCertificationCertifyBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps six views to slots 4 through 9. Slots 1 to 3 (the address text and both buttons)
        // are not listed here but are still filled by mapBindings, as the constructor reads them.
        sViewsWithIds.put(R.id.view_background, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.cl_certify_area, 6);
        sViewsWithIds.put(R.id.tv_certify_area_title, 7);
        sViewsWithIds.put(R.id.view_divider, 8);
        sViewsWithIds.put(R.id.view_divider_vertical, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public DialogTownCertificationCertifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogTownCertificationCertifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the view model's currentAddress LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCertifyAreaAddress.setTag(null);
        this.tvNegativeBtn.setTag(null);
        this.tvPositiveBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        // mCallback12 carries source ID 1 and mCallback13 carries source ID 2;
        // _internalCallbackOnClick switches on these IDs to tell the negative and positive buttons
        // apart.
        mCallback13 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 26 is accepted and routed to setViewModel; any other ID returns false
        // and leaves the binding unchanged.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model as replaced so the next executeBindings re-reads currentAddress from
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentAddress((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentAddress(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentAddress, int fieldId) {
        // Only fieldId 0 marks the address dirty; other field IDs leave the flags alone and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a change that arrives
            // during binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentAddress = null;
        java.lang.String viewModelCurrentAddressGetValue = null;
        com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;

        // Example: after setViewModel alone the flags are 0x2. That passes this 0x7 test, so the
        // address is re-read, but it fails the 0x4 test below, so the listeners are not
        // reinstalled.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentAddress
                    viewModelCurrentAddress = viewModel.getCurrentAddress();
                }
                // Swaps the observed LiveData for field 0 to the current one, or stops observing
                // when the model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelCurrentAddress);


                if (viewModelCurrentAddress != null) {
                    // read viewModel.currentAddress.getValue()
                    viewModelCurrentAddressGetValue = viewModelCurrentAddress.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or a null LiveData value leaves viewModelCurrentAddressGetValue null,
            // and that null is passed to the text adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCertifyAreaAddress, viewModelCurrentAddressGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvNegativeBtn.setOnClickListener(mCallback12);
            // The positive button goes through the onSafeClickListener binding adapter instead of
            // a plain setOnClickListener.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.onSafeClickListener(this.tvPositiveBtn, mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel.certifyCancelEvent()
                viewModelCertifyCancelEvent();
                break;
            }
            case 2: {
                // viewModel.certifyEvent()
                viewModelCertifyEvent();
                break;
            }
        }
    }
    private void viewModelCertifyCancelEvent() {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;



        // The model is read once into a local, so a concurrent setViewModel cannot change it
        // between the null check and the call; with no model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.certifyCancelEvent();
        }
    }
    private void viewModelCertifyEvent() {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.certifyEvent();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
