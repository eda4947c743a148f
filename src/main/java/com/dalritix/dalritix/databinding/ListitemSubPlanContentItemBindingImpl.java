/*
 * Fills the sub-plan item views from the current RunningPlan and tracks pending work in a bit mask
 * of dirty flags, which is read and written only under the instance lock. The constructor finds
 * the four views and calls invalidateAll, and setContent sets its own bit and requests a rebind.
 * executeBindings later copies and clears the mask. If either bit was set, it reads the plan's
 * title, time and icon resource and pushes them into the views.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListitemSubPlanContentItemBindingImpl extends ListitemSubPlanContentItemBinding {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ListitemSubPlanContentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for four views under root; the array index decides which view lands in
        // which field below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListitemSubPlanContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.clSubPlan.setTag(null);
        this.ivSubPlanIcon.setTag(null);
        this.tvSubPlanTime.setTag(null);
        this.tvSubPlanTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit, which the 0x3 mask in executeBindings still treats as a
                // reason to refresh, even when no plan was ever given.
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
        boolean variableSet = true;
        // Id 6 is the plan variable; any other id returns false and changes nothing, while a
        // non-RunningPlan object for id 6 fails the cast.
        if (6 == variableId) {
            setContent((com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan Content) {
        this.mContent = Content;
        synchronized(this) {
            // Marks the plan bit; if no rebind has run since construction the mask goes from 0x2
            // to 0x3. Listeners of property 6 are then notified before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing inside the lock means a change made during binding sets a fresh
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String contentTitle = null;
        com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan content = mContent;
        int contentSubPlanIconRes = 0;
        String contentSubPlanTime = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null plan the defaults stay, so icon resource 0 and null strings are
                // still passed to the views below.
                if (content != null) {
                    contentTitle = content.getTitle();
                    contentSubPlanTime = content.getSubPlanTime();
                    contentSubPlanIconRes = content.getSubPlanIconRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadImageResource(this.ivSubPlanIcon, contentSubPlanIconRes);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubPlanTime, contentSubPlanTime);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubPlanTitle, contentTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): Content
        flag 1 (0x2L): null
    flag mapping end*/
}
