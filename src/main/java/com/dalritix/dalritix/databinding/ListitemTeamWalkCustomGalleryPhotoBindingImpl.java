/*
 * Concrete binding for the gallery photo list item. It locates the root ConstraintLayout and its
 * five id-tagged children in one pass with mapBindings and passes the children to the abstract
 * parent. The layout binds no variables or expressions, so the dirty-flag cycle only records
 * whether a rebind is pending. invalidateAll sets a bit and requests a rebind, executeBindings
 * clears it, and no view content is ever changed here.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemTeamWalkCustomGalleryPhotoBindingImpl extends ListitemTeamWalkCustomGalleryPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slot 0 holds the root, so five ids
        // need six slots, which is the 6 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivGalleryImage, 1);
        sViewsWithIds.put(R.id.viewSelected, 2);
        sViewsWithIds.put(R.id.ivCheck, 3);
        sViewsWithIds.put(R.id.viewDisabled, 4);
        sViewsWithIds.put(R.id.groupImageSelector, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemTeamWalkCustomGalleryPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the parent constructor, not the slot numbers. For example,
     * groupImageSelector comes from slot 5 and ivGalleryImage from slot 1. The leading 0 means no
     * observable local fields.
     */
    private ListitemTeamWalkCustomGalleryPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared and setRootTag then attaches this binding to the root, so
        // later bind calls on the same view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one rebind as pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, a single bit is enough to mean that bindings must run.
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
            // No variables exist, so nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so data changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole job, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
