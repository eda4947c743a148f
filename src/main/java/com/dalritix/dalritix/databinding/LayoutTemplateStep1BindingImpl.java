/*
 * Concrete binding for layout_template_step_1 that maps the inflated tree into an array of views
 * and passes them to the abstract parent's constructor. The static table gives each of the
 * thirteen views with ids a slot from 1 to 13, and slot 0 holds the root. The binding tracks no
 * variables or observable fields. Its dirty flag only records whether a rebind is pending, and
 * executeBindings just clears it without writing to any view.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class LayoutTemplateStep1BindingImpl extends LayoutTemplateStep1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the bindings array below; for example R.id.cpvStep maps to 11, so
        // bindings[11] becomes cpvStep.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gTop, 1);
        sViewsWithIds.put(R.id.gTopChart, 2);
        sViewsWithIds.put(R.id.gBottom, 3);
        sViewsWithIds.put(R.id.gBottomChart, 4);
        sViewsWithIds.put(R.id.gStart, 5);
        sViewsWithIds.put(R.id.gStartChart, 6);
        sViewsWithIds.put(R.id.gEnd, 7);
        sViewsWithIds.put(R.id.gEndChart, 8);
        sViewsWithIds.put(R.id.ivLargeLogo, 9);
        sViewsWithIds.put(R.id.tvDate, 10);
        sViewsWithIds.put(R.id.cpvStep, 11);
        sViewsWithIds.put(R.id.tvStep, 12);
        sViewsWithIds.put(R.id.tvChallengeName, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTemplateStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the 13 ids in sViewsWithIds; a null sIncludes means no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutTemplateStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: gBottom is bindings[3]
        // and gTop is bindings[1]; 0 observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.dalritix.dalritix.util.view.circleprogress.CircleProgressView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag records this binding on the root so it can
        // later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the invalidate-all state is the only thing tracked.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so hasPendingBindings turns false; no view is written because
            // there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run after super() returns, so invalidateAll in the constructor overwrites
     * this all-ones value with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
