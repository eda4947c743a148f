/*
 * Binds the fanmaum detail layout, in which only the included app bar takes part in rebinding.
 * mapBindings fills four slots: the root, the app bar binding, the web view and the progress bar.
 * The constructor passes these to the abstract parent. A dirty mask is set by invalidateAll or by
 * app bar changes. executeBindings clears that mask and then runs the app bar's bindings, because
 * this layout has no bound values of its own.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ActivityFanmaumDetailBindingImpl extends ActivityFanmaumDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 4 must equal the count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares the app bar layout as included under the root, slot 0, and stores its binding
        // in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        // Gives the web view slot 2 and the progress bar slot 3; the constructor casts these same
        // indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wbFanmaumVoteDetail, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFanmaumDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFanmaumDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the app bar, which is local field 0.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.dalritix.dalritix.util.view.CommonWebView) bindings[2]
            );
        // Registers the app bar as a child, so its changes come back through onFieldChange.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 mask with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the app bar too, so both layouts rebind together.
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
        // Even with a clear mask, pending work in the app bar counts as pending here.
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
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x1; any other id is ignored and returns false.
     */
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since no variables are declared.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are not read, because no view here depends on them; clearing the mask is
            // enough to end the pending state.
            mDirtyFlags = 0;
        }
        // Runs on every pass, so the app bar still receives its rebind.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): all bindings
        flag mapping end*/
}
