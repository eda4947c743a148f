/*
 * Concrete binding for the quiz-list section. It resolves the section's views in one pass and
 * keeps a dirty flag that records whether a rebind is pending. No binding expressions are
 * evaluated here, so executing bindings only clears that flag. The flag starts all-ones and is set
 * to 0x1 by the constructor's invalidateAll.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public class ListitemHomeQuizeBindingImpl extends ListitemHomeQuizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the eight ids take slots 1 to 8 and the array size passed below is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCpqTitle, 1);
        sViewsWithIds.put(R.id.tvMore, 2);
        sViewsWithIds.put(R.id.clTimer, 3);
        sViewsWithIds.put(R.id.tvTimerText, 4);
        sViewsWithIds.put(R.id.tvTimer, 5);
        sViewsWithIds.put(R.id.vSkeleton1, 6);
        sViewsWithIds.put(R.id.rvQuizList, 7);
        sViewsWithIds.put(R.id.vBottomDivider, 8);
    }

    public ListitemHomeQuizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListitemHomeQuizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must match the table above. For example, rvQuizList was put at 7, so
        // bindings[7] becomes the RecyclerView argument. The 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[8]
            , (View) bindings[6]
            );
        // Clears the root's tag once the views have been mapped from it.
        this.clParent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs after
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
            // Any non-zero flag counts as pending. Reading it under the same lock as the writers
            // keeps the check consistent with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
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
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs after the super call but before the constructor body, whose
     * invalidateAll then lowers the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
