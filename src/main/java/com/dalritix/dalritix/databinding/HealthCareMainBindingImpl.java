/*
 * Concrete binding for health_care_main. Static tables tell mapBindings where each tagged view and
 * the included app bar sit in a nine-slot array, and the constructor hands those slots to the
 * superclass fields. The only observed child is the app bar binding, so dirty tracking, pending
 * checks, lifecycle and rebinding all forward to it. Rebinding is lazy: invalidateAll or an app
 * bar change sets flags, and executeBindings clears them and refreshes the app bar.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class HealthCareMainBindingImpl extends HealthCareMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: slot 0 is the root, slot 1 the included app bar, and slots 2 to 8 the views
        // listed below. The constructor's casts depend on these exact slot numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar"},
            new int[] {1},
            new int[] {R.layout.layout_common_appbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vpHealthCare, 2);
        sViewsWithIds.put(R.id.vUnderLine, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.bannerContainer, 5);
        sViewsWithIds.put(R.id.lavBannerSkeleton, 6);
        sViewsWithIds.put(R.id.mbv, 7);
        sViewsWithIds.put(R.id.vAdLine, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HealthCareMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an Object array indexed by the slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HealthCareMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is a single local field: the app bar binding, watched under local field id 0.
        super(bindingComponent, root, 1
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.dalritix.dalritix.util.mediationad.MediationBannerView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then tagging it through setRootTag lets the library find
        // this binding again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is overwritten rather than OR-ed, which replaces the all-ones value
                // the field starts with.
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
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id and value.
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
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        // Only a whole-object change to the app bar (BR._all) sets flag 0x1. Any other field id
        // returns false and schedules nothing.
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
            // Flags are cleared under the lock before any work starts, so a change that arrives
            // during the rebind sets fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }
    // dirty flags: 0x1L for appBar changes, 0x2L for a full invalidation
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
