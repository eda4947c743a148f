/*
 * Concrete binding for layout_template_step_7. It walks the inflated view tree once, hands the
 * found views to the parent constructor, and then tracks whether a rebind is pending in one
 * dirty-flag word. The layout has no variables and no observed fields, so executeBindings only
 * clears the flags and never writes to a view. invalidateAll, hasPendingBindings and
 * executeBindings all meet on mDirtyFlags, and each touches it under the object's lock.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class LayoutTemplateStep7BindingImpl extends LayoutTemplateStep7Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the slots start at 1 and the size passed below is 13: the root plus 12
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gTop, 1);
        sViewsWithIds.put(R.id.gBottom, 2);
        sViewsWithIds.put(R.id.gStart, 3);
        sViewsWithIds.put(R.id.gEnd, 4);
        sViewsWithIds.put(R.id.ivLargeLogo, 5);
        sViewsWithIds.put(R.id.ivCustomerLogo, 6);
        sViewsWithIds.put(R.id.tvChallengeName, 7);
        sViewsWithIds.put(R.id.tvFree, 8);
        sViewsWithIds.put(R.id.ivDate, 9);
        sViewsWithIds.put(R.id.tvDate, 10);
        sViewsWithIds.put(R.id.ivStep, 11);
        sViewsWithIds.put(R.id.tvStep, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTemplateStep7BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A view added to the map needs a larger size argument, or its slot would fall outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutTemplateStep7BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order. gBottom comes first and
        // reads slot 2, while gTop, registered at slot 1, is fourth. The 0 declares no local
        // observable fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first requestRebind has work pending.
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
            // Any nonzero value counts as pending, including the initial all-ones word.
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
        // With a local field count of 0 there is no observed field whose change could need a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the flags is the whole rebind.
            // hasPendingBindings then reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
