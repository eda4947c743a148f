/*
 * Data-binding implementation for a fragment layout whose root ConstraintLayout holds an included
 * app bar layout, a CommonWebView and a ProgressBar. The constructor maps the inflated views into
 * a four-slot array, passes them to the abstract parent and registers the app bar as a contained
 * binding. Invalidation, pending-binding checks, the lifecycle owner and binding execution are all
 * passed on to the app bar, because this layout binds no values of its own.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public class FragmentFanmaumVoteBindingImpl extends FragmentFanmaumVoteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included app bar sits under the root view at slot 0 and fills binding slot 1 of the
        // four; the array size matches the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_common_appbar"}
            , new int[] {1}
            , new int[] {R.layout.layout_common_appbar});
        // These views are found by id rather than by binding tag: the web view fills slot 2 and
        // the progress bar slot 3, the indexes the private constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wbFanmaumVote, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentFanmaumVoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFanmaumVoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the app bar, which is the only case
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (LayoutCommonAppbarBinding) bindings[1]
            , (ProgressBar) bindings[3]
            , (CommonWebView) bindings[2]
            );
        // Registers the included binding as local field 0 so that its change notifications reach
        // onFieldChange.
        setContainedBinding(this.appBar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tag left on the root layout after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, the flag with no variable behind it, so a rebind is forced even when
     * nothing has changed; the app bar is invalidated too so both rebind together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any of this binding's own dirty bits is set or if the included app bar has work
     * queued.
     */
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

    /**
     * Returns true for every id without storing the value or touching the dirty flags.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to the app bar so that it observes with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For field id 0 it sets bit 0x1 under the lock and reports the change; any other field id
     * returns false.
     */
    private boolean onChangeAppBar(LayoutCommonAppbarBinding AppBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every dirty bit and then runs the app bar's bindings, the only work this layout has.
     */
    @Override
    protected void executeBindings() {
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
