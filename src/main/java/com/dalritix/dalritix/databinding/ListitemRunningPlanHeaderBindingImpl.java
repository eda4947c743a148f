/*
 * Implements the plan header binding with a bit set of dirty flags. setPlan and setAdapter store
 * their value, set a bit and request a rebind. executeBindings later copies and clears the flags
 * under a lock and pushes only the affected values into the views. Plan changes refresh the header
 * image, title and summary, while adapter changes reattach the keyword RecyclerView's adapter. The
 * constructor maps views into a seven-slot array, clears their tags and marks everything dirty, so
 * the first pass binds both variables.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemRunningPlanHeaderBindingImpl extends ListitemRunningPlanHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expressions are located by ID. The values give their slots in
        // the bindings array, 5 and 6, after the root at slot 0 and the tagged views at slots 1 to
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clPlanHeader, 5);
        sViewsWithIds.put(R.id.tvPlanStepSetting, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemRunningPlanHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: slot 0 for the root plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListitemRunningPlanHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapping used to find these views, now that the views are held in
        // fields.
        this.ivPlanHeaderImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPlanKeywords.setTag(null);
        this.tvPlanDescription.setTag(null);
        this.tvPlanTitle.setTag(null);
        setRootTag(root);
        // Forces an initial bind. Without it, the views would stay empty until a setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but executeBindings tests masks 0x5 and 0x6, so this single
                // bit triggers both the plan branch and the adapter branch.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any setter or invalidateAll call and the next executeBindings, which
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 1 are the same IDs these setters pass to notifyPropertyChanged. Any other ID
        // leaves the binding unchanged and returns false.
        if (18 == variableId) {
            // The cast throws ClassCastException if the value passed for this ID is not a
            // RunningPlan.
            setPlan((com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.dalritix.dalritix.v2.view.running.view.plan.tags.PlanKeywordAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlan(@Nullable com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan Plan) {
        this.mPlan = Plan;
        synchronized(this) {
            // Bit 0x1 marks the plan. The flag is updated under the same lock that executeBindings
            // uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.dalritix.dalritix.v2.view.running.view.plan.tags.PlanKeywordAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 marks the adapter and is set under the same lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so field changes never
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock. A setter that runs during this pass sets a fresh bit
            // and is handled by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan plan = mPlan;
        com.dalritix.dalritix.v2.view.running.view.plan.tags.PlanKeywordAdapter adapter = mAdapter;
        java.lang.String planSummary = null;
        java.lang.String planTitle = null;
        java.lang.String planImageUrl = null;

        // Bit 0x1 (plan) or 0x4 (invalidate) means the plan-derived values must be recomputed.
        // When plan is null, all three stay null and null is sent to the views.
        if ((dirtyFlags & 0x5L) != 0) {



                if (plan != null) {
                    // read plan.title
                    planTitle = plan.getTitle();
                    // read plan.imageUrl
                    planImageUrl = plan.getImageUrl();
                    // read plan.summary
                    planSummary = plan.getSummary();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes the image URL with every optional argument null and the last flag false.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadUrl(this.ivPlanHeaderImg, planImageUrl, null, null, null, null, null, null, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanDescription, planSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanTitle, planTitle);
        }
        // Runs on bit 0x2 (adapter) or 0x4 (invalidate). For example, after only setPlan the flags
        // are 0x1, and 0x1 & 0x6 is 0, so the adapter is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.rvPlanKeywords.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): plan
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
