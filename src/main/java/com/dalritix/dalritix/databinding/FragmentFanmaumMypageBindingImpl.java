/*
 * Implements the my-page binding on top of the abstract class. The constructor asks mapBindings to
 * split the inflated tree into four slots, hands them to the base class, makes the app bar a child
 * binding, tags the root and requests a first bind. mDirtyFlags records pending work under this
 * object's lock: 0x1 means the app bar reported a change, and 0x2 means everything was
 * invalidated. executeBindings only resets the flags and flushes the app bar, since no expressions
 * of this layout are bound here. Lifecycle owner and invalidation calls are passed on to the app
 * bar.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class FragmentFanmaumMypageBindingImpl extends FragmentFanmaumMypageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four slots are: 0 the root ConstraintLayout, 1 the included app bar binding, 2 the
        // web view and 3 the progress bar. The include is attached to slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        // The two id-only views are mapped to slots 2 and 3, which the private constructor reads
        // back by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wbFanmaumMypage, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFanmaumMypageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array of length 4, filled according to sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFanmaumMypageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observed local field is the app bar at id 0, matching the switch in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.dalritix.dalritix.util.view.CommonWebView) bindings[2]
            );
        // After this call, the app bar's notifications reach onFieldChange, and executeBindingsOn
        // can flush it.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Called after every field and tag is set, so the scheduled rebind works on a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing drops any pending 0x1, which the full rebind covers.
                // This also overwrites the all-ones starting value, leaving 0x2 after
                // construction.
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
        // The child's pending work also counts, so this returns true while the app bar still needs
        // to rebind.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not kept; every variableId gets the answer true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The app bar uses the same lifecycle owner, so any LiveData it observes stops with this
        // layout.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only the app bar, local field 0, is watched; other ids return false.
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change sets 0x1 and reports true; specific field ids fall
            // through to false.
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
            // Resetting the flags before flushing the app bar means a change raised during that
            // flush marks the binding dirty again rather than being lost.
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
