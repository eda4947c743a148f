/*
 * Binding for the skeleton row, which has no variables: the constructor locates the nine
 * placeholder views by id and hands them to the base class, and each binding pass only clears the
 * dirty flags. The flags start at all ones, are set to 0x1 by invalidateAll and drop to 0 in
 * executeBindings, and hasPendingBindings reports whether they are nonzero.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemFairyCashbackSimpleInfoSkeletonBindingImpl extends ListitemFairyCashbackSimpleInfoSkeletonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All nine views are found by id and land in slots 1 to 9 of the ten-slot array; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.viewImgArea1, 1);
        sViewsWithIds.put(R.id.viewTextArea1, 2);
        sViewsWithIds.put(R.id.cbSelect1, 3);
        sViewsWithIds.put(R.id.viewImgArea2, 4);
        sViewsWithIds.put(R.id.viewTextArea2, 5);
        sViewsWithIds.put(R.id.cbSelect2, 6);
        sViewsWithIds.put(R.id.viewImgArea3, 7);
        sViewsWithIds.put(R.id.viewTextArea3, 8);
        sViewsWithIds.put(R.id.cbSelect3, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemFairyCashbackSimpleInfoSkeletonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListitemFairyCashbackSimpleInfoSkeletonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants checkboxes, then image areas, then text areas, so slots are
        // read across rows: checkboxes from 3, 6 and 9, image areas from 1, 4 and 7, text areas
        // from 2, 5 and 8.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, since 0 is passed as the local field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only resets the flags, which makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
