/*
 * Binds the team walk policy dialog layout to typed view fields and has no data expressions. A
 * static table maps eleven view IDs to slots 1 through 11 of the array that mapBindings fills,
 * with slot 0 holding the root ConstraintLayout. The private constructor casts each slot into the
 * matching superclass field. The layout has no variables or observed fields, so setVariable,
 * onFieldChange and executeBindings do no view work, and the single dirty bit only records that a
 * binding pass is pending.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class DialogTeamWalkPolicyBindingImpl extends DialogTeamWalkPolicyBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view IDs and values are array slots; the constructor's casts depend on these
        // slot numbers, so both must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitleNumber1, 1);
        sViewsWithIds.put(R.id.tvPrivacyPolicyTitle, 2);
        sViewsWithIds.put(R.id.tvPrivacyPolicySub, 3);
        sViewsWithIds.put(R.id.tvTitleNumber2, 4);
        sViewsWithIds.put(R.id.tvMarketingTitle, 5);
        sViewsWithIds.put(R.id.tvMarketingSub, 6);
        sViewsWithIds.put(R.id.mdDivider, 7);
        sViewsWithIds.put(R.id.tvAgreeNotice, 8);
        sViewsWithIds.put(R.id.tvMarketingNotice, 9);
        sViewsWithIds.put(R.id.viewAgreeBtn, 10);
        sViewsWithIds.put(R.id.groupMarketing, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogTeamWalkPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 12 covers the root in slot 0 plus the eleven mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogTeamWalkPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed for changes.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (com.google.android.material.divider.MaterialDivider) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; before the constructor's first
                // invalidateAll, the field starts with every bit set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable ID without storing anything, since no view reads a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
