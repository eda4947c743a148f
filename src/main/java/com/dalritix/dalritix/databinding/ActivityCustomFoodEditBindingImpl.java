/*
 * Implements the custom-food edit binding by mapping 27 view slots and wiring the model's
 * carbohydrate text and save action to the screen. The carbohydrate field is two-way:
 * executeBindings writes vm.getCarbohydrate() into it, and a text watcher pushes user edits back
 * through setCarbohydrate. Changes to the model reference or the app bar set bits in mDirtyFlags
 * under a lock on this. executeBindings takes a snapshot of those bits, clears them and updates
 * only the views whose bits are set. A reusable OnClickListenerImpl forwards save taps to the
 * model and is removed when the model is null.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityCustomFoodEditBindingImpl extends ActivityCustomFoodEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 27 slots: index 0 is the root, 1 and 2 are the carbohydrate field and save button, 3 is
        // the included app bar, and 4 to 26 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {3},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Slots 1 and 2 are absent here; those views carry binding expressions and are found
        // through their tags instead of their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvFoodName, 4);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.etFoodName, 5);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvBrandName, 6);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.etBrandName, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivBrandNameSearchIcon, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvQuantity, 9);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.etQuantity, 10);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.toggleUnit, 11);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCalorie, 12);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clCalorie, 13);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.etCalorie, 14);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCalorieUnit, 15);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCarbohydrate, 16);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clCarbohydrate, 17);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvCarbohydrateUnit, 18);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvProtein, 19);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clProtein, 20);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.etProtein, 21);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvProteinUnit, 22);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvFat, 23);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.clFat, 24);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.etFat, 25);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvFatUnit, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created lazily on the first bind with a non-null model, then reused and pointed at each new
     * model.
     */
    @Nullable
    private OnClickListenerImpl mVmSaveCustomFoodAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCarbohydrateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.carbohydrate
            //         is vm.setCarbohydrate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCarbohydrate);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setCarbohydrate(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityCustomFoodEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityCustomFoodEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the app bar, field 0, is observed.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (com.dalritix.dalritix.v2.view.healthCare.component.DietUnitToggleView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        setContainedBinding(this.appBar);
        // Clears the tags that were used to find these expression-bound views during mapping.
        this.etCarbohydrate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x4, so the first pass also installs the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only id 27, which setVm also passes to notifyPropertyChanged, is accepted; any other id
        // returns false and changes nothing.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the model as changed; the views are updated only when executeBindings
            // runs after requestRebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only field id 0 sets bit 0x1. That bit is outside the 0x6 mask, so it triggers no model
        // rebind here and only leads to executeBindingsOn(appBar).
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
            // Taking the snapshot and clearing it inside the lock means a change made during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm
        com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel vm = mVm;
        // vm.carbohydrate
        java.lang.String vmCarbohydrate = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.saveCustomFood(null)
        android.view.View.OnClickListener vmSaveCustomFoodAndroidViewViewOnClickListener = null;

        // 0x6 is the model bit 0x2 plus the full-invalidate bit 0x4. After setVm alone, dirtyFlags
        // is 0x2, and 0x2 & 0x6 = 0x2, so the text and listener are rebound. The watcher check 0x2
        // & 0x4 = 0 is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // read vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.saveCustomFood(null)
                    vmSaveCustomFoodAndroidViewViewOnClickListener = (((mVmSaveCustomFoodAndroidViewViewOnClickListener == null) ? (mVmSaveCustomFoodAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmSaveCustomFoodAndroidViewViewOnClickListener).setValue(vm));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (vmJavaLangObjectNull) {
                        // read vm.carbohydrate
                        vmCarbohydrate = vm.getCarbohydrate();
                }


                // read (vm != null) ? vm.saveCustomFood(null) : null
                vmSaveCustomFoodAndroidViewViewOnClickListener = vmJavaLangObjectNull ? vmSaveCustomFoodAndroidViewViewOnClickListener : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The adapter's setText leaves the field unchanged when the text is already equal,
            // which stops the watcher's write-back from looping into another update.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCarbohydrate, vmCarbohydrate);
            this.tvSave.setOnClickListener(vmSaveCustomFoodAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on a full invalidate, so it is installed once and not
            // stacked on every model change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCarbohydrate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCarbohydrateandroidTextAttrChanged);
        }
        // Runs after this binding's own views so that pending app bar work is done in the same
        // pass.
        executeBindingsOn(appBar);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.healthCare.food.custom.DirectFoodRegistrationModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the click listener in the same
            // expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The tapped view is passed through to saveCustomFood unchanged.
            value.saveCustomFood(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
