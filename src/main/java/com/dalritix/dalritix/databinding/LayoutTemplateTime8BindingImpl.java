/*
 * Connects an inflated ConstraintLayout tree to the fields of LayoutTemplateTime8Binding.
 * mapBindings fills a 12-slot array using the sViewsWithIds id-to-slot table, and the private
 * constructor casts the slots into the superclass in its parameter order, from clBottomBox to
 * tvTime. With no variables and no observed fields, mDirtyFlags is the only state. invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings tests it, each under the object's
 * lock.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutTemplateTime8BindingImpl extends LayoutTemplateTime8Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so nothing beyond the ids below needs resolving.
        sIncludes = null;
        // Slots 1 to 11 are assigned here and slot 0 is the root, so mapBindings is told there are
        // 12 slots. Adding an id means raising that count to one past the new highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gTop, 1);
        sViewsWithIds.put(R.id.gBottom, 2);
        sViewsWithIds.put(R.id.gStart, 3);
        sViewsWithIds.put(R.id.gEnd, 4);
        sViewsWithIds.put(R.id.ivLargeLogo, 5);
        sViewsWithIds.put(R.id.ivCustomerLogo, 6);
        sViewsWithIds.put(R.id.clBottomBox, 7);
        sViewsWithIds.put(R.id.tvFree, 8);
        sViewsWithIds.put(R.id.tvChallengeName, 9);
        sViewsWithIds.put(R.id.tvTime, 10);
        sViewsWithIds.put(R.id.tvDate, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, then becomes 1 in the constructor and 0 after each bind pass.
     */
    private long mDirtyFlags = -1L;

    public LayoutTemplateTime8BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutTemplateTime8BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Slots are matched to superclass parameters by view
        // rather than by number: clBottomBox is slot 7 and comes first, then gBottom 2, gEnd 4,
        // gStart 3, gTop 1, ivCustomerLogo 6, ivLargeLogo 5, tvChallengeName 9, tvDate 11, tvFree
        // 8 and tvTime 10.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root ConstraintLayout, held only in this private field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only dirty bit, since there are no variables or fields to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from each invalidateAll until executeBindings has run.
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
            // Nothing is applied to views, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
