/*
 * Binds one running-plan list item. It shows a plan's title and description, an icon value and a
 * total-time string, and it supplies an adapter and a layout manager to the nested RecyclerView;
 * all of these go onto views held by the ListitemRunningSinglePlanBinding superclass. Each setter
 * stores its value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits in one step and updates only the views whose bit, or the 0x20
 * full-refresh bit, is set. The flag word is only read or written while holding this object's
 * lock.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemRunningSinglePlanBindingImpl extends ListitemRunningSinglePlanBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of the two views that executeBindings never writes to their slots in
     * the array built by mapBindings: vUnderLine goes to 6 and tvSectionIntroduceTitle to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vUnderLine, 6);
        sViewsWithIds.put(R.id.tvSectionIntroduceTitle, 7);
    }

    /**
     * These two are held here rather than passed up, because the superclass constructor call takes
     * only the other six views.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    private final android.widget.TextView tvSinglePlanTitle;

    /**
     * Each bit marks one input that needs rebinding: 0x1 plan, 0x2 totalTimeStr, 0x4 planIcon, 0x8
     * adapter, 0x10 layoutManager and 0x20 full refresh. It starts with every bit set, and the
     * constructor's invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public ListitemRunningSinglePlanBindingImpl(
            @org.jetbrains.annotations.Nullable androidx.databinding.DataBindingComponent bindingComponent, @org.jetbrains.annotations.NotNull View root) {
        // mapBindings fills an 8-slot array: slot 0 is the root, slots 1 to 5 are the views this
        // binding writes, and slots 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ListitemRunningSinglePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[6]
        );
        // Tags are cleared on the root and on the five views written in executeBindings; the views
        // in slots 6 and 7 keep theirs.
        this.ivPlanIcon.setTag(null);
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvSinglePlanTitle = (android.widget.TextView) bindings[2];
        this.tvSinglePlanTitle.setTag(null);
        this.rvSection.setTag(null);
        this.tvSinglePlanDescription.setTag(null);
        this.tvTotalTime.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first full pass so every bound view gets its initial value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing because 0x20 alone matches every mask tested in
            // executeBindings (0x21, 0x22, 0x24, 0x28, 0x30 and 0x20), so any earlier bits would
            // add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit, including the full-refresh bit, still awaits
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @org.jetbrains.annotations.Nullable Object variable) {
        // Each id here matches the id the corresponding setter passes to notifyPropertyChanged. An
        // unknown id changes nothing and returns false, and a value of the wrong type fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (18 == variableId) {
            setPlan((com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan) variable);
        } else if (24 == variableId) {
            setTotalTimeStr((java.lang.String) variable);
        } else if (19 == variableId) {
            setPlanIcon((java.lang.Integer) variable);
        } else if (1 == variableId) {
            setAdapter((com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter) variable);
        } else if (16 == variableId) {
            setLayoutManager((androidx.recyclerview.widget.LinearLayoutManager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlan(@org.jetbrains.annotations.Nullable com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan Plan) {
        // For example, calling setPlan alone leaves the flags at 0x1. The next pass then refreshes
        // the title and description (mask 0x21) but leaves the icon (mask 0x24) and total time
        // (mask 0x22) untouched.
        this.mPlan = Plan;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells callbacks registered on this binding which id changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setTotalTimeStr(@org.jetbrains.annotations.Nullable java.lang.String TotalTimeStr) {
        this.mTotalTimeStr = TotalTimeStr;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setPlanIcon(@org.jetbrains.annotations.Nullable java.lang.Integer PlanIcon) {
        this.mPlanIcon = PlanIcon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@org.jetbrains.annotations.Nullable com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLayoutManager(@org.jetbrains.annotations.Nullable androidx.recyclerview.widget.LinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter called during this
            // pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals so the rest of the pass works from one set of values.
        com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan plan = mPlan;
        java.lang.String totalTimeStr = mTotalTimeStr;
        java.lang.Integer planIcon = mPlanIcon;
        com.dalritix.dalritix.v2.view.running.view.plan.list.SubPlanAdapter adapter = mAdapter;
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = mLayoutManager;

        java.lang.String planTitle = null;
        java.lang.String planDescription = null;
        int planIconSafeUnbox = 0;
        // A null plan leaves planTitle and planDescription null, so both TextViews are set to null
        // rather than keeping the previous item's text.
        if ((dirtyFlags & 0x21L) != 0) {
            if (plan != null) {
                // read plan.title
                planTitle = plan.getTitle();
                // read plan.description
                planDescription = plan.getDescription();
            }
        }
        // safeUnbox turns a null icon into 0, and that 0 is what loadImageResource then receives.
        if ((dirtyFlags & 0x24L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(planIcon)
            planIconSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(planIcon);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadImageResource(this.ivPlanIcon, planIconSafeUnbox);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSinglePlanTitle, planTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSinglePlanDescription, planDescription);
        }
        // The adapter is reapplied only for bit 0x8 or a full refresh; for example,
        // setLayoutManager alone (0x10) does not touch the adapter.
        if ((dirtyFlags & 0x28L) != 0) {
            this.rvSection.setAdapter(adapter);
        }
        // Only the full-refresh bit matches 0x20. The item animator is therefore removed on the
        // first pass and after invalidateAll, but never because of a single setter.
        if ((dirtyFlags & 0x20L) != 0) {
            this.rvSection.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.rvSection.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTime, totalTimeStr);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
