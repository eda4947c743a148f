/*
 * Backs the web-view screen's binding, which has no variables or expressions of its own. Its work
 * is to find the views, attach the app bar as a child binding and run the app bar's bindings on
 * each pass. The two dirty bits, 0x1 for an app bar change and 0x2 for full invalidation, only
 * decide whether a pass is pending.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalritix.dalritix.R;

public class ActivityTownWalkDetailWebViewBindingImpl extends ActivityTownWalkDetailWebViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views for binding
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // State
    private long ModuleDirtyFlags = -0x1L;
    static {
        // Three slots: the root at 0, the included app bar at 1 and web_view at 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"layout_common_appbar"}
            , new int[] {1}
            , new int[] {R.layout.layout_common_appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // web_view has no expressions, so it is located by id alone and the constructor passes it
        // straight to the superclass.
        sViewsWithIds.put(R.id.web_view, 2);
    }

    public ActivityTownWalkDetailWebViewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityTownWalkDetailWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, @NonNull Object[] bindings) {
        // One observed local field, the app bar, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (com.dalritix.dalritix.util.view.CommonWebView) bindings[2]
            );
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No expression reads 0x2, so a full invalidation only makes hasPendingBindings
                // true until the next pass clears it.
                ModuleDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so executeBindingsOn(appBar) rebinds it fully.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (ModuleDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so pending work in the app bar alone still
        // counts.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The app bar receives the same lifecycle owner, so LiveData it observes follows the
        // screen's lifecycle.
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
        // Sets 0x1 when the whole app bar binding changes (field id 0); other field ids leave the
        // flags untouched and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    ModuleDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the lock before the app bar runs, so a change during
        // the pass sets a new bit and schedules another pass.
        long ModuleDirtyFlags = 0;
        synchronized(this) {
            ModuleDirtyFlags = this.ModuleDirtyFlags;
            this.ModuleDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(appBar);
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
