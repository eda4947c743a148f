/*
 * Concrete binding for layout_template_play_time_pie_chart_center. A single walk of the inflated
 * tree fills a 15-slot array with the root and fourteen id'd views, which are then cast and passed
 * to the parent's fields. A lone dirty-flag word, guarded by the instance lock, records whether a
 * rebind is pending. The layout has no variables or observed fields, so executing bindings only
 * clears that word.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutTemplatePlayTimePieChartCenterBindingImpl extends LayoutTemplatePlayTimePieChartCenterBinding {

    /**
     * Null because no included layouts are tracked for mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the bindings array, from 1 to 14; slot 0 is the root, which
     * is why mapBindings is asked for 15 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gTop, 1);
        sViewsWithIds.put(R.id.gBottom, 2);
        sViewsWithIds.put(R.id.gStart, 3);
        sViewsWithIds.put(R.id.gEnd, 4);
        sViewsWithIds.put(R.id.gStartChart, 5);
        sViewsWithIds.put(R.id.gEndChart, 6);
        sViewsWithIds.put(R.id.gTopChart, 7);
        sViewsWithIds.put(R.id.gBottomChart, 8);
        sViewsWithIds.put(R.id.ivLogo, 9);
        sViewsWithIds.put(R.id.csbPlayTime, 10);
        sViewsWithIds.put(R.id.tvMeditation, 11);
        sViewsWithIds.put(R.id.tvPlayTime, 12);
        sViewsWithIds.put(R.id.tvDate, 13);
        sViewsWithIds.put(R.id.tvTime, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTemplatePlayTimePieChartCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutTemplatePlayTimePieChartCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent's parameters, not the slot numbers: csbPlayTime comes first
        // yet is read from slot 10, and gBottomChart from slot 8, as sViewsWithIds assigns them. A
        // changed slot number must be changed in both places. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.dalritix.dalritix.v2.util.view.CircularSeekBar) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on the root view, so
        // looking the view up again yields this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock, so it cannot interleave with the reset
                // in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The flag word starts with all bits set, so pending work is reported from construction until
     * the first executeBindings, and again after any invalidateAll.
     */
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
        // No variables are declared, so any id is accepted, the value is dropped and true comes
        // back.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions exist, so this only clears the flags and never changes a view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
