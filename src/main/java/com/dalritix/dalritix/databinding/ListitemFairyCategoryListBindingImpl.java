/*
 * Implements the category row binding. setCategory stores the category and sets dirty bit 0x1, and
 * the next binding pass writes the category's value into tvCategoryName. The checkbox is only
 * looked up and is never bound. The flags are shared between the setter and the binder under the
 * instance lock. The constructor ends with invalidateAll so that the first pass runs after all
 * views are assigned.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ListitemFairyCategoryListBindingImpl extends ListitemFairyCategoryListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the checkbox is mapped by id, at slot 2. The root and tvCategoryName fill slots 0
        // and 1 from their layout tags, which gives the three slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cbPrivacyPolicy, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemFairyCategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemFairyCategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout tags served only to locate views during mapping and are cleared here.
        this.mboundView0.setTag(null);
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. The 0x3 mask in executeBindings treats this bit
                // as dirty, so every view is refreshed.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than 3. A value of the wrong type under id 3 makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        // 3 is the generated id of the category variable
        if (3 == variableId) {
            setCategory((com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity.Category Category) {
        // Null is accepted. The next pass then sets the tvCategoryName text to null.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setCategory made during the pass
        // sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity.Category category = mCategory;
        java.lang.String categoryValue = null;

        // For example, after setCategory the flags are 0x1, and 0x1 & 0x3 = 1, so the value is
        // read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (category != null) {
                    // read category.value
                    categoryValue = category.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, categoryValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
