/*
 * Binds the full-history screen's layout to typed view references and keeps one included app bar
 * binding in step with it. Two static tables tell mapBindings which array slot each included
 * layout and each id-bearing view goes into. The private constructor casts those slots into the
 * superclass fields and wraps the skeleton and error views with their own bind calls. A single
 * dirty bitmask records pending work and is guarded by synchronizing on this. invalidateAll sets
 * it, app bar changes add to it, and executeBindings clears it before passing the rebind down to
 * the app bar.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFairyFullHistoryBindingImpl extends ActivityFairyFullHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, matching the count passed to mapBindings; the root in slot 0 hosts the app
        // bar include, which lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {4},
            new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no binding expressions; each number is the slot the constructor
        // reads back, so slot 7 becomes the RecyclerView.
        sViewsWithIds.put(com.dalritix.dalritix.R.id.layoutFullHistorySkeleton, 2);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.layoutFairyErrorOccured, 3);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.tvInfoOneYearLimit, 5);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.srlLogRefresh, 6);
        sViewsWithIds.put(com.dalritix.dalritix.R.id.rvTransactions, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    private long mDirtyFlags = -1L;

    public ActivityFairyFullHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree once into an Object array, then hands it to the private constructor
        // so every final field is assigned there in one pass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFairyFullHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the app bar, reached as id 0
        // in onFieldChange. Slots 3 and 2 may be empty, so they are bound only when present and
        // are otherwise passed on as null.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[4]
            , (bindings[3] != null) ? com.dalritix.dalritix.databinding.LayoutFairyErrorOccuredBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[2] != null) ? com.dalritix.dalritix.databinding.LayoutFairyCashbackFullHistorySkeletonBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Registers the app bar as a child binding so its changes reach onFieldChange through
        // local field 0.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with work pending so the first binding pass runs without any outside trigger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no field behind it and marks a full invalidate; it
                // overwrites any earlier bits instead of adding to them.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock first; the app bar is asked only
            // when they are all zero, and outside the lock.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered; any other id falls through and reports
                // no change.
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only fieldId 0 sets the app bar bit 0x1 and returns true so a rebind is scheduled; any
        // other field id returns false and leaves the flags alone.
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
        synchronized(this) {
            // Clearing the flags before delegating means a change that arrives during the pass
            // sets new bits and leads to another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as handled.
        return true;
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
