/*
 * Wires the running-main fragment layout to a RunMainViewModel by finding its views once and
 * giving three of them click listeners that forward to the view model. Construction maps the view
 * tree into a 27-slot array, passes most slots to the superclass, keeps the root and two image
 * views here, and then calls invalidateAll. setVm and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes those bits under the object lock and attaches the
 * listeners again. The three nested listener classes each hold the view model and are cached in
 * fields, so every rebind reuses them.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class FragmentRunningMainBindingImpl extends FragmentRunningMainBinding {

    /**
     * Null because no included sub-layouts are mapped, so mapBindings receives no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed here, but
     * the constructor still reads them from the array and clears their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nsvContent, 4);
        sViewsWithIds.put(R.id.lavTopRunning, 5);
        sViewsWithIds.put(R.id.tvRunningTitle, 6);
        sViewsWithIds.put(R.id.tvRunningArrow, 7);
        sViewsWithIds.put(R.id.flBanner, 8);
        sViewsWithIds.put(R.id.clFreeRunning, 9);
        sViewsWithIds.put(R.id.clFreeRunningTitle, 10);
        sViewsWithIds.put(R.id.tvFreeRunningTitle, 11);
        sViewsWithIds.put(R.id.tvFreeRunningDesc, 12);
        sViewsWithIds.put(R.id.tvFreeRunningSubTitle, 13);
        sViewsWithIds.put(R.id.tvFreeRunningSubDesc, 14);
        sViewsWithIds.put(R.id.clRunningPlan, 15);
        sViewsWithIds.put(R.id.clRunningPlanTitle, 16);
        sViewsWithIds.put(R.id.tvRunningPlanTitle, 17);
        sViewsWithIds.put(R.id.tvRunningPlanDesc, 18);
        sViewsWithIds.put(R.id.nshRunningPlan, 19);
        sViewsWithIds.put(R.id.vpRunningPlan, 20);
        sViewsWithIds.put(R.id.pivRunningPlan, 21);
        sViewsWithIds.put(R.id.clRecentRunningPlan, 22);
        sViewsWithIds.put(R.id.tvRecentRunningPlanTitle, 23);
        sViewsWithIds.put(R.id.nshRecentRunningPlan, 24);
        sViewsWithIds.put(R.id.vpRecentRunningPlan, 25);
        sViewsWithIds.put(R.id.pivRecentRunningPlan, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The image views in slots 2 and 3 receive the free-running and plan-more listeners in
     * executeBindings. They are stored here because the superclass constructor is not given these
     * slots.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private OnClickListenerImpl mVmClickFreeRunningAndroidViewViewOnClickListener;
    /**
     * Together with the field above, these cache one listener per view-model method. Each is
     * created on the first rebind with a non-null vm, and later rebinds reuse it with setValue
     * swapping in the current vm.
     */
    private OnClickListenerImpl1 mVmClickPlanRunningMoreAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmClickCurrentRunningAndroidViewViewOnClickListener;

    /**
     * Builds the 27-slot array (indexes 0 to 26) from root using the id table, then delegates to
     * the private constructor.
     */
    public FragmentRunningMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast is positional, so the slot order here must match the superclass constructor's
     * parameter order exactly. Slot 1 goes up as clRunningButton, which gets a listener later.
     */
    private FragmentRunningMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.dalritix.dalritix.util.view.NestedScrollableHost) bindings[24]
            , (com.dalritix.dalritix.util.view.NestedScrollableHost) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.dalritix.dalritix.v2.view.healthCare.component.PageIndicatorView) bindings[26]
            , (com.dalritix.dalritix.v2.view.healthCare.component.PageIndicatorView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[25]
            , (androidx.viewpager2.widget.ViewPager2) bindings[20]
            );
        // setTag(null) clears the tags on the views bound here, and setRootTag then marks the root
        // for this binding.
        this.clRunningButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first bind after every view field is assigned. It also replaces the all-ones
        // initial value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites instead of ORing, so a pending vm bit (0x1) is dropped. The 0x2 bit alone
        // still passes the 0x3 test in executeBindings, so the listeners are rebuilt from the
        // current mVm anyway.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between a setVm or invalidateAll and the next executeBindings, which zeroes
        // the flags.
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
        // 27 is the vm variable id, the same id setVm reports to notifyPropertyChanged. Any other
        // id returns false and leaves the state unchanged.
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel Vm) {
        // The reference is stored before the dirty bit is set under the lock, so a rebind
        // triggered by that bit reads the new view model. Passing null is accepted and later
        // clears all three listeners.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: this binding observes no fields of the view model, and only setVm and
        // invalidateAll mark it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step. A setVm that arrives during the rebind
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel vm = mVm;
        OnClickListenerImpl androidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmClickPlanRunningMoreAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmClickCurrentRunningAndroidViewViewOnClickListener = null;

        // 0x3 covers both the vm bit and the invalidate bit. Right after construction the flags
        // are 0x2, and 0x2 & 0x3 = 2, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm all three locals stay null, so the block below removes the click
                // listeners instead of leaving stale ones attached.
                if (vm != null) {
                    // read vm::clickFreeRunning(android.view.View)
                    androidViewViewOnClickListener = (((mVmClickFreeRunningAndroidViewViewOnClickListener == null) ? (mVmClickFreeRunningAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmClickFreeRunningAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickPlanRunningMore(android.view.View)
                    vmClickPlanRunningMoreAndroidViewViewOnClickListener = (((mVmClickPlanRunningMoreAndroidViewViewOnClickListener == null) ? (mVmClickPlanRunningMoreAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmClickPlanRunningMoreAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::clickCurrentRunning(android.view.View)
                    vmClickCurrentRunningAndroidViewViewOnClickListener = (((mVmClickCurrentRunningAndroidViewViewOnClickListener == null) ? (mVmClickCurrentRunningAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmClickCurrentRunningAndroidViewViewOnClickListener).setValue(vm));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // clRunningButton calls clickCurrentRunning, slot 2 calls clickFreeRunning and slot 3
            // calls clickPlanRunningMore. The local names follow the view-model methods, not the
            // views.
            this.clRunningButton.setOnClickListener(vmClickCurrentRunningAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(androidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(vmClickPlanRunningMoreAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds a single vm reference. setValue returns null for a null vm, so the caller installs
         * no listener; otherwise onClick passes the clicked view through to clickFreeRunning
         * unchanged.
         */
        private com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickFreeRunning(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards the click to clickPlanRunningMore.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel value;
        public OnClickListenerImpl1 setValue(com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickPlanRunningMore(arg0);
        }
    }
    /**
     * Same pattern again, forwarding to clickCurrentRunning, which is the listener placed on
     * clRunningButton.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel value;
        public OnClickListenerImpl2 setValue(com.dalritix.dalritix.v2.view.healthCare.main.running.main.RunMainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.clickCurrentRunning(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
