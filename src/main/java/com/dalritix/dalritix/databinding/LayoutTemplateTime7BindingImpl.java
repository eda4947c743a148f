/*
 * Connects an inflated ConstraintLayout tree to the view fields declared by
 * LayoutTemplateTime7Binding. The public constructor has mapBindings collect the views into a
 * 13-slot array, using the sViewsWithIds table that maps each view id to a slot, and the private
 * constructor casts each slot into the superclass. The layout has no variables and no observed
 * fields, so mDirtyFlags is the only state. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings tests it, each under the object's lock.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutTemplateTime7BindingImpl extends LayoutTemplateTime7Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no include tags to resolve.
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the bindings array. Slot 0 is kept for
        // the root, so the highest slot here, 12, makes the array size 13 that is passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gTop, 1);
        sViewsWithIds.put(R.id.gBottom, 2);
        sViewsWithIds.put(R.id.gStart, 3);
        sViewsWithIds.put(R.id.gEnd, 4);
        sViewsWithIds.put(R.id.ivLargeLogo, 5);
        sViewsWithIds.put(R.id.ivCustomerLogo, 6);
        sViewsWithIds.put(R.id.tvChallengeName, 7);
        sViewsWithIds.put(R.id.tvFree, 8);
        sViewsWithIds.put(R.id.ivTime, 9);
        sViewsWithIds.put(R.id.tvTime, 10);
        sViewsWithIds.put(R.id.ivDate, 11);
        sViewsWithIds.put(R.id.tvDate, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with all bits set. The constructor narrows it to 1 through invalidateAll, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutTemplateTime7BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutTemplateTime7BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. Each cast must match the view stored in its
        // slot: slots 1 to 4 hold the gTop, gBottom, gStart and gEnd ids registered above, so they
        // are cast to Guideline.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root ConstraintLayout itself, and it is held only in this private field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag associates this binding object with the root view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Taking the same lock as hasPendingBindings and executeBindings keeps this write
        // consistent with their reads and resets.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, and that pass changes no view content here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, such as the 1 set by invalidateAll, means executeBindings has not
            // run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so the pass only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
