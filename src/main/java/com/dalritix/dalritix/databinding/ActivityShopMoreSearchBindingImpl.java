/*
 * Concrete binding for the search screen. It maps the inflated views into seven slots, hands them
 * to the abstract parent's fields, and forwards lifecycle, invalidation and execution to the
 * included app bar binding. Two dirty bits track pending work: invalidateAll sets bit 0x2, and a
 * change reported by the app bar sets bit 0x1. executeBindings clears both and runs the app bar's
 * pending bindings. The layout declares no variables, so there is nothing else to bind.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityShopMoreSearchBindingImpl extends ActivityShopMoreSearchBinding  {

    /**
     * Slot 0 is the root, slot 1 the included app bar, and slots 2 to 6 the views with ids. The
     * size here must stay in step with the 7 passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        sViewsWithIds = new SparseIntArray();
        // The slot numbers set here are the indexes the private constructor reads back. For
        // example, rvCashFilter is put in slot 4 and read as bindings[4].
        sViewsWithIds.put(com.dalritix.dalritix.R.id.rvCategory, 2);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.vCategoryUnderline, 3);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.rvCashFilter, 4);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.vFilterUnderline, 5);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.rvSearchResult, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2. Every read
     * and write of this field in the class holds this object's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityShopMoreSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityShopMoreSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. The app bar is field 0, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it, before setRootTag attaches
        // this binding to root.
        this.mboundView0.setTag(null);
        // Registers the app bar binding as contained in this one.
        setContainedBinding(this.appBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so both hasPendingBindings and
        // executeBindings find work in it.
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
        // Pending work in the app bar counts even when this binding's own flags are clear.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the app bar, is observed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true to report that the change mattered; other
            // field ids are not tracked.
            case 0: {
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
            mDirtyFlags = 0;
        }
        // Runs only the app bar's bindings, because this layout sets nothing itself.
        executeBindingsOn(appBar);
    }

    /**
     * Stores nothing and returns true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
