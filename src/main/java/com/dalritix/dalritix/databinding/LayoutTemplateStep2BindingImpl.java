/*
 * Concrete binding for layout_template_step_2 that maps the inflated tree into an array of views
 * and passes them to the abstract parent's constructor. The static table gives the ten views with
 * ids slots 1 to 10, and slot 0 holds the root. No variables or observable fields are tracked. The
 * dirty flag only marks a pending rebind, and executeBindings clears it without touching any view.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutTemplateStep2BindingImpl extends LayoutTemplateStep2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots index the bindings array; for example R.id.vBottomLine maps to 9, so bindings[9]
        // becomes vBottomLine.
        sViewsWithIds.put(R.id.gTop, 1);
        sViewsWithIds.put(R.id.gBottom, 2);
        sViewsWithIds.put(R.id.gStart, 3);
        sViewsWithIds.put(R.id.gEnd, 4);
        sViewsWithIds.put(R.id.ivLargeLogo, 5);
        sViewsWithIds.put(R.id.ivCustomerLogo, 6);
        sViewsWithIds.put(R.id.tvChallengeName, 7);
        sViewsWithIds.put(R.id.tvDate, 8);
        sViewsWithIds.put(R.id.vBottomLine, 9);
        sViewsWithIds.put(R.id.tvStep, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTemplateStep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the 10 ids in sViewsWithIds; sIncludes is null, so no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutTemplateStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: gBottom is bindings[2]
        // while gTop is bindings[1].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id is accepted and true is returned, with nothing stored.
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
            // Clearing the flag makes hasPendingBindings return false; no view is updated.
            mDirtyFlags = 0;
        }
    }
    /**
     * Runs after super() returns, so the constructor's invalidateAll replaces this all-ones value
     * with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
