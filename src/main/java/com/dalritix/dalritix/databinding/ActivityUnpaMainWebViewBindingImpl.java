/*
 * Fills the fields of its parent class from a seven-slot array that mapBindings builds from the
 * inflated tree, and forwards binding work to the included app bar. Slot 0 holds the root, slot 1
 * the included layout_common_appbar, and slots 2 to 6 the views found by id. The root is kept
 * privately in mboundView0, because the parent class has no field for it. A lock-guarded 64-bit
 * dirty mask tracks pending work; invalidateAll and app bar changes set bits, and executeBindings
 * clears them and runs the app bar's bindings.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ActivityUnpaMainWebViewBindingImpl extends ActivityUnpaMainWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total: the root, the include, and five views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot, and the constructor reads those same slot numbers back; a
        // number changed here must change there too.
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.bannerContainer, 3);
        sViewsWithIds.put(R.id.lavBannerSkeleton, 4);
        sViewsWithIds.put(R.id.mbv, 5);
        sViewsWithIds.put(R.id.vAdLine, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityUnpaMainWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityUnpaMainWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Note the order: slot 3, the banner container, goes to the second view parameter, while
        // the web view from slot 2 is passed last.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.dalritix.dalritix.util.mediationad.MediationBannerView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.dalritix.dalritix.util.view.CommonWebView) bindings[2]
            );
        // Local field 0 becomes the app bar, so its changes arrive in onFieldChange.
        setContainedBinding(this.appBar);
        // Slot 0 is the root ConstraintLayout, which is kept so its tag can be cleared below.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind call on the same view can find it.
        setRootTag(root);
        // The field initializer has just set every bit; this call narrows the mask to bit 1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, discarding any bits already set.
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
        // Read outside the lock because the app bar guards its own state.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id and value is reported as handled, and nothing is kept.
        return true;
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
                // Local id 0 is the app bar registered in the constructor.
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only an all-fields notice from the app bar sets bit 0; any other field id is ignored and
        // reports false.
        if (fieldId == BR._all) {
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
            // Cleared first, so changes that arrive while binding runs leave fresh bits for the
            // next pass.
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
