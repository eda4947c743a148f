/*
 * Connects a RunPlanViewModel and a PlanCategoryAdapter to the views of the run plan layout.
 * setVm, setCategoryAdapter and changes of the observed visibility LiveData each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits and pushes
 * only the view updates whose bits are set. mDirtyFlags is read and written only under
 * synchronized(this), because setters and LiveData callbacks can run apart from the binding pass.
 * The constructor ends by calling invalidateAll, so the first pass writes every binding.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanViewModel;
import com.dalritix.dalritix.v2.view.running.view.main.plan.category.PlanCategoryAdapter;

public class FragmentRunPlanBindingImpl extends FragmentRunPlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array for views that are
        // referenced but have no binding expression, here slots 5 to 11. The constructor reads
        // slots 0 to 4 as the views whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsvContent, 5);
        sViewsWithIds.put(R.id.lavTopRunning, 6);
        sViewsWithIds.put(R.id.tvRunningTitle, 7);
        sViewsWithIds.put(R.id.tvRunningArrow, 8);
        sViewsWithIds.put(R.id.tvPlanContentTitle, 9);
        sViewsWithIds.put(R.id.lavRunning, 10);
        sViewsWithIds.put(R.id.tvRunningText, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mVmClickCurrentRunningAndroidViewViewOnClickListener;

    public FragmentRunPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 through 11 read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRunPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only field 0, the isCurrentStatusVisible
        // LiveData, is tracked.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the layout tags on the views bound through expressions once they have been
        // located in the bindings array.
        this.clRunningButton.setTag(null);
        this.cvRunningFab.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvCategory.setTag(null);
        this.rvRunningContents.setTag(null);
        setRootTag(root);
        // Sets every flag so the first executeBindings applies the listeners, adapters, visibility
        // and item animator.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which is the only bit in the setItemAnimator mask. It also falls
                // inside masks 0xb, 0xa and 0xc, so setting 0x8 alone runs every block. For
                // example, 0x8 & 0xb = 0x8, which is non-zero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. The field starts as all ones, so a new binding
            // always reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 and 4 are the variable ids for vm and categoryAdapter. Any other id returns false, so
        // the caller learns that this layout has no such variable.
        if (27 == variableId) {
            setVm((RunPlanViewModel) variable);
        }
        else if (4 == variableId) {
            setCategoryAdapter((PlanCategoryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RunPlanViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x2 matches masks 0xb and 0xa. A new vm therefore re-reads the visibility
            // LiveData, the click listener and the plan content adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setCategoryAdapter(@Nullable PlanCategoryAdapter CategoryAdapter) {
        this.mCategoryAdapter = CategoryAdapter;
        synchronized(this) {
            // Flag 0x4 matches only mask 0xc, so a new adapter touches rvCategory alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...)
                // in executeBindings. Other ids fall through and return false.
                return onChangeVmIsCurrentStatusVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsCurrentStatusVisible(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsCurrentStatusVisible, int fieldId) {
        // The change marks only flag 0x1. It passes mask 0xb but not 0xa (0x1 & 0xa = 0), so only
        // the button visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during the pass
        // then sets fresh bits for the next pass instead of having them wiped out afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsCurrentStatusVisibleValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsCurrentStatusVisible = null;
        boolean vmIsCurrentStatusVisibleValueJavaLangBooleanFalse = false;
        com.dalritix.dalritix.v2.view.running.view.main.plan.RunPlanViewModel vm = mVm;
        com.dalritix.dalritix.v2.view.running.view.main.plan.category.PlanCategoryAdapter categoryAdapter = mCategoryAdapter;
        OnClickListenerImpl vmClickCurrentRunningAndroidViewViewOnClickListener = null;
        com.dalritix.dalritix.v2.view.running.view.main.plan.contents.PlanContentAdapter vmPlanContentAdapter = null;

        // 0xb covers flags 0, 1 and 3: the LiveData changed, vm was replaced, or the binding was
        // fully invalidated.
        if ((dirtyFlags & 0xbL) != 0) {


                if (vm != null) {
                    // read vm.isCurrentStatusVisible()
                    vmIsCurrentStatusVisible = vm.isCurrentStatusVisible();
                }
                // Points local field 0 at the current LiveData, which is null when vm is null.
                // Later value changes then arrive through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, vmIsCurrentStatusVisible);


                // A null vm, a null LiveData or a null value all leave the Boolean null. safeUnbox
                // turns that into false, so the button visibility follows false.
                if (vmIsCurrentStatusVisible != null) {
                    // read vm.isCurrentStatusVisible().getValue()
                    vmIsCurrentStatusVisibleValue = vmIsCurrentStatusVisible.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.isCurrentStatusVisible().getValue())
                vmIsCurrentStatusVisibleValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(vmIsCurrentStatusVisibleValue);
        }

            // 0xa covers flags 1 and 3, so the listener and content adapter are read again only
            // when vm is replaced or on a full invalidation.
            if ((dirtyFlags & 0xaL) != 0) {



                    // read vm.clickCurrentRunning(android.view.View)
                    if (vm != null) {
                        // One listener instance is created lazily and reused. setValue rebinds it
                        // to the current vm, and with a null vm the local stays null, so the
                        // buttons get no listener.
                        if (mVmClickCurrentRunningAndroidViewViewOnClickListener == null) {
                            mVmClickCurrentRunningAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        vmClickCurrentRunningAndroidViewViewOnClickListener = mVmClickCurrentRunningAndroidViewViewOnClickListener.setValue(vm);
                    }
                    // read vm.getPlanContentAdapter()
                    if (vm != null) {
                        // The adapter is read once per vm change and is not observed. Replacing it
                        // inside the view model does not reach rvRunningContents until vm is set
                        // again.
                        vmPlanContentAdapter = vm.getPlanContentAdapter();
                    }
            }

            if ((dirtyFlags & 0xaL) != 0) {

                // The button and the floating card share the same listener, so both call
                // clickCurrentRunning on the vm.
                this.clRunningButton.setOnClickListener(vmClickCurrentRunningAndroidViewViewOnClickListener);
                this.cvRunningFab.setOnClickListener(vmClickCurrentRunningAndroidViewViewOnClickListener);
                this.rvRunningContents.setAdapter(vmPlanContentAdapter);
            }
            if ((dirtyFlags & 0xbL) != 0) {

                // BindingConversions maps the unboxed Boolean to a View visibility constant.
                this.clRunningButton.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(vmIsCurrentStatusVisibleValueJavaLangBooleanFalse));
            }
            // 0xc covers flags 2 and 3: a new category adapter or a full invalidation.
            if ((dirtyFlags & 0xcL) != 0) {

                this.rvCategory.setAdapter(categoryAdapter);
            }
            // Flag 3 is set only by invalidateAll, so the item animator is cleared on full
            // invalidations and not on every rebind.
            if ((dirtyFlags & 0x8L) != 0) {

                this.rvRunningContents.setItemAnimator(null);
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RunPlanViewModel value;
        /**
         * Returns null for a null view model. The caller then installs no listener rather than one
         * with nothing to forward the click to.
         */
        public OnClickListenerImpl setValue(RunPlanViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickCurrentRunning(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isCurrentStatusVisible()
        flag 1 (0x2L): vm
        flag 2 (0x4L): categoryAdapter
        flag 3 (0x8L): null
    flag mapping end*/
}
