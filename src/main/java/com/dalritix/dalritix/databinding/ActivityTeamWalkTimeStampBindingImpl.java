/*
 * Concrete binding for the timestamp layout. It has no variables of its own, and its only observed
 * field is the included app bar. The constructor maps five views through the include and ID
 * tables, registers the app bar as a child and marks everything dirty. executeBindings just clears
 * the flags and rebinds the app bar, so the flags mainly tell hasPendingBindings that work is due.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ActivityTeamWalkTimeStampBindingImpl extends ActivityTeamWalkTimeStampBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root layout, 1 the app bar include, and 2 to 4 the tab layout, the
        // notice and the pager.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tlTimeStamp, 2);
        sViewsWithIds.put(R.id.tvNotice, 3);
        sViewsWithIds.put(R.id.vpTimeStamp, 4);
    }

    public ActivityTeamWalkTimeStampBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTeamWalkTimeStampBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, also becomes the public clTeamWalkTimeStamp field.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // Registering the app bar as a contained binding ties its rebinding to this one.
        setContainedBinding(this.appBar);
        this.clTeamWalkTimeStamp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit; apart from the nonzero check in hasPendingBindings,
                // nothing reads it. The app bar is invalidated separately because it keeps its own
                // flags.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if either local bit is set or the app bar has pending bindings of its
        // own.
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
        // Returns true for any ID without storing anything, as no variable fields or setters exist
        // here.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to the app bar as well, so the included binding observes against the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the app bar. Every other ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only field ID 0 marks the app bar bit 0x1. Other field IDs leave the flags untouched and
        // return false.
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
        // The flags are cleared without being read, because no local expression depends on them.
        // The app bar is still rebound on every pass.
        synchronized(this) {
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
