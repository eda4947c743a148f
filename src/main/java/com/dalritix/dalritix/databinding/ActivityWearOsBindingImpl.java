/*
 * Connects the wear-OS screen layout to a WearableViewModel. Inflated views are mapped into a
 * 15-slot array, pending work is tracked as bits in mDirtyFlags, and executeBindings applies it.
 * Setting the view model, or a new value in its isWearableConnect LiveData, sets a bit and
 * requests a rebind; executeBindings then reads and clears the mask under the object lock, updates
 * the switch and attaches click listeners. The app-bar and notice includes are invalidated, given
 * the lifecycle owner and executed along with this binding. Clicks on two views go through
 * _internalCallbackOnClick to view-model methods.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWearOsBindingImpl extends ActivityWearOsBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots cover every index used below, 0 through 14. Slot 0 hosts the app-bar
        // include at index 5, and slot 1 hosts the notice include at index 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {5},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_wear_os_notice"},
            new int[] {6},
            new int[] {com.dalritix.dalritix.R.layout.layout_wear_os_notice});
        // Views that have IDs but no expressions are pinned to slots 7 to 14 of the array that the
        // private constructor unpacks.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.topSnackBar, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvContent1, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvContent2, 9);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivWearOsMain, 10);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clWearOsConnect, 11);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivWearOsLogo, 12);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvWearUpdate, 13);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivWearUpdateArrow, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Notice include found in slot 6. It is held here so that invalidation, lifecycle and
     * execution can be forwarded to it.
     */
    @NonNull
    private final com.dalritix.dalritix.databinding.LayoutWearOsNoticeBinding mboundView11;
    @Nullable
    private final android.view.View mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Carries source id 2, so a click on clWearUpdateButton reaches openWearAppStore; mCallback7
     * carries id 1 for the slot-3 view.
     */
    private final android.view.View.OnClickListener mCallback8;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills the 15-slot array from the include and ID tables; the
     * private constructor then reads views from it by index.
     */
    public ActivityWearOsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityWearOsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields. Slot 0 is the app bar binding and slot 1
        // the isWearableConnect LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (com.dalritix.dalritix.v2.util.view.TopSnackBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        setContainedBinding(this.appBar);
        // Views located by index during mapping have their tag reset to null afterwards.
        this.clCashwearOs.setTag(null);
        this.clWearUpdateButton.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.dalritix.dalritix.databinding.LayoutWearOsNoticeBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.swWearable.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 2);
        // A full invalidate makes the first executeBindings attach the listeners and set the
        // switch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside the 0xe mask and also gates the listener branch, so it
                // drives every branch. Assigning it, rather than OR-ing it in, loses nothing.
                mDirtyFlags = 0x8L;
        }
        appBar.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero local flag, or pending work in either include, means a rebind is still
            // due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26: viewModel variable id
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel) variable);
        }
        else {
            // Any other id returns false and leaves state untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside mask 0xe, so the next pass re-reads the LiveData and
            // re-registers the observer for the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so their LiveData observers follow one lifecycle.
        appBar.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId names which observed object fired; returning true tells the base class that
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsWearableConnect((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Field id 0 stands for the whole object; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWearableConnect(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsWearableConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 re-runs the switch update in executeBindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsWearableConnectGetValue = null;
        com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsWearableConnect = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsWearableConnectGetValue = false;

        // Mask 0xe is 0x2 (LiveData), 0x4 (view model) and 0x8 (full invalidate). For example,
        // after setViewModel the flags are 0x4, 0x4 & 0xe is nonzero, and this block runs.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isWearableConnect
                    viewModelIsWearableConnect = viewModel.isWearableConnect();
                }
                // Registering in slot 1 routes later emissions to onFieldChange. Passing null when
                // there is no view model or LiveData drops the earlier observation.
                updateLiveDataRegistration(1, viewModelIsWearableConnect);


                // A null view model, null LiveData or null value leaves the Boolean null, and
                // safeUnbox turns that into false, so the switch shows unchecked.
                if (viewModelIsWearableConnect != null) {
                    // read viewModel.isWearableConnect.getValue()
                    viewModelIsWearableConnectGetValue = viewModelIsWearableConnect.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isWearableConnect.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsWearableConnectGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsWearableConnectGetValue);
        }
        // Listeners are attached only on a full invalidate. They read mViewModel at click time, so
        // swapping the view model needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clWearUpdateButton.setOnClickListener(mCallback8);
            this.mboundView3.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swWearable, androidxDatabindingViewDataBindingSafeUnboxViewModelIsWearableConnectGetValue);
        }
        // The includes run after this layout's own updates, and each one uses its own dirty state.
        executeBindingsOn(appBar);
        executeBindingsOn(mboundView11);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Comes from mCallback7 on the slot-3 view. mViewModel is copied to a local first, so
            // the reference that is null-checked is the one that gets called; a null view model
            // makes the click do nothing.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onWearableConnectClick();
                }
                break;
            }
            // Comes from mCallback8 on clWearUpdateButton; a null view model makes the click do
            // nothing here too.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openWearAppStore();
                }
                break;
            }
        }
    }
}
