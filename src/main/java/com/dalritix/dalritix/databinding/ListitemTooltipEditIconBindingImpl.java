/*
 * Concrete binding for the tooltip edit-icon layout. In a single mapBindings pass it finds the
 * root ConstraintLayout and six id-tagged children: three guidelines and three images. It then
 * passes them to the parent in that class's constructor order. No variables or expressions exist
 * in this layout, so the dirty flag only tracks whether a rebind is pending. invalidateAll sets
 * one bit and requests a rebind, and executeBindings clears the bit without touching any view.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemTooltipEditIconBindingImpl extends ListitemTooltipEditIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 6 of the bindings array, with slot 0 kept for the root, which is
        // why mapBindings gets 7.
        sViewsWithIds.put(R.id.glStart, 1);
        sViewsWithIds.put(R.id.glEnd, 2);
        sViewsWithIds.put(R.id.glTop, 3);
        sViewsWithIds.put(R.id.ivLogoBg, 4);
        sViewsWithIds.put(R.id.ivLogo, 5);
        sViewsWithIds.put(R.id.ivPin, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemTooltipEditIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are reordered to the parent's parameter order. glEnd comes from slot 2 and glStart
     * from slot 1, and ivLogo comes from slot 5 and ivLogoBg from slot 4, so changing the id map
     * requires changing these indexes too.
     */
    private ListitemTooltipEditIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then attaches this binding to the root
        // for later bind calls on that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because nothing but a full refresh can be requested.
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
        boolean variableSet = true;
            // There are no layout variables, so every id is reported as set and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the pending state; there is no binding expression to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
