/*
 * Binds the running-plan screen's views to a RunningPlanViewModel and a LinearLayoutManager using
 * bits in mDirtyFlags. Setters and observed-field callbacks set bits under the object lock and
 * request a rebind. executeBindings then takes and clears the bits and reads from the view model
 * only for the groups whose bits are set. It pushes the results into the views: the click
 * listener, the adapter, the visibility of two panels and the layout manager. It also re-registers
 * the view model's StateFlow and LiveData, so later emissions come back through onFieldChange, and
 * it forwards invalidation, lifecycle owner and execution to the included app bar binding.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalritix.dalritix.v2.extension.BindingConversions;
import com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanViewModel;
import com.dalritix.dalritix.v2.view.running.view.plan.list.PlanAdapter;

import kotlinx.coroutines.flow.StateFlow;

public class ActivityRunningPlanBindingImpl extends ActivityRunningPlanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten bound slots in all; the layout_common_appbar include sits under the root (slot 0)
        // and lands at index 5 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {5},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        // Views that have IDs but no binding expressions get indices 6 to 9, which the constructor
        // reads back from the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvLocationTerms, 6);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.ivGuidIcon, 7);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvUpdateGuide, 8);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.llFooter, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl onClickListener;

    public ActivityRunningPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 10-element array using the two static
        // tables, which the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRunningPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: app bar (0), isLocationTermsRequired (1)
        // and isNeedUpdate (2), the same indices onFieldChange switches on.
        super(bindingComponent, root, 3
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[5]
            , (com.dalritix.dalritix.v2.view.running.view.component.LinearProgressButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Registers the included app bar as observed field 0, so its changes reach onChangeAppBar.
        setContainedBinding(this.appBar);
        // Clears the tags mapBindings used to find the bound views, now that they are captured in
        // fields.
        this.btnProgress.setTag(null);
        this.clGuideMessage.setTag(null);
        this.clLocationTerms.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPlanSteps.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Starts with only bit 0x20 set; every mask tested in executeBindings contains 0x20, so
        // the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces any pending bits with 0x20 alone, which is
                // enough to force a full rebind.
                mDirtyFlags = 0x20L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any bit of its own is set, otherwise only if the included
            // app bar still has some.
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
        // IDs 27 and 16 are the vm and layoutManager variables; any other ID returns false,
        // telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (27 == variableId) {
            setVm((com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanViewModel) variable);
        }
        else if (16 == variableId) {
            setLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanViewModel Vm) {
        // Bit 0x8 is contained in masks 0x28, 0x2a and 0x2c, so a new view model refreshes the
        // listener, the adapter and both observed values on the next pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable androidx.recyclerview.widget.LinearLayoutManager LayoutManager) {
        // Bit 0x10 only falls inside mask 0x30, so a new layout manager leaves all view-model
        // reads skipped.
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included binding's observers follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the index under which the object was registered: 0 by
        // setContainedBinding, 1 by updateStateFlowRegistration, 2 by updateLiveDataRegistration.
        // Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeVmIsLocationTermsRequired((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmIsNeedUpdate((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only field ID 0, a change of the whole object, counts; other property IDs are ignored
        // and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLocationTermsRequired(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> VmIsLocationTermsRequired, int fieldId) {
        // A new StateFlow value arrives as field ID 0 and sets 0x2; on the next pass only the 0x2a
        // block runs, so the guide panel and adapter are left untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsNeedUpdate(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsNeedUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags inside one lock means a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RunningPlanViewModel vm = mVm;
        LinearLayoutManager layoutManager = mLayoutManager;
        OnClickListenerImpl vmOnClickListener = null;
        PlanAdapter vmGetAdapter = null;
        boolean safeUnboxVmIsLocationTermsRequired = false;
        boolean safeUnboxVmIsNeedUpdate = false;

        // 0x2e covers the vm bit, both observed values and full invalidation; a change of
        // layoutManager alone (0x10) skips every view-model read.
        if ((dirtyFlags & 0x2eL) != 0) {
            // Example: after setVm only 0x8 is set, and 0x8 & 0x28 is nonzero, so this block runs.
            // With a null vm it is skipped, and the listener and adapter stay null and are written
            // as null below.
            if ((dirtyFlags & 0x28L) != 0 && vm != null) {
                // read vm::onClick
                if (onClickListener == null) {
                    // One listener object is created lazily and reused; setValue only swaps the
                    // view model it forwards to.
                    onClickListener = new OnClickListenerImpl();
                }
                // vm is non-null here, so setValue returns the listener itself rather than null.
                vmOnClickListener = onClickListener.setValue(vm);
                // read vm.getAdapter()
                vmGetAdapter = vm.getAdapter();
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                StateFlow<Boolean> vmIsLocationTermsRequired = null;
                if (vm != null) {
                    // read vm.isLocationTermsRequired
                    vmIsLocationTermsRequired = vm.isLocationTermsRequired();
                }
                // Moves observation slot 1 to the current StateFlow, dropping the previous one
                // when the view model changed, so its emissions call onFieldChange with ID 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, vmIsLocationTermsRequired);
                // A missing view model, flow or value unboxes to false, so the visibility is
                // always given a primitive.
                safeUnboxVmIsLocationTermsRequired = ViewDataBinding.safeUnbox(vmIsLocationTermsRequired != null ? vmIsLocationTermsRequired.getValue() : null);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                LiveData<Boolean> vmIsNeedUpdate = null;
                if (vm != null) {
                    // read vm.isNeedUpdate
                    vmIsNeedUpdate = vm.isNeedUpdate();
                }
                // Same re-registration for slot 2 with the LiveData, so its updates arrive as
                // onFieldChange with ID 2.
                updateLiveDataRegistration(2, vmIsNeedUpdate);
                safeUnboxVmIsNeedUpdate = ViewDataBinding.safeUnbox(vmIsNeedUpdate != null ? vmIsNeedUpdate.getValue() : null);
            }
        }
        // View writes come only after all reads, each behind the same mask that guarded its read.
        if ((dirtyFlags & 0x28L) != 0) {
            this.btnProgress.setOnClickListener(vmOnClickListener);
            this.rvPlanSteps.setAdapter(vmGetAdapter);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.clGuideMessage.setVisibility(BindingConversions.convertBooleanToVisibility(safeUnboxVmIsNeedUpdate));
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.clLocationTerms.setVisibility(BindingConversions.convertBooleanToVisibility(safeUnboxVmIsLocationTermsRequired));
        }
        // 0x30 is layoutManager or full invalidation; a view-model change alone never resets the
        // layout manager.
        if ((dirtyFlags & 0x30L) != 0) {
            this.rvPlanSteps.setLayoutManager(layoutManager);
        }
        // Only a full invalidation (0x20) clears the item animator, so this runs on the first pass
        // and after each invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rvPlanSteps.setItemAnimator(null);
        }
        // The app bar's own pending bindings run after this binding's views are set.
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanViewModel value;
        /**
         * Returns null for a null view model, so setOnClickListener receives no listener rather
         * than one that forwards to nothing.
         */
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.running.view.plan.RunningPlanViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the stored view model's onClick.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): vm.isLocationTermsRequired
        flag 2 (0x4L): vm.isNeedUpdate
        flag 3 (0x8L): vm
        flag 4 (0x10L): layoutManager
        flag 5 (0x20L): null
    flag mapping end*/
}
