/*
 * Connects the tooltip-edit screen's inflated views to the typed fields of its binding superclass
 * and keeps one included app-bar binding in step with it. A static table gives each view ID a
 * fixed slot in the array that mapBindings fills, and the private constructor casts those slots
 * into the superclass fields. A long of dirty flags, guarded by synchronizing on this, records
 * pending work: bit 0 for a change reported by the app bar, bit 1 for a full invalidate.
 * executeBindings clears the flags and rebinds only the app bar, since this binding holds no
 * variables.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ActivityTooltipEditBindingImpl extends ActivityTooltipEditBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots: slot 0 is the root layout, slot 1 the included app bar, and slots 2
        // to 12 the views listed below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Declares that the root (slot 0) includes layout_common_appbar, whose binding goes into
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        // Each ID's number is the slot the constructor reads back; for example tvSaveBtn lands in
        // bindings[12].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glStart, 2);
        sViewsWithIds.put(R.id.glEnd, 3);
        sViewsWithIds.put(R.id.tvTooltipEditTitle, 4);
        sViewsWithIds.put(R.id.clTooltip, 5);
        sViewsWithIds.put(R.id.glInnerStart, 6);
        sViewsWithIds.put(R.id.glInnerEnd, 7);
        sViewsWithIds.put(R.id.rvTooltip, 8);
        sViewsWithIds.put(R.id.mdDivider, 9);
        sViewsWithIds.put(R.id.tvAllService, 10);
        sViewsWithIds.put(R.id.rvService, 11);
        sViewsWithIds.put(R.id.tvSaveBtn, 12);
    }

    public ActivityTooltipEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled 13-element array for the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTooltipEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only appBar, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.google.android.material.divider.MaterialDivider) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Registers appBar as a child binding so its changes come back through onFieldChange.
        setContainedBinding(this.appBar);
        this.clParent.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces a pending bit 0 with bit 1; either way the
                // flags are nonzero, which is all hasPendingBindings checks.
                mDirtyFlags = 0x2L;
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
        // Work pending in the included app bar counts as pending here too.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable ID as handled and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included app bar uses the same lifecycle owner.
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
    /**
     * Only BR._all sets bit 0; any other field ID returns false and leaves the flags alone.
     */
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the app bar rebinds, so a change reported
            // during that rebind sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
