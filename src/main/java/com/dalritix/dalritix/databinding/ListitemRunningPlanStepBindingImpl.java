/*
 * Concrete binding for the plan-step item that maps twelve view slots, keeps the plan, total-time
 * string and adapter, and redraws only the views whose inputs changed. setPlanStep,
 * setTotalTimeStr and setAdapter each set their own bit in mDirtyFlags under the instance lock,
 * notify listeners and request a rebind. executeBindings takes and clears the bits atomically,
 * then tests each group of views against a mask of the bits it depends on. Bit 0x10, set by
 * invalidateAll, forces every group, including the removal of the RecyclerView's item animator.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ListitemRunningPlanStepBindingImpl extends ListitemRunningPlanStepBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id get the fixed slots 7 to 11. The constructor's casts must use the
        // same indices as this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clSubPlan, 7);
        sViewsWithIds.put(R.id.ivSubPlanArrow, 8);
        sViewsWithIds.put(R.id.clContent, 9);
        sViewsWithIds.put(R.id.vUnderline, 10);
        sViewsWithIds.put(R.id.tvSectionIntroduceTitle, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemRunningPlanStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 through 11, the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListitemRunningPlanStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads one slot. For example, clContent comes from bindings[9] through the id
        // table, while ivSubPlanIcon comes from bindings[1]. Zero local observable fields are
        // registered.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            );
        // Tags are cleared only on the views that bindings write to; the id-only views in slots 7
        // to 11 keep theirs.
        this.ivSubPlanIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvSubPlanStep.setTag(null);
        this.tvSubPlanDescription.setTag(null);
        this.tvSubPlanSummary.setTag(null);
        this.tvSubPlanTitle.setTag(null);
        this.tvSubTime.setTag(null);
        setRootTag(root);
        // This leaves mDirtyFlags at 0x10, so the first pass writes every view even while all
        // variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x10 alone reaches every group, because every mask
                // below contains it.
                mDirtyFlags = 0x10L;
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
        // Ids 10, 20, 24 and 1 are the four variables this binding accepts, and an unknown id
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        if (10 == variableId) {
            setHolder((com.dalritix.dalritix.v2.view.running.view.plan.list.holder.PlanStepHolder) variable);
        }
        else if (20 == variableId) {
            setPlanStep((com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan) variable);
        }
        else if (24 == variableId) {
            setTotalTimeStr((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHolder(@Nullable com.dalritix.dalritix.v2.view.running.view.plan.list.holder.PlanStepHolder Holder) {
        // This only stores the holder: it sets no dirty bit, requests no rebind, and
        // executeBindings never reads mHolder.
        this.mHolder = Holder;
    }
    @Override
    public void setPlanStep(@Nullable com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan PlanStep) {
        this.mPlanStep = PlanStep;
        synchronized(this) {
            // Bit 0x2 drives the title, summary, description and icon views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTotalTimeStr(@Nullable java.lang.String TotalTimeStr) {
        this.mTotalTimeStr = TotalTimeStr;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 drives only the RecyclerView's adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the same lock, so setters that run after this
            // keep their bits for the next pass.
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan planStep = mPlanStep;
        java.lang.String totalTimeStr = mTotalTimeStr;
        java.lang.String planStepSummary = null;
        java.lang.String planStepRunningStepTitle = null;
        java.lang.String planStepDescription = null;
        com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter adapter = mAdapter;
        // When planStep is null these defaults are used, so loadImageResource receives 0 and the
        // three texts are set to null.
        int planStepSubPlanDetailIconRes = 0;

        // Mask 0x12 is the planStep bit 0x2 plus the invalidate bit 0x10. After setTotalTimeStr
        // alone the flags are 0x4, and 0x4 & 0x12 = 0, so the plan views are left untouched.
        if ((dirtyFlags & 0x12L) != 0) {



                if (planStep != null) {
                    // read planStep.summary
                    planStepSummary = planStep.getSummary();
                    // read planStep.runningStepTitle
                    planStepRunningStepTitle = planStep.getRunningStepTitle();
                    // read planStep.description
                    planStepDescription = planStep.getDescription();
                    // read planStep.subPlanDetailIconRes
                    planStepSubPlanDetailIconRes = planStep.getSubPlanDetailIconRes();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadImageResource(this.ivSubPlanIcon, planStepSubPlanDetailIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubPlanDescription, planStepDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubPlanSummary, planStepSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubPlanTitle, planStepRunningStepTitle);
        }
        // Mask 0x18 is the adapter bit 0x8 plus the invalidate bit 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

            this.rvSubPlanStep.setAdapter(adapter);
        }
        // Only the invalidate bit passes this test, so the item animator is removed on the first
        // pass and after each invalidateAll, never on ordinary setter changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.rvSubPlanStep.setItemAnimator(null);
        }
        // Mask 0x14 is the totalTimeStr bit 0x4 plus the invalidate bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTime, totalTimeStr);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): planStep
        flag 2 (0x4L): totalTimeStr
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
